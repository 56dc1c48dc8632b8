package tw.pelrolio.android.inspectionplan.presenter;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

/**
 * init takes the InspectionPlanPointBean; saveIncident takes the incident's ID, number and content.
 */
public interface PlanIncidentPresenter {
    void init(InspectionPlanPointBean inspectionPlanPointBean);

    void initData();

    void toReportPublicActivity();

    void saveIncident(String incidentID, String incidentNum,String content);
}
