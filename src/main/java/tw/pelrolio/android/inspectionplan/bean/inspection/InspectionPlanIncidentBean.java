/*
 * Maps one reported incident to a row of the xUtils table InspectionPlanIncidentBean, with one
 * column per annotated field. InspectionPlanPointBean saves these rows and reads them back by
 * TaskId and PointId. It uses them to count a point's incidents and to build a bracketed list of
 * their IncidentID values. Serializable lets whole instances go through Java serialization.
 */
package tw.pelrolio.android.inspectionplan.bean.inspection;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "InspectionPlanIncidentBean")
public class InspectionPlanIncidentBean implements Serializable {

	/**
	 * The database assigns this key when the row is saved, so a new incident can leave it at 0.
	 */
	@Column(name = "dbid", isId = true, autoGen = true)
	private long dbid;

	/**
	 * TaskId and PointId together link the incident to one inspection point; every point-side
	 * query filters on both.
	 */
	@Column(name = "TaskId")
	private String TaskId;

	@Column(name = "PointId")
	private String PointId;

	/**
	 * This value, not dbid, is what InspectionPlanPointBean.getIncident joins into its "[id1,id2]"
	 * string.
	 */
	@Column(name = "IncidentID")
	private String IncidentID;

	@Column(name = "IncidentNum")
	private String IncidentNum;

	@Column(name = "IncidentContent")
	private String IncidentContent;

	@Column(name = "EmergencyDegree")
	private int EmergencyDegree;

	@Column(name = "RegionalName")
	private String RegionalName;

	@Column(name = "TypeName")
	private String TypeName;

	@Column(name = "Phone")
	private String Phone;

    public String getReportType() {
        return ReportType;
    }

    public void setReportType(String reportType) {
        ReportType = reportType;
    }

    /**
     * xUtils maps columns by annotation, so declaring this field below its accessors still
     * persists it like the others.
     */
    @Column(name = "ReportType")
    private String ReportType;	//报事类型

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
		TaskId = taskId;
	}

	public String getPointId() {
		return PointId;
	}

	public void setPointId(String pointId) {
		PointId = pointId;
	}

	public String getIncidentID() {
		return IncidentID;
	}

	public void setIncidentID(String incidentID) {
		IncidentID = incidentID;
	}

	public String getIncidentNum() {
		return IncidentNum;
	}

	public void setIncidentNum(String incidentNum) {
		IncidentNum = incidentNum;
	}

	public String getIncidentContent() {
		return IncidentContent;
	}

	public void setIncidentContent(String incidentContent) {
		IncidentContent = incidentContent;
	}

	public int getEmergencyDegree() {
		return EmergencyDegree;
	}

	public void setEmergencyDegree(int emergencyDegree) {
		EmergencyDegree = emergencyDegree;
	}

	public String getRegionalName() {
		return RegionalName;
	}

	public void setRegionalName(String regionalName) {
		RegionalName = regionalName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	@Override
	public String toString() {
		// Shows all eleven fields; string fields are wrapped in single quotes and numbers are not,
		// so a null string prints as 'null'.
		return "InspectionPlanIncidentBean{dbid=" + dbid + ", TaskId='"
				+ TaskId + "', PointId='" + PointId + "', IncidentID='"
				+ IncidentID + "', IncidentNum='" + IncidentNum
				+ "', IncidentContent='" + IncidentContent + "', EmergencyDegree="
				+ EmergencyDegree + ", RegionalName='" + RegionalName
				+ "', TypeName='" + TypeName + "', Phone='" + Phone
				+ "', ReportType='" + ReportType + "'}";
	}
	
}
