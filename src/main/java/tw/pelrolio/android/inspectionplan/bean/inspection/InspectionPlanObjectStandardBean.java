/*
 * Maps one inspection standard for one object at a task's point to a row of the xUtils table
 * InspectionPlanObjectStandardBean. InspectionPlanPointBean queries these rows by TaskId and
 * PointId. It uses CheckResult to decide whether a point is fully entered, whether it has
 * failures, and which IIDs are reported as qualified. It sums StandardScore over failed rows.
 */
package tw.pelrolio.android.inspectionplan.bean.inspection;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "InspectionPlanObjectStandardBean")
public class InspectionPlanObjectStandardBean implements Serializable {

	@Column(name = "dbid", isId = true, autoGen = true)
	private long dbid;

	/**
	 * getObjectStandard sends this value as the "IID" key of each JSON element it builds.
	 */
	@Column(name = "IID")
	private String IID;

	@Column(name = "TaskId")
	private String TaskId;

	@Column(name = "PointId")
	private String PointId;

    private boolean isChecked;

	@Column(name = "ObjId")
	private String ObjId;

	@Column(name = "ObjName")
	private String ObjName;

	@Column(name = "SysStandId")
	private String SysStandId;

	@Column(name = "SysStandCode")
	private String SysStandCode;

	@Column(name = "CheckStandard")
	private String CheckStandard;

	/**
	 * standardSource adds this up only for rows whose CheckResult is exactly 不合格, e.g. 2.5 + 1.0 =
	 * 3.5.
	 */
	@Column(name = "StandardScore")
	private float StandardScore;

	/**
	 * Null or empty means not yet entered (isRegist returns false). Exactly 合格 becomes Qualified 1
	 * in getObjectStandard, and any other value becomes 0.
	 */
	@Column(name = "CheckResult")
	private String CheckResult;

	@Column(name = "Score")
	private float Score;

	public void setDbid(long dbid) {
		this.dbid = dbid;
	}

	public long getDbid() {
		return dbid;
	}

	public String getIID() {
		return IID;
	}

	public void setIID(String iID) {
		IID = iID;
	}

	public String getTaskId() {
		return TaskId;
	}

	public void setTaskId(String taskId) {
		TaskId = taskId;
	}

	public String getPointId() {
		return PointId;
	}

	public void setPointId(String pointId) {
		PointId = pointId;
	}

	public String getObjId() {
		return ObjId;
	}

	public void setObjId(String objId) {
		ObjId = objId;
	}

	public String getObjName() {
		return ObjName;
	}

	public void setObjName(String objName) {
		ObjName = objName;
	}

	public String getSysStandId() {
		return SysStandId;
	}

	public void setSysStandId(String sysStandId) {
		SysStandId = sysStandId;
	}

	public String getSysStandCode() {
		return SysStandCode;
	}

	public void setSysStandCode(String sysStandCode) {
		SysStandCode = sysStandCode;
	}

	public String getCheckStandard() {
		return CheckStandard;
	}

	public void setCheckStandard(String checkStandard) {
		CheckStandard = checkStandard;
	}

	public float getStandardScore() {
		return StandardScore;
	}

	public void setStandardScore(float standardScore) {
		StandardScore = standardScore;
	}

	public String getCheckResult() {
		return CheckResult;
	}

	public void setCheckResult(String checkResult) {
		CheckResult = checkResult;
	}

	public float getScore() {
		return Score;
	}

	public void setScore(float score) {
		Score = score;
	}

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes only this object in memory, since the flag has no column to save to.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
