package tw.pelrolio.android.inspectionplan.presenter;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

/**
 * init takes the InspectionPlanPointBean; saveIncident takes title, content and remark.
 */
public interface PlanIncidentPresenter {
    void init(InspectionPlanPointBean inspectionPlanPointBean);

    void initData();

    void toReportPublicActivity();

    void saveIncident(String title, String content,String remark);
}
