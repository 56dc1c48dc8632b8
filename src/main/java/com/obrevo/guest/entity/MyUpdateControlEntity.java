/*
 * Holds an update-control reply: a status code, a message, and one data object with an update flag
 * and a version name.
 */
package com.obrevo.guest.entity;

/**
 * The static rice_version.json: whether the download page should be offered, and for which version.
 */
public class MyUpdateControlEntity {

    private int code;
    private String message;
    /**
     * Null when never set, so check it before calling isUpdate or getVersionName.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive boolean, so a reply without this key reads as false.
         */
        private boolean update;
        private String versionName;

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
