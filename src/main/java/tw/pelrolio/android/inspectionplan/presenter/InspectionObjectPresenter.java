/*
 * Presenter contract built from an Intent that exposes an InspectionPlanPointBean, fills the UI,
 * and handles the complete click and the completion itself.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import android.content.Intent;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface InspectionObjectPresenter {
    void init(Intent intent);

    InspectionPlanPointBean getInspectionPlanPointBean();

    void initUiData();

    void onCompleteClick();

    void complete();
}
