/*
 * Plain holder for an inspection standard's guidance: a standard code, professional and type
 * id-name pairs, the check standard and check method text, and two file-name pairs for attachments
 * and a sample picture. Every field is a String with a direct getter and setter.
 */
package tw.pelrolio.android.inspectionplan.bean;

public class InspectionObjectGuideBean {
	private String StandardCode;
	/**
	 * Ids are strings, not numbers, so comparing them needs equals.
	 */
	private String ProfessionalId;
	private String ProfessionalName;
	private String TypeId;
	private String TypeName;
	private String CheckStandard;
	private String CheckWay;
	/**
	 * Files and SamplePic each pair with a separate name field; the bean does nothing to keep a
	 * value and its name in step.
	 */
	private String Files;
	private String FilesName;
	private String SamplePic;
	private String SamplePicName;

	public String getStandardCode() {
		return StandardCode;
	}
	public void setStandardCode(String value) {
		StandardCode=value;
	}

	public String getProfessionalId() {
		return ProfessionalId;
	}
	public void setProfessionalId(String value) {
		ProfessionalId=value;
	}

	public String getProfessionalName() {
		return ProfessionalName;
	}
	public void setProfessionalName(String value) {
		ProfessionalName=value;
	}

	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String value) {
		TypeId=value;
	}


	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String value) {
		TypeName=value;
	}

	public String getCheckStandard() {
		return CheckStandard;
	}
	public void setCheckStandard(String value) {
		CheckStandard=value;
	}

	public String getCheckWay() {
		return CheckWay;
	}
	public void setCheckWay(String value) {
		CheckWay=value;
	}

	public String getFiles() {
		return Files;
	}
	public void setFiles(String value) {
		Files=value;
	}

	public String getFilesName() {
		return FilesName;
	}
	public void setFilesName(String value) {
		FilesName=value;
	}

	public String getSamplePic() {
		return SamplePic;
	}
	public void setSamplePic(String value) {
		SamplePic=value;
	}

	public String getSamplePicName() {
		return SamplePicName;
	}
	public void setSamplePicName(String value) {
		SamplePicName=value;
	}

}
