package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;

public interface PlanIncidentView extends BaseView {

    void setList(List<InspectionPlanIncidentBean> list);

    void initRecyclerView();

    void initListener();

    /**
     * Unlike the UnCompletePointView variant, this one also takes a taskId; the standard list
     * travels with the ids.
     */
    void toReportPublicActivity(String taskId, String pointId, String pointName, String planFile, List<InspectionPlanObjectStandardBean> standardList);

    void delayExit(int exit);
}
