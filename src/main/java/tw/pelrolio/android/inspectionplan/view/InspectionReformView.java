package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.InspectionReformBean;

/**
 * Does not extend BaseView.
 */
public interface InspectionReformView {

    void initRefresh();

    void initRecycleView();

    void initActionBar();

    void initTablayout();

    /**
     * Paged query: page and pageSize select the window and taskId filters it.
     */
    void rectificationList(int state, int page, int pageSize, String taskId);

    void setList(List<InspectionReformBean> item);

    void addList(List<InspectionReformBean> item);

    void toInspectionReformDetailActivity(int state, InspectionReformBean bean);
}
