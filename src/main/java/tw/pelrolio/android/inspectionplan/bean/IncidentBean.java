/*
 * Plain holder for one incident: ID, number, content, date, type, order state and finishing user.
 * Every field is a string with a direct getter and setter, and nothing is validated or converted.
 */
package tw.pelrolio.android.inspectionplan.bean;

public class IncidentBean {
	private String IncidentID;  //事件ID
	private String IncidentNum;  //事件编号
	private String IncidentContent;  //事件内容
	/**
	 * The date stays an unparsed string; the bean does no date handling.
	 */
	private String IncidentDate;  //事件时间
	private String DispType;  //事件类型
	/**
	 * Held as a String here, whereas InspectionReformBean keeps its dealState as an int.
	 */
	private String DealState;  //工单状态
	private String FinishUser; //完成人员
	public String getIncidentID() {
		return IncidentID;
	}
	public void setIncidentID(String value) {
		IncidentID=value;
	}
	
	public String getIncidentNum() {
		return IncidentNum;
	}
	public void setIncidentNum(String value) {
		IncidentNum=value;
	}
	public String getIncidentContent() {
		return IncidentContent;
	}
	public void setIncidentContent(String value) {
		IncidentContent=value;
	}
	
	public String getIncidentDate() {
		return IncidentDate;
	}
	public void setIncidentDate(String value) {
		IncidentDate=value;
	}
	
	
	public String getDispType() {
		return DispType;
	}
	public void setDispType(String value) {
		DispType=value;
	}
	public String getDealState() {
		return DealState;
	}
	public void setDealState(String value) {
		DealState=value;
	}
	public String getFinishUser() {
		return FinishUser;
	}
	public void setFinishUser(String value) {
		FinishUser=value;
	}
}
