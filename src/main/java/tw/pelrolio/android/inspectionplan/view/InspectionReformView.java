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
     * Paged query: page and pageSize select the window and keyword filters it.
     */
    void rectificationList(int rectifyType, int page, int pageSize, String keyword);

    void setList(List<InspectionReformBean> item);

    void addList(List<InspectionReformBean> item);

    /**
     * Receives the whole bean despite the parameter name id.
     */
    void toInspectionReformDetailActivity(int flag, InspectionReformBean id);
}
