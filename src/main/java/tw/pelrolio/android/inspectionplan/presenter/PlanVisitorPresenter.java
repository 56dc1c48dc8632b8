/*
 * Presenter contract set up with an InspectionPlanPointBean that loads data, refreshes, loads
 * more, and sets a list from a string.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface PlanVisitorPresenter {
    void init(InspectionPlanPointBean inspectionPlanPointBean);

    void initDate();

    void onRefresh();

    void onRefreshLoadMore();

    void seList(String str);
}
