/*
 * Implements the storage contract over the xUtils database reached through DbDaoUtils, as one
 * lazily created instance per process. Each method makes one or more database calls and catches
 * DbException. It then returns false, null or an empty list instead, so callers get a value rather
 * than the exception. Rows are matched on the TaskId, PointId, ObjId, SysStandId and FilePath
 * columns. Multi-row writes run as separate calls, so a failure partway leaves the earlier rows in
 * place.
 */
package tw.pelrolio.android.inspectionplan.model;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanFileBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.utils.DbDaoUtils;

public class InspectionPlanModelImpl implements InspectionPlanModel {
    /**
     * Created on the first getInstance call. The second null check inside the lock stops two
     * threads that both passed the first check from each building an instance.
     */
    private static InspectionPlanModelImpl instance;
    private static final Object lock = new Object();

    public static InspectionPlanModelImpl getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InspectionPlanModelImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private InspectionPlanModelImpl() {

    }

    /**
     * 清除过期数据
     */
    @Override
    public void cleanOutOfDate() {
        // Removes every stored plan without filtering by date. For each plan it deletes the points
        // and object-standard items, then the plans, then all photo-file and incident rows
        // whatever plan they belong to.
        try {
            //计划
            List<InspectionPlanBean> planList = loadInspectionPlanList();
            // If the lookup yields null, nothing is deleted, photo and incident rows included. An
            // empty list still clears those two tables.
            if (planList != null) {
                for (InspectionPlanBean plan : planList) {
                    //点位
                    List<InspectionPlanPointBean> pointList = plan.loadInspectionPlanPointList();
                    DbDaoUtils.getInstance().getDB().delete(pointList);
                    //对象--标准项
                    List<InspectionPlanObjectStandardBean> oSBeans = plan.loadInspectionPlanObjectStandardList();
                    DbDaoUtils.getInstance().getDB().delete(oSBeans);
                }
                //计划
                DbDaoUtils.getInstance().getDB().delete(planList);
                //计划中的照片
                DbDaoUtils.getInstance().getDB().delete(InspectionPlanFileBean.class);
                //缺陷
                DbDaoUtils.getInstance().getDB().delete(InspectionPlanIncidentBean.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleanOInspectionPlanBean(String planId) {
        // Deletes the plan row, then its points one by one, then its object-standard items;
        // photo-file and incident rows for the plan are left. An unknown task id deletes nothing.
        InspectionPlanBean bean = getInspectionPlanBean(planId);
        if (bean == null) {
            return;
        }
        try {
            DbDaoUtils.getInstance().getDB().delete(bean);
            List<InspectionPlanPointBean> list = bean.loadInspectionPlanPointList();
            for (InspectionPlanPointBean inspectionPlanPointBean : list) {
                DbDaoUtils.getInstance().getDB().delete(inspectionPlanPointBean);
            }
            List<InspectionPlanObjectStandardBean> list2 = bean.loadInspectionPlanObjectStandardList();
            DbDaoUtils.getInstance().getDB().delete(list2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean saveInspectionPlanList(List<InspectionPlanBean> list) {
        // A null list counts as successfully saving nothing.
        if (list == null) {
            return true;
        }
        try {
            // Each plan's points, standard items and incidents are saved before the plan row
            // itself. A DbException stops the loop and returns false, leaving the rows of earlier
            // plans saved.
            for (InspectionPlanBean bean : list) {
                List<InspectionPlanPointBean> pointBeanList = bean.getPoint();
                if (pointBeanList != null) {
                    DbDaoUtils.getInstance().getDB().save(pointBeanList);
                }
                List<InspectionPlanObjectStandardBean> beanList = bean.getObjectStandard();
                if (beanList != null) {
                    DbDaoUtils.getInstance().getDB().save(beanList);
                }
                List<InspectionPlanIncidentBean> incidentBeanList = bean.getIncidents();
                if (incidentBeanList != null){
                    DbDaoUtils.getInstance().getDB().save(incidentBeanList);
                }
                DbDaoUtils.getInstance().getDB().save(bean);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<InspectionPlanBean> loadInspectionPlanList() {
        try {
            // A DbException yields an empty list instead of an error.
            return DbDaoUtils.getInstance().getDB().findAll(InspectionPlanBean.class);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public InspectionPlanBean getInspectionPlanBean(String taskId) {
        try {
            // Returns the first plan with this task id, or null when there is none or the query
            // fails.
            return DbDaoUtils.getInstance().getDB().selector(InspectionPlanBean.class)
                    .where("TaskId", "=", taskId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean updateInspectionPlanPointScan(String planId, String pointId, String st, String sc, String tn) {
        try {
            // Writes the scan time, user code and user name onto one point of one plan. It returns
            // true only if at least one row changed, so an unknown plan or point gives false.
            int i = DbDaoUtils.getInstance().getDB().update(InspectionPlanPointBean.class
                    , WhereBuilder.b("TaskId", "=", planId)
                            .and("PointId", "=", pointId)
                    , new KeyValue("ScanTime", st)
                    , new KeyValue("ScanUserCode", sc)
                    ,new KeyValue("ScanUserName",tn));
            return i > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateInspectionPlanState(String planId, int state) {
        try {
            // Changes PlanState only; true when at least one plan row matched.
            int i = DbDaoUtils.getInstance().getDB().update(InspectionPlanBean.class
                    , WhereBuilder.b("TaskId", "=", planId)
                    , new KeyValue("PlanState", state));
            return i > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateInspectionPlanStartTime(String planId, String startTime) {
        try {
            // Stores the start time in DidBeginTime; false when no plan has this task id.
            int i = DbDaoUtils.getInstance().getDB().update(InspectionPlanBean.class
                    , WhereBuilder.b("TaskId", "=", planId)
                    , new KeyValue("DidBeginTime", startTime));
            return i > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateInspectionPlanState(String planId, int state, String endTime) {
        try {
            // Writes PlanState and FinishTime in the same update, so both change together or
            // neither does.
            int i = DbDaoUtils.getInstance().getDB().update(InspectionPlanBean.class
                    , WhereBuilder.b("TaskId", "=", planId)
                    , new KeyValue("PlanState", state)
                    , new KeyValue("FinishTime", endTime));
            return i > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean addInspectionPlanFile(String planId, String pointId, String filePath) {
        // Each call inserts a new file row through save, linking the path to the plan and point.
        InspectionPlanFileBean bean = new InspectionPlanFileBean();
        bean.setTaskId(planId);
        bean.setPointId(pointId);
        bean.setFilePath(filePath);
        try {
            DbDaoUtils.getInstance().getDB().save(bean);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public InspectionPlanPointBean getInspectionPlanPointBean(String planId, String pointId) {
        try {
            // Matches on both plan and point id. It returns null when the point is not found or
            // the query fails.
            return DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", planId)
                    .and("PointId", "=", pointId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean updateInspectionPlanObjetStandardResult(String planId, String pointId, String objectId,
                                                           String standardsId, float score, String remark) {
        try {
            // Stores the score in Score and the remark in CheckResult for the one standard item
            // matched by plan, point, object and standard id. It returns false when nothing
            // matched.
            int i = DbDaoUtils.getInstance().getDB().update(InspectionPlanObjectStandardBean.class
                    , WhereBuilder.b("TaskId", "=", planId)
                            .and("PointId", "=", pointId)
                            .and("ObjId", "=", objectId)
                            .and("SysStandId", "=", standardsId)
                    , new KeyValue("Score", score)
                    , new KeyValue("CheckResult", remark));
            return i > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean delInspectionPlanFile(String planId, String pointId, String filePath) {
        try {
            // Removes only the database row for this plan, point and path, not the file on disk.
            // It returns true when at least one row was deleted.
            int i = DbDaoUtils.getInstance().getDB().delete(InspectionPlanFileBean.class
                    , WhereBuilder.b("TaskId", "=", planId)
                            .and("PointId", "=", pointId)
                            .and("FilePath", "=", filePath));
            return i > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<InspectionPlanBean> updateInspectionPlanList() {
        try {
            // Selects the plans flagged with IsUpdate = 1. On error it returns an empty list
            // without printing the exception, unlike the other methods.
            return DbDaoUtils.getInstance().getDB().selector(InspectionPlanBean.class)
                    .where("IsUpdate", "=", 1).findAll();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean saveStandardBeanList(List<InspectionPlanObjectStandardBean> inspectionPlanObjectStandard) {
        // A null list counts as success, and null entries are skipped. Each item is saved on its
        // own, so a failure stops partway with the earlier items kept.
        if (inspectionPlanObjectStandard == null) {
            return true;
        }
        try {
            for (InspectionPlanObjectStandardBean inspectionPlanObjectStandardBean : inspectionPlanObjectStandard) {
                if (inspectionPlanObjectStandardBean != null) {
                    DbDaoUtils.getInstance().getDB().save(inspectionPlanObjectStandardBean);
                }
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }
}
