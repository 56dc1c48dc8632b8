/*
 * Storage contract for inspection plans and their points, object-standard items, photo files and
 * incidents, keyed by plan task id and point id. Most writes report success as a boolean, and
 * reads return beans or lists.
 */
package tw.pelrolio.android.inspectionplan.model;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface InspectionPlanModel {
    void cleanOutOfDate();//清理过期的数据
    void cleanOInspectionPlanBean(String planId);//清理指定计划相关数据
    boolean saveInspectionPlanList(List<InspectionPlanBean> resultList);
    List<InspectionPlanBean> loadInspectionPlanList();
    InspectionPlanBean getInspectionPlanBean(String taskId);
    /**
     * st, sc and tn are the scan time, scan user code and scan user name, written to the point
     * matched by task id and point id.
     */
    boolean updateInspectionPlanPointScan(String taskId, String pointId, String st, String sc, String tn);

    boolean updateInspectionPlanState(String planId, int state);
    /**
     * Same as the two-argument overload, but also records the finish time.
     */
    boolean updateInspectionPlanState(String planId, int state, String endTime);
    boolean updateInspectionPlanStartTime(String planId,String startTime);

    boolean addInspectionPlanFile(String taskId, String pointId, String filePath);

    InspectionPlanPointBean getInspectionPlanPointBean(String planId, String pointId);

    boolean updateInspectionPlanObjetStandardResult(String taskId, String pointId, String objectId
            , String standardsId, float score, String remark);

    boolean delInspectionPlanFile(String planId, String pointId, String filePath);


    /**
     * Only reads: the implementation returns the plans whose IsUpdate column is 1.
     */
    List<InspectionPlanBean> updateInspectionPlanList();//取巡检计划变更数据
    boolean saveStandardBeanList(List<InspectionPlanObjectStandardBean> inspectionPlanObjectStandard);//保存标准项
}
