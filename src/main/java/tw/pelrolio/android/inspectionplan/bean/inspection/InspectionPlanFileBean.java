package tw.pelrolio.android.inspectionplan.bean.inspection;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

/**
 * One file attached to a point of a task. FilePath is relative for a local file and a full address
 * for a remote one.
 */
@Table(name = "InspectionPlanFileBean")
public class InspectionPlanFileBean {


    @Column(autoGen = true, isId = true, name = "dbid")
    private long dbid;

    @Column(name = "TaskId")
    private String TaskId;

    @Column(name = "PointId")
    private String PointId;

    @Column(name = "FilePath")
    private String FilePath; //文件路径 本地为相对路径 远程补全路径

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        this.TaskId = taskId;
    }

    public String getPointId() {
        return PointId;
    }

    public void setPointId(String pointId) {
        this.PointId = pointId;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    /**
     * A path is local only when it is non-empty and does not start with "http" in any letter case.
     * Both http and https addresses therefore count as remote, and an empty path is not local
     * either.
     */
    public boolean isLocal() {
        String localPath = getFilePath();
        if (BaseUtils.isEmpty(localPath)) {
            return false;
        } else if (localPath.toLowerCase().startsWith("http")) {
            return false;
        } else {
            return true;
        }
    }

}
