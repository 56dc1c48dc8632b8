/*
 * Presenter contract built from an Intent that fills the UI, handles a click on a point bean and
 * switches views by integer position.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import android.content.Intent;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface InspectionTrackPresenter {
    void init(Intent intent);

    void initUiData();

    void onItemClick(InspectionPlanPointBean pointBean);

    void switchView(int position);
}
