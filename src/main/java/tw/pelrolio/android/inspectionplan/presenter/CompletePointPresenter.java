/*
 * Presenter contract set up with an InspectionPlanBean that loads its data and completes.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;

public interface CompletePointPresenter {
    void init(InspectionPlanBean bean);

    void initData();

    void complete();
}
