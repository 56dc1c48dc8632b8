/*
 * Pending-point screen contract: scanning with a request code and showing its result text, list
 * setup and filling, fetching plan content by plan and point id, and opening object, report,
 * editor or camera screens.
 */
package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface UnCompletePointView extends BaseView {

    void initListener();

    void openScan(int requestScan);

    void initRecyclerView();

    void setEtScanResultText(String text);

    void initActivityResume();

    void setList(List<InspectionPlanPointBean> item);

    /**
     * Same name as InspectionTrackView's method, but the first id here is named planId, not
     * taskId.
     */
    void toInspectionObjectActivity(String planId, String pointId);

    void getPlanContent(String planId, String pointId);

    /**
     * Same target as PlanIncidentView's method but without taskId; the standard list is passed
     * along.
     */
    void toReportPublicActivity(String pointId, String pointName, String planFile, List<InspectionPlanObjectStandardBean> standardList);

    void toPictureEditerView(String path);

    void toCameraView(int requestCamera);

    void delayExit(int exit);
}
