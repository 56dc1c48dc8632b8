/*
 * Presenter operations for the upload screen: setup, leaving, and callbacks after a plan is
 * uploaded or cleared.
 */
package tw.pelrolio.android.inspectionplan.activity.upload;

import tw.pelrolio.android.inspectionplan.bean.Upload.UploadInfoBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;

public interface UploadPresenter {

    void init();

    void exit();

    void onUploaded(UploadInfoBean info);

    void cleanInspectionPlanBean(InspectionPlanBean inspectionPlanBean);
}
