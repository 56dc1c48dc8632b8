/*
 * Holds one patrol report saved on the device as a row of the xUtils table patrolTask, with each
 * field bound to an upper-case column through @Column. PatrolTaskDBUtil saves, queries, updates
 * and deletes these rows, selecting them by community id, point id and report time. Its raw SQL
 * and where clauses name the column strings given here, not the Java fields, so changing a column
 * name means changing those queries as well.
 */
package com.obrevo.guest.utils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 巡更保存整理的实体类
 *
 */
@Table(name = "patrolTask")
public class PatrolTaskCord {
    /**
     * Primary key the database generates on insert; the full constructor leaves it at 0, and
     * updataAData in PatrolTaskDBUtil uses it to find the row to change.
     */
    @Column(name = "dbid", isId = true, autoGen = true)
    private int  dbid;

    @Column(name = "REPORTINGTYPEID")
    private String ReportingTypeId;

    @Column(name = "REPORTINGTYPENAME")
    private String ReportingTypeName;

    @Column(name = "WORKORDERNATURE")
    private int WorkOrderNature;

    /**
     * Point id: getPointData filters on it, and updatePatrolTaskCord uses it alone as the WHERE
     * key, so that update reaches every row with this point in any community.
     */
    @Column(name = "POINTOBJECTID")
    private String pointObjectId;

    @Column(name = "POINTNAME")
    private String pointName;

    @Column(name = "INSPECTIONOBJECT")
    private String InspectionObject;

    @Column(name = "DESCRIBE")
    private String Describe;

    @Column(name = "IMAGEVIEWFILEPATH")
    private String ImageViewFilePath;

    /**
     * Community id used as the filter in deleteData, getPointData and loadHistoryAll.
     */
    @Column(name = "COMMUNITYID")
    private int communitytyId;

    /**
     * Kept as text; deleteData matches it by exact string equality, so the same format must be
     * used when saving and when deleting.
     */
    @Column(name = "REPORTINGTIME")
    private String reportingTime;

    /**
     * Set through the constructor and accessors, but neither update method in PatrolTaskDBUtil
     * writes it, and toString leaves it out.
     */
    @Column(name = "XJPLANID")
    private String xjPlanId;

    public String getXjPlanId() {
        return xjPlanId;
    }

    public void setXjPlanId(String xjPlanId) {
        this.xjPlanId = xjPlanId;
    }

    public PatrolTaskCord(){

    }

    /**
     * Fills every column except dbid, so a record built here is a new row until it is saved.
     */
    public PatrolTaskCord(String ReportingTypeId, String ReportingTypeName, int WorkOrderNature,
                          String pointObjectId, String pointName , String InspectionObject,
                          String Describe,String ImageViewFilePath,int communitytyId,String reportingTime,String xjPlanId){
        this.ReportingTypeId = ReportingTypeId;
        this.ReportingTypeName = ReportingTypeName;
        this.WorkOrderNature = WorkOrderNature;
        this.pointObjectId = pointObjectId;
        this.pointName = pointName;
        this.InspectionObject = InspectionObject;
        this.Describe = Describe;
        this.ImageViewFilePath = ImageViewFilePath;
        this.communitytyId = communitytyId;
        this.reportingTime = reportingTime;
        this.xjPlanId = xjPlanId;
    }

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getReportingTypeId() {
        return ReportingTypeId;
    }

    public void setReportingTypeId(String reportingTypeId) {
        ReportingTypeId = reportingTypeId;
    }

    public String getReportingTypeName() {
        return ReportingTypeName;
    }

    public void setReportingTypeName(String reportingTypeName) {
        ReportingTypeName = reportingTypeName;
    }

    public int getWorkOrderNature() {
        return WorkOrderNature;
    }

    public void setWorkOrderNature(int workOrderNature) {
        WorkOrderNature = workOrderNature;
    }

    public String getPointObjectId() {
        return pointObjectId;
    }

    public void setPointObjectId(String pointObjectId) {
        this.pointObjectId = pointObjectId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getInspectionObject() {
        return InspectionObject;
    }

    public void setInspectionObject(String inspectionObject) {
        InspectionObject = inspectionObject;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getImageViewFilePath() {
        return ImageViewFilePath;
    }

    public void setImageViewFilePath(String imageViewFilePath) {
        ImageViewFilePath = imageViewFilePath;
    }

    public int getCommunitytyId() {
        return communitytyId;
    }

    public void setCommunitytyId(int communitytyId) {
        this.communitytyId = communitytyId;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    /**
     * Lists the report fields for logging; dbid and xjPlanId are not included.
     */
    @Override
    public String toString() {
        return "{" +
                "ReportingTypeId=" + ReportingTypeId +
                ",ReportingTypeName=" + ReportingTypeName +
                ",WorkOrderNature=" + WorkOrderNature +
                ",pointObjectId=" + pointObjectId +
                ",pointName=" + pointName +
                ",InspectionObject=" + InspectionObject +
                ",Describe=" + Describe +
                ",ImageViewFilePath=" + ImageViewFilePath +
                ",reportingTime=" + reportingTime +
                "},communitytyId=" + communitytyId;
    }
}
