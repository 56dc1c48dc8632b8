/*
 * Maps one inspection plan to an xUtils table and also runs its own queries on the database
 * returned by DbDaoUtils.getInstance().getDB(). Each query filters point or object-standard rows,
 * or plan rows in isUpdatePlanBean, by this plan's TaskId, so TaskId must be set before any load,
 * count or update method is called. selective and selectiveRate combine the stored point counts
 * with the live count of completed optional points. Every method that queries catches DbException,
 * prints it and falls back to an empty list, 0 or false instead of throwing.
 */
package tw.pelrolio.android.inspectionplan.bean.inspection;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.DbDaoUtils;

@Table(name = "InspectionPlanBean")
public class InspectionPlanBean {

    /**
     * 忽略字段
     */
    private List<InspectionPlanFileBean> Files;


    /**
     * 巡检点计划List
     */
    private List<InspectionPlanPointBean> Point;


    /**
     * 忽略字段
     * 判定管理对象List
     */
    private List<InspectionPlanIncidentBean> Incidents;


    /**
     * 巡检规范List
     */
    private List<InspectionPlanObjectStandardBean> ObjectStandard;


    /**
     * 巡检任务Id
     */

    @Column(name = "TaskId")
    private String TaskId;


    @Column(name = "PlanName")
    private String PlanName; //计划名称


    @Column(name = "BeginTime")
    private String BeginTime; //计划开始日期

    @Column(name = "EndTime")
    private String EndTime; //计划结束日期

    /**
     * 巡检点数量
     */
    @Column(name = "PointCount")
    private int PointCount;

    /**
     * 巡检必点数量
     */

    @Column(name = "MustCheckPointCount")
    private int MustCheckPointCount;

    /**
     * 其它巡检点完成率
     */
    @Column(name = "OtherPointPercentage")
    private float OtherPointPercentage;


    /**
     * 计划状态
     */
    @Column(name = "PlanState")
    private int PlanState;


    @Column(name = "DidBeginTime")
    private String DidBeginTime;

    @Column(name = "FinishTime")
    private String FinishTime; //完成时间


    /**
     * 忽略字段
     * ObjectStandard数量
     */
    private int ObjectStandardCount;
    private int ObjectStandardPageSize;

    /**
     * Starts at 0 in every new object; isUpdatePlanBean writes 1 to this column in the database
     * but does not touch this field, so an object already in memory keeps its old value.
     */
    @Column(name = "IsUpdate")
    private int isUpdate = 0;//默认是0



    public InspectionPlanBean (){
    }

    /**
     * autoGen and isId make this the table's generated primary key; a new object holds 0 here
     * until a value is assigned.
     */
    @Column(autoGen = true, isId = true, name = "dbid")
    private long dbid;

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public long getDbid() {
        return this.dbid;
    }


    public int getObjectStandardCount() {
        return ObjectStandardCount;
    }

    public void setObjectStandardCount(int objectStandardCount) {
        ObjectStandardCount = objectStandardCount;
    }

    public int getObjectStandardPageSize() {
        return ObjectStandardPageSize;
    }

    public void setObjectStandardPageSize(int objectStandardPageSize) {
        ObjectStandardPageSize = objectStandardPageSize;
    }


    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        this.TaskId = taskId;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        this.PlanName = planName;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        this.BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public int getPointCount() {
        return PointCount;
    }

    public void setPointCount(int pointCount) {
        this.PointCount = pointCount;
    }

    public int getMustCheckPointCount() {
        return MustCheckPointCount;
    }

    public void setMustCheckPointCount(int mustCheckPointCount) {
        this.MustCheckPointCount = mustCheckPointCount;
    }

    public float getOtherPointPercentage() {
        return OtherPointPercentage;
    }

    public void setOtherPointPercentage(float otherPointPercentage) {
        this.OtherPointPercentage = otherPointPercentage;
    }

    public int getPlanState() {
        return PlanState;
    }

    public void setPlanState(int planState) {
        this.PlanState = planState;
    }

    public List<InspectionPlanPointBean> getPoint() {
        return Point;
    }

    public void setPoint(List<InspectionPlanPointBean> point) {
        this.Point = point;
    }

    public List<InspectionPlanObjectStandardBean> getObjectStandard() {
        return ObjectStandard;
    }

    public void setObjectStandard(List<InspectionPlanObjectStandardBean> objectStandard) {
        this.ObjectStandard = objectStandard;
    }

    public List<InspectionPlanFileBean> getFiles() {
        return Files;
    }

    public void setFiles(List<InspectionPlanFileBean> files) {
        this.Files = files;
    }

    public List<InspectionPlanIncidentBean> getIncidents() {
        return Incidents;
    }

    public void setIncidents(List<InspectionPlanIncidentBean> incidents) {
        Incidents = incidents;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getDidBeginTime() {
        return DidBeginTime;
    }

    public void setDidBeginTime(String didBeginTime) {
        this.DidBeginTime = didBeginTime;
    }

    public String getFinishTime() {
        // Returns "" whenever BaseUtils.isEmpty judges FinishTime empty, otherwise the stored text
        // unchanged.
        if (BaseUtils.isEmpty(FinishTime)){
            return  "";
        }else {
            return  FinishTime;
        }

    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    /**
     * 查询巡检点信息
     * @return
     */
    public List<InspectionPlanPointBean> loadInspectionPlanPointList() {

        // Loads every point row whose TaskId matches, in any state, and swaps a null result for an
        // empty list.
        try {
            List<InspectionPlanPointBean> list = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .findAll();
            return  list == null ? new ArrayList<>() : list ;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 查询 未巡和已巡  巡检点信息
     * @param pointState
     * @return
     */
    public List<InspectionPlanPointBean> loadInspectionPlanPointList(boolean pointState){
        // The flag becomes the stored PointState number: true selects rows with 1, false those
        // with 0.
        try {
            List<InspectionPlanPointBean> list = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .and("PointState","=",pointState ? 1 : 0)
                    .findAll();
            return  list == null ? new ArrayList<>() : list ;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 按巡检点查询
     * @param pointId 巡检点Id，为空时查询全部
     * @param pointState 点是否已巡
     * @return
     */
    public List<InspectionPlanPointBean> loadInspectionPlanPointList(String pointId,boolean pointState){
        try {
            // An empty pointId falls back to the one-argument overload, which still filters by
            // pointState, so it returns all points of this task in that state, not every point.
            if(BaseUtils.isEmpty(pointId)){
                return loadInspectionPlanPointList(pointState);
            }
            List<InspectionPlanPointBean> list = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .and("PointState","=",pointState ? 1 : 0)
                    .and("PointId","=",pointId)
                    .findAll();
            return  list == null ? new ArrayList<>() : list ;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public List<InspectionPlanPointBean> loadInspectionPlanPointListByNameOrAddr(String key,boolean pointState){
        try {
            // Selects by TaskId and state in the database, then narrows by key in memory below.
            List<InspectionPlanPointBean> list = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .and("PointState","=",pointState ? 1 : 0)
                    .findAll();
            List<InspectionPlanPointBean> tempList=new ArrayList<>();
            if(list==null) list = new ArrayList<>();
            if(list.size()>0){
                // A row is kept when its name or its address contains key; an empty key matches
                // every row, and key must be non-null because String.contains throws on null.
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).getPointName().contains(key)
                            || list.get(i).getPointAddress().contains(key) ){
                        tempList.add(list.get(i));
                    }
                }
            }
            return tempList;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * 查询必检巡检点信息
     * @param pointState
     * @return
     */
    public List<InspectionPlanPointBean> loadInspectionPlanMustPointList(int pointState){
        try {
            List<InspectionPlanPointBean> list = new ArrayList<>();
            // Filters only by TaskId and IsMustCheck, and the findAll result is returned as is,
            // without the null-to-empty swap the other loaders apply.
            list = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .and("IsMustCheck","=",true)
                    .findAll();
            return  list ;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询 巡检规定信息
     * @return
     */
    public List<InspectionPlanObjectStandardBean> loadInspectionPlanObjectStandardList() {

        try {
            // Loads all object-standard rows of this task; a null result becomes an empty list.
            List<InspectionPlanObjectStandardBean> list = DbDaoUtils.getInstance().getDB().selector(InspectionPlanObjectStandardBean.class)
                    .where("TaskId", "=", getTaskId())
                    .findAll();
            return  list == null ? new ArrayList<>() : list ;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * 查询已完成的必检点数量
     * @return
     */
    public long getCompleteMustCheckPointCount() {
        try {
            // Counts mandatory points of this task that are marked done and have a scan time and
            // scan user code; in SQLite a NULL value also fails the != test, so rows missing
            // either value are not counted.
            long count = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .and("IsMustCheck", "=", 1)
                    .and("ScanTime", "!=", "")
                    .and("ScanUserCode", "!=", "")
                    .and("PointState","=","1")
                    .count();
            return count;
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 查询已完成的其它巡检点数量
     * @return
     */
    public long getCompleteOtherCheckPointCount() {
        try {
            // Same conditions as the mandatory count but with IsMustCheck 0, giving the completed
            // optional points that selectiveRate divides.
            long count = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .and("IsMustCheck", "=", 0)
                    .and("ScanTime", "!=", "")
                    .and("ScanUserCode", "!=", "")
                    .and("PointState","=","1")
                    .count();

            return count;
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }


    public int selective() {
        // Number of optional points from the stored counts, e.g. 10 points with 4 mandatory gives
        // 6.
        return  getPointCount() - getMustCheckPointCount()   ;
    }

    /**
     * 浮点点数处理
     * @return
     */
    public float selectiveRate(){
        long completeOtherCount =getCompleteOtherCheckPointCount();
        // With no completed optional points the rate is 0 and the division is not attempted.
        if(0 == completeOtherCount) return 0;
        // Logs the optional point total and the completed count at error level on each call, e.g.
        // "6:3".
        Log.e("mmpgrd0001", (getPointCount() - getMustCheckPointCount())+":"+completeOtherCount);
        // Divides the completed optional count by the optional total through BaseUtils.div with 2
        // as the third argument; 3 done out of 10 points with 4 mandatory calls div(3, 6, 2).
        return BaseUtils.div(completeOtherCount ,getPointCount() - getMustCheckPointCount(),2);
    }





    public List<InspectionPlanPointBean> updateInspectionPlanPointList(){

        try {
            // Loads the points of this task whose IsUpdate column is 1; the findAll result is
            // returned as is, without a null check.
            List<InspectionPlanPointBean> list = DbDaoUtils.getInstance().getDB().selector(InspectionPlanPointBean.class)
                    .where("TaskId", "=", getTaskId())
                    .and("IsUpdate","=",1)
                    .findAll();
            return  list ;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 是否开始更新数据
     * @return
     */
    public boolean isUpdatePlanBean(){

        try {
            // Sets IsUpdate to 1 on every plan row with this TaskId in a single update statement.
            DbDaoUtils.getInstance().getDB().update(InspectionPlanBean.class,
                    WhereBuilder.b("TaskId","=",getTaskId()),
                    new KeyValue("IsUpdate",1));
            // True means only that no DbException was thrown; it is also returned when no row
            // matched the TaskId.
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return  false;

    }
}
