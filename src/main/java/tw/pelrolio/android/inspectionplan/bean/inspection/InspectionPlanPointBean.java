/*
 * Maps one inspection point of a task to a row of the xUtils table InspectionPlanPointBean. It
 * also answers questions about that point by querying related tables through the shared database
 * from DbDaoUtils. Each query filters on this object's TaskId and PointId, so both must be set
 * before any load, count or build method is called. The methods read standards, files and
 * incidents to report completion, failures, counts and deducted score. They build the JSON and
 * comma strings for the point, and complete() marks the point's rows as done in the database.
 * Database errors are printed and turned into null, false, 0 or a default string, so no caller
 * sees an exception.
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

@Table(name = "InspectionPlanPointBean")
public class InspectionPlanPointBean {

	@Column(name = "dbid", isId = true, autoGen = true)
	private long dbid;

	@Column(name = "IID")
	private String IID;

	@Column(name = "TaskId")
	private String TaskId;

	@Column(name = "PointId")
	private String PointId;

	@Column(name = "PointName")
	private String PointName;

	@Column(name = "PointSimpleName")
	private String PointSimpleName;

	@Column(name = "PointAddress")
	private String PointAddress;

	@Column(name = "ScanTime")
	private String ScanTime;

	@Column(name = "ScanUserCode")
	private String ScanUserCode;

	@Column(name = "ScanUserName")
	private String ScanUserName;

	/**
	 * Stored as an int flag rather than a boolean.
	 */
	@Column(name = "IsMustCheck")
	private int IsMustCheck;

	/**
	 * complete() writes 1 here in the database for this point's rows.
	 */
	@Column(name = "PointState")
	private int PointState;

	@Column(name = "Sort")
	private int Sort;

	@Column(name = "RegionalID")
	private String RegionalID;

	@Column(name = "RegionalPlace")
	private String RegionalPlace;

	@Column(name = "EqSpaceId")
	private String EqSpaceId;

	/**
	 * Starts at 0 for a new point; complete() sets the IsUpdate column to 1 in the database.
	 */
	@Column(name = "IsUpdate")
	private int isUpdate = 0;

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

	public String getPointName() {
		return PointName;
	}

	public void setPointName(String pointName) {
		PointName = pointName;
	}

	public String getPointSimpleName() {
		return PointSimpleName;
	}

	public void setPointSimpleName(String pointSimpleName) {
		PointSimpleName = pointSimpleName;
	}

	public String getPointAddress() {
		return PointAddress;
	}

	public void setPointAddress(String pointAddress) {
		PointAddress = pointAddress;
	}

	public String getScanTime() {
		return ScanTime;
	}

	public void setScanTime(String scanTime) {
		ScanTime = scanTime;
	}

	public String getScanUserCode() {
		return ScanUserCode;
	}

	public void setScanUserCode(String scanUserCode) {
		ScanUserCode = scanUserCode;
	}

	public String getScanUserName() {
		return ScanUserName;
	}

	public void setScanUserName(String scanUserName) {
		ScanUserName = scanUserName;
	}

	public int getIsMustCheck() {
		return IsMustCheck;
	}

	public void setIsMustCheck(int isMustCheck) {
		IsMustCheck = isMustCheck;
	}

	public int getPointState() {
		return PointState;
	}

	public void setPointState(int pointState) {
		PointState = pointState;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public String getRegionalID() {
		return RegionalID;
	}

	public void setRegionalID(String regionalID) {
		RegionalID = regionalID;
	}

	public String getRegionalPlace() {
		return RegionalPlace;
	}

	public void setRegionalPlace(String regionalPlace) {
		RegionalPlace = regionalPlace;
	}

	public String getEqSpaceId() {
		return EqSpaceId;
	}

	public void setEqSpaceId(String eqSpaceId) {
		EqSpaceId = eqSpaceId;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * Returns the standards whose TaskId and PointId both equal this point's, or null after a
	 * DbException, so callers must handle null.
	 */
	public List<InspectionPlanObjectStandardBean> loadInspectionPlanObjectStandardList() {
		try {
			return DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanObjectStandardBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same filter as the standard list, applied to InspectionPlanFileBean rows; null after a
	 * DbException.
	 */
	public List<InspectionPlanFileBean> loadInspectionPlanFileList() {
		try {
			return DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanFileBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A point counts as scanned only when both the scan time and the scanning user's code are
	 * non-empty; either one alone is not enough.
	 */
	public boolean isScan() {
		return !BaseUtils.isEmpty(getScanTime()) && !BaseUtils.isEmpty(getScanUserCode());
	}

	public boolean hasFile() {
		List<InspectionPlanFileBean> list = loadInspectionPlanFileList();
		// A failed or null load is treated as no files, so this returns false instead of throwing.
		if (list == null) {
			list = new ArrayList<InspectionPlanFileBean>();
		}
		return list.size() > 0 ? true : false;
	}

	/**
	 * 判断项目有没有全设备是否都录入
	 */
	public boolean isRegist() {
		// Returns false at the first non-null standard with an empty CheckResult. Results ["合格",
		// ""] give false, while a null list, an empty list or only null entries give true.
		List<InspectionPlanObjectStandardBean> list = loadInspectionPlanObjectStandardList();
		if (list != null) {
			for (InspectionPlanObjectStandardBean iposb : list) {
				if (iposb != null) {
					// A non-empty result means the item was entered, so the loop moves on to the
					// next one.
					if (!BaseUtils.isEmpty(iposb.getCheckResult())) {

					} else {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 是否有不合格项
	 */
	public boolean hasUnQualified() {
		// Matches the exact string 不合格 and stops at the first hit; a null list or a load error
		// gives false.
		List<InspectionPlanObjectStandardBean> list = loadInspectionPlanObjectStandardList();
		if (list != null) {
			for (InspectionPlanObjectStandardBean iposb : list) {
				if (iposb != null) {
					if ("不合格".equals(iposb.getCheckResult())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 是否报事
	 */
	public boolean isIncident() {
		// True when at least one incident row exists for this task and point; a DbException gives
		// false.
		try {
			List<InspectionPlanIncidentBean> list = DbDaoUtils.getInstance()
					.getDB().selector(InspectionPlanIncidentBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
			if (list != null) {
				if (list.size() != 0) {
					return true;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 不合格的数量
	 */
	public int belowGradeSum() {
		// Filtering on CheckResult = 不合格 happens in the query, so each row in the loop is a
		// failure. Three such rows return 3, and a null result or DbException returns 0.
		int i = 0;
		try {
			List<InspectionPlanObjectStandardBean> list = DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanObjectStandardBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).and("CheckResult", "=", "不合格")
					.findAll();
			if (list == null) {
				return 0;
			}
			for (InspectionPlanObjectStandardBean iposb : list) {
				i++;
			}
			return i;

		} catch (DbException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 不合格扣的总分
	 */
	public float standardSource() {
		// Sums StandardScore over the failed rows returned by the query; a DbException is thrown
		// before the loop runs, so the method then returns 0.
		float f = 0;
		try {
			List<InspectionPlanObjectStandardBean> list = DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanObjectStandardBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).and("CheckResult", "=", "不合格")
					.findAll();
			if (list == null) {
				return 0;
			}
			for (InspectionPlanObjectStandardBean iposb : list) {
				f += iposb.getStandardScore();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return f;
	}

	public List<InspectionPlanIncidentBean> loadInspectionPlanIncidentList() {
		try {
			return DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanIncidentBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取报事编号
	 */
	public String getIncident() {
		// Joins the IncidentID of every incident for this point inside brackets without quoting.
		// Ids 7 and 9 give "[7,9]", and no incidents give "[]".
		String stributes = "[";
		String strs = "";
		try {
			List<InspectionPlanIncidentBean> list = DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanIncidentBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
			if (!BaseUtils.isEmpty(list)) {
				for (InspectionPlanIncidentBean ipib : list) {
					strs = strs + ipib.getIncidentID() + ",";
				}
				if (!BaseUtils.isEmpty(strs)) {
					// Drops the trailing comma that the loop appends after each id.
					strs = strs.substring(0, strs.length() - 1);
				}
			}
			stributes = stributes + strs + "]";
		} catch (DbException e) {
			e.printStackTrace();
		}
		return stributes;
	}

	/**
	 * 报事的数量
	 */
	public int getIncidentSum() {
		// A null result is swapped for an empty list, so the count is the list size, or 0 after a
		// DbException.
		int i = 0;
		try {
			List<InspectionPlanIncidentBean> list = DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanIncidentBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
			if (list == null) {
				list = new ArrayList<InspectionPlanIncidentBean>();
			}
			if (!BaseUtils.isEmpty(list)) {
				i = list.size();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return i;

	}

	/**
	 * 保存报事
	 * 
	 * @param iinspectionPlanIncidentBean
	 */
	public void saveInspectionPlanIncidentBean(
			InspectionPlanIncidentBean iinspectionPlanIncidentBean) {
		try {
			// Saving inserts the incident as a new row; a DbException is only printed, so the
			// caller cannot tell that it failed.
			DbDaoUtils.getInstance().getDB().save(iinspectionPlanIncidentBean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将保存完成数据的标志
	 */
	public boolean complete() {
		// Updates every point row matching this TaskId and PointId, setting PointState and
		// IsUpdate to 1. The fields of this instance stay unchanged, and false is returned only on
		// a DbException.
		try {
			DbDaoUtils
					.getInstance()
					.getDB()
					.update(InspectionPlanPointBean.class,
							WhereBuilder.b("TaskId", "=", getTaskId()).and(
									"PointId", "=", getPointId()),
							new KeyValue("PointState", 1),
							new KeyValue("IsUpdate", 1));
		} catch (DbException e) {
			return false;
		}
		return true;
	}

	/**
	 * 获取设备标准的json串
	 */
	public String getObjectStandard() {
		// Builds a JSON array with one object per standard, such as
		// [{"IID":"a","Qualified":1},{"IID":"b","Qualified":0}]; with no rows it is "[]".
		String stributes = "[";
		String strs = "";
		try {
			// 获取满足条件的设备标准信息
			List<InspectionPlanObjectStandardBean> list = DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanObjectStandardBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
			if (!BaseUtils.isEmpty(list)) {
				for (InspectionPlanObjectStandardBean iposb : list) {
					strs = strs + "{\"IID\":\"" + iposb.getIID()
							+ "\",\"Qualified\":"
							+ ("合格".equals(iposb.getCheckResult()) ? 1 : 0)
							+ "},";
				}
				if (!BaseUtils.isEmpty(strs)) {
					strs = strs.substring(0, strs.length() - 1);
				}
			}
			stributes = stributes + strs + "]";
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Logs the built string at error level under the tag objectStandard on every call.
		Log.e("objectStandard", stributes);
		return stributes;
	}

	/**
	 * 获取巡检的路径路径
	 */
	public String getFiles() {
		// Appends each file's FilePath followed by a comma, so two files give "a.jpg,b.jpg," and
		// no files give an empty string.
		String stributes = "";
		try {
			List<InspectionPlanFileBean> list = DbDaoUtils.getInstance()
					.getDB().selector(InspectionPlanFileBean.class)
					.where("TaskId", "=", getTaskId()).and("PointId", "=",
							getPointId()).findAll();
			if (!BaseUtils.isEmpty(list)) {
				for (InspectionPlanFileBean ipfb : list) {
					stributes = stributes + ipfb.getFilePath() + ",";
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return stributes;
	}

	/**
	 * Looks up the parent plan by TaskId alone and returns the first match, or null after a
	 * DbException.
	 */
	public InspectionPlanBean getInspectionPlanBean() {
		try {
			return DbDaoUtils
					.getInstance()
					.getDB()
					.selector(InspectionPlanBean.class)
					.where("TaskId", "=", getTaskId()).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
