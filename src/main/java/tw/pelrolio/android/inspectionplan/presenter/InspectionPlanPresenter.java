/*
 * Presenter contract for the plan list: set up, fill the UI, open a clicked plan, and start
 * download or upload.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;

public interface InspectionPlanPresenter {
    void init();

    void onInspectionPlanItemClick(InspectionPlanBean inspectionPlanBean);

    void initUiData();

    void toDownload();

    void toUpload();
}
