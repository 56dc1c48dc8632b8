/*
 * Presenter contract built from an Intent that exposes an InspectionPlanBean, fills the UI and
 * opens the track activity.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import android.content.Intent;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;

public interface InspectionPlanDetailPresenter {
    void init(Intent intent);

    InspectionPlanBean getInspectionPlanBean();

    void toInspectionTrackActivity();

    void initUiData();
}
