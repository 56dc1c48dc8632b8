/*
 * Holds a code, a message and a list of task rows, each with an int id, the task type's name, a
 * creation time as text, a remark and two int codes, property and dealState. The class does not
 * interpret the two codes or parse createDate; it only stores what the setters receive.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of worktask/queryHistoryTask: tasks this user created. */
public class SelfExaminationSheetEntity {

    private int code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String taskTypeName;
        /**
         * Text, not a date object, so sorting or formatting it means parsing it in the caller.
         */
        private String createDate;
        private String remark;
        /**
         * property and dealState are plain ints with no named constants here, so an unset value
         * reads as 0 and cannot be told from a real 0.
         */
        private int property;
        private int dealState;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getDealState() {
            return dealState;
        }

        public void setDealState(int dealState) {
            this.dealState = dealState;
        }
    }
}
