/*
 * Plain holder for one visit to a plan point: task and point ids, plan name, the time window, when
 * and by whom the point was scanned, and the incidents attached to it as IncidentBean items.
 */
package tw.pelrolio.android.inspectionplan.bean;

import java.util.List;

public class PlanVisitorBean {
    private String TaskId;
    private String PointId;
    private String PlanName;
    private String BeginTime;
    private String EndTime;
    private String ScanTime;
    private String ScanUserName;
    /**
     * Incidents has no initializer, so it is null until setIncidents runs, unlike the list in
     * FileTypeBean.
     */
    private List<IncidentBean> Incidents;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String value) {
        TaskId = value;
    }

    public String getPointId() {
        return PointId;
    }

    public void setPointId(String value) {
        PointId = value;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String value) {
        PlanName = value;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String value) {
        BeginTime = value;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String value) {
        EndTime = value;
    }

    public String getScanTime() {
        return ScanTime;
    }

    public void setScanTime(String value) {
        ScanTime = value;
    }

    public String getScanUserName() {
        return ScanUserName;
    }

    public void setScanUserName(String value) {
        ScanUserName = value;
    }

    public List<IncidentBean> getIncidents() {
        return Incidents;
    }

    /**
     * Stores the given list itself, and getIncidents returns that same list, so changes made
     * through either reference show in both.
     */
    public void setIncidents(List<IncidentBean> incidents) {
        Incidents = incidents;
    }
}
