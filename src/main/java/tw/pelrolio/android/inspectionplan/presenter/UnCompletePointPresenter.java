/*
 * Presenter contract for a plan's points: set up with an InspectionPlanBean, it fills the UI,
 * filters points by a name-or-address string, and takes per-point actions for scanning,
 * completing, incidents, camera and opening a point, plus calls for files, the scan screen and
 * saving an incident.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface UnCompletePointPresenter {
    void init(InspectionPlanBean bean);

    void initUiData();

    void getPointListByNameOrAddr(String nameOrAddr);

    /**
     * Takes a point id together with the isScanPlugIn flag, which tells how the id was obtained.
     */
    void setPointId(String pointId, boolean isScanPlugIn);

    void onScanClick(InspectionPlanPointBean pointBean);

    /**
     * Takes a scanned code as a string.
     */
    void onScanPoint(String code);

    void onCompleteClick(InspectionPlanPointBean pointBean);

    void onIncidentClick(InspectionPlanPointBean pointBean);

    void onCameraClick(InspectionPlanPointBean pointBean);

    void onPointClick(InspectionPlanPointBean pointBean);

    /**
     * 设置文件
     *
     * @param filePath String
     */
    void addFile(String filePath);

    /**
     * 跳到 图片编辑界面
     *
     * @param filePath 文件路径
     */
    void toPictureEditerView(String filePath);

    /**
     * 跳到 扫描页面
     */
    void toScanView(int requestCode);

    /**
     * 保存事件
     *
     * @param reportName    事件名称
     * @param reportContent 事件简述
     * @param remark        备注
     */
    void saveIncident(String reportName, String reportContent, String remark);
}
