/*
 * Holds a result made of an integer code, a message, an Object-typed version and one DataBean
 * payload whose fields name a device and the system, project and patrol entries linked to it. Each
 * accessor only reads or writes one field, and nothing is validated or derived. The DataBean stays
 * null until setData is called. All seventeen DataBean fields are Strings, including the id and
 * code fields.
 */
package com.obrevo.guest.entity;

public class EmployeeRepotRQCodeResultEntity {

    /**
     * Starts at 0 until it is set, and this class gives no meaning to any value.
     */
    private int code;
    private String message;
    private DataBean data;
    /**
     * version is typed Object, unlike the String version in InspectionSheetProcessingEntity, so
     * callers must check its runtime type before using it.
     */
    private Object version;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored DataBean itself, or null if none was set, so callers should check for
     * null before reading device fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Holds the payload. Pairs such as deviceId and deviceCode, or sysId and sysName, are stored
     * independently, and nothing keeps a name consistent with its id.
     */
    public static class DataBean {

        private String deviceName;
        private String dlevelCode;
        private String deviceCode;
        /**
         * levelId, sysId, deviceId, devicePartrolId and projectId are all Strings, so comparing
         * them as numbers needs parsing first. A null or empty value stays exactly as it was
         * given.
         */
        private String levelId;
        private String devicePartrolName;
        /**
         * pledgeYear is also a String, and this class does no year parsing or range checking on
         * it.
         */
        private String pledgeYear;
        private String sysId;
        private String deviceId;
        private String projectCode;
        private String constructUser;
        private String concatWat;
        private String linkMan;
        private String sysName;
        private String deviceDetail;
        private String devicePartrolId;
        private String projectId;
        private String projectName;

        /**
         * The accessors are listed in a different order from the field declarations. Each one
         * still touches only the field with the same name.
         */
        public String getDeviceDetail() {
            return deviceDetail;
        }

        public void setDeviceDetail(String deviceDetail) {
            this.deviceDetail = deviceDetail;
        }

        public String getSysId() {
            return sysId;
        }

        public void setSysId(String sysId) {
            this.sysId = sysId;
        }

        public String getDevicePartrolName() {
            return devicePartrolName;
        }

        public void setDevicePartrolName(String devicePartrolName) {
            this.devicePartrolName = devicePartrolName;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getDevicePartrolId() {
            return devicePartrolId;
        }

        public void setDevicePartrolId(String devicePartrolId) {
            this.devicePartrolId = devicePartrolId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public void setLinkMan(String linkMan) {
            this.linkMan = linkMan;
        }

        public String getConstructUser() {
            return constructUser;
        }

        public void setConstructUser(String constructUser) {
            this.constructUser = constructUser;
        }

        public String getPledgeYear() {
            return pledgeYear;
        }

        public void setPledgeYear(String pledgeYear) {
            this.pledgeYear = pledgeYear;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getConcatWat() {
            return concatWat;
        }

        public void setConcatWat(String concatWat) {
            this.concatWat = concatWat;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public String getSysName() {
            return sysName;
        }

        public void setSysName(String sysName) {
            this.sysName = sysName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getDlevelCode() {
            return dlevelCode;
        }

        public void setDlevelCode(String dlevelCode) {
            this.dlevelCode = dlevelCode;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }
    }
}
