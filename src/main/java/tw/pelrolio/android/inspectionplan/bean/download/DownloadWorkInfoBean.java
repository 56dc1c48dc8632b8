/*
 * Carries six int values about work downloads, each with a plain getter and setter and no
 * validation. The field names start with a capital letter while the accessors use ordinary bean
 * casing, so code that maps by field name rather than through the accessors sees the capitalised
 * names.
 */
package tw.pelrolio.android.inspectionplan.bean.download;

public class DownloadWorkInfoBean {

    /**
     * Every field is a primitive int, so a value that was never set reads as 0.
     */
    private int TaskQualityCount;
    private int RectificationCount;
    private int MaintenanceTaskCount;
    private int PatrolTaskExec;
    private int CPCount;
    private int ConfigState;


    public int getTaskQualityCount() {
        return TaskQualityCount;
    }

    public void setTaskQualityCount(int taskQualityCount) {
        TaskQualityCount = taskQualityCount;
    }

    public int getRectificationCount() {
        return RectificationCount;
    }

    public void setRectificationCount(int rectificationCount) {
        RectificationCount = rectificationCount;
    }

    public int getMaintenanceTaskCount() {
        return MaintenanceTaskCount;
    }

    public void setMaintenanceTaskCount(int maintenanceTaskCount) {
        MaintenanceTaskCount = maintenanceTaskCount;
    }

    public int getPatrolTaskExec() {
        return PatrolTaskExec;
    }

    public void setPatrolTaskExec(int patrolTaskExec) {
        PatrolTaskExec = patrolTaskExec;
    }

    public int getCPCount() {
        return CPCount;
    }

    /**
     * The parameter has the same name as the field, so this setter needs this.CPCount; the other
     * setters take lower-case parameters and assign without it.
     */
    public void setCPCount(int CPCount) {
        this.CPCount = CPCount;
    }

    public int getConfigState() {
        return ConfigState;
    }

    public void setConfigState(int configState) {
        ConfigState = configState;
    }

}
