/*
 * Presenter contract for a point's files: set up with an InspectionPlanPointBean, it opens the
 * record and camera views, lists files, and adds, deletes, opens or passes a named file to the
 * picture editor.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface PlanCameraPresenter {
    void init(InspectionPlanPointBean inspectionPlanPointBean);

    void toRecordView(int code);

    void toCameraView();

    void initFileList();

    void onDelFile(String fileName);

    void onOpenFile(String fileName);

    void toPictureEditerView(String fileName);

    void  addFile(String fileName);
}
