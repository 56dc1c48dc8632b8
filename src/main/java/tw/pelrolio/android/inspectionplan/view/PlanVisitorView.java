/*
 * Point scan history screen contract: refresh and list setup, a paged fetch by point id, set and
 * add list calls, a no-content toggle and delayed exit.
 */
package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.PlanVisitorBean;

public interface PlanVisitorView extends BaseView {

    void initRefresh();

    void initRecycleView();

    void pointScanHistory(String pointId, int page, int pageSize);

    void setList(List<PlanVisitorBean> item);

    void setNoContentVisible(int visible);

    void addList(List<PlanVisitorBean> item);

    void delayExit(int exit);
}
