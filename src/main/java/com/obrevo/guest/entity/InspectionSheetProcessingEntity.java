/*
 * Holds a list result in three layers. The outer holder has an integer code, a message and a
 * String version. Its DataBean pairs one CountDataBean of four String-valued tallies with a list
 * of ListDataBean records. Data moves only through setters and getters, and no method computes,
 * validates or cross-checks anything, so the tallies are not derived from the list and may
 * disagree with it. Each nested object and list is null until set, so readers must go from data to
 * countData or listData and check each step.
 */
package com.obrevo.guest.entity;

import java.util.List;

public class InspectionSheetProcessingEntity {

    /**
     * The integer status starts at 0, and any meaning of particular values is left to callers.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData runs, and getData returns this same reference.
     */
    private DataBean data;
    private String version;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Groups the summary and the rows, and either one may be null independently of the other.
     */
    public static class DataBean {

        private CountDataBean countData;
        /**
         * The stored list is returned as it is, so adding or removing items through the getter
         * changes what this DataBean holds. If the list was never set, iterating over it throws
         * NullPointerException.
         */
        private List<ListDataBean> listData;

        public CountDataBean getCountData() {
            return countData;
        }

        public void setCountData(CountDataBean countData) {
            this.countData = countData;
        }

        public List<ListDataBean> getListData() {
            return listData;
        }

        public void setListData(List<ListDataBean> listData) {
            this.listData = listData;
        }


        /**
         * Holds four tallies as Strings rather than numbers, so any arithmetic needs parsing
         * first. Integer.parseInt throws NumberFormatException on a null or non-numeric value.
         */
        public static class CountDataBean {

            private String daiyanshou;
            private String daichuli;
            private String wancheng;
            private String chulizhong;

            public String getDaiyanshou() {
                return daiyanshou;
            }

            public void setDaiyanshou(String daiyanshou) {
                this.daiyanshou = daiyanshou;
            }

            public String getDaichuli() {
                return daichuli;
            }

            public void setDaichuli(String daichuli) {
                this.daichuli = daichuli;
            }

            public String getWancheng() {
                return wancheng;
            }

            public void setWancheng(String wancheng) {
                this.wancheng = wancheng;
            }

            public String getChulizhong() {
                return chulizhong;
            }

            public void setChulizhong(String chulizhong) {
                this.chulizhong = chulizhong;
            }
        }


        /**
         * Holds one row. Ints default to 0 and Strings to null, so any field whose setter was
         * never called reads back as 0 or null.
         */
        public static class ListDataBean {

            /**
             * tag, dealState, property, source and complete are raw ints, and this class defines
             * no constants or range checks for them.
             */
            private int tag;
            private String creatorName;
            private String pointName;
            /**
             * timeoutState and timeoutPeriod are Strings, while dealTimeout, orderTimeout and
             * auditTimeout are ints. The class never keeps these values consistent with one
             * another.
             */
            private String timeoutState;
            private int dealState;
            private int property;
            /**
             * ordersTime, currentDate, createDate and finishDate are kept as Strings with no
             * format enforced. Sorting or comparing them as times needs parsing first.
             */
            private String ordersTime;
            private String timeoutPeriod;
            private String currentDate;
            private String remark;
            private int source;
            private String creatorPhone;
            private String creatorRoleName;
            /**
             * id is a String, unlike the int id of AllWorkerEntity.WorkerlistBean, so values from
             * the two holders need converting before they can be compared.
             */
            private String id;
            private int dealTimeout;
            private int orderTimeout;
            private int auditTimeout;
            private String headImg;
            /**
             * masterPhone and masterName are separate from creatorName, creatorPhone and
             * creatorRoleName, and each name and phone is stored independently.
             */
            private String masterPhone;
            private String masterName;
            private String createDate;
            /**
             * complete is an int and finishDate is a String, so setting one does not change the
             * other.
             */
            private int complete;
            private String finishDate;
            /**
             * taskTypeId and taskTypeName are independent Strings, and nothing ties the name to
             * the id.
             */
            private String taskTypeId;
            private String taskTypeName;

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public void setTaskTypeName(String taskTypeName) {
                this.taskTypeName = taskTypeName;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getTaskTypeId() {
                return taskTypeId;
            }

            public void setTaskTypeId(String taskTypeId) {
                this.taskTypeId = taskTypeId;
            }

            public int getComplete() {
                return complete;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public String getOrdersTime() {
                return ordersTime;
            }

            public void setOrdersTime(String ordersTime) {
                this.ordersTime = ordersTime;
            }

            public String getFinishDate() {
                return finishDate;
            }

            public void setFinishDate(String finishDate) {
                this.finishDate = finishDate;
            }

            public int getDealTimeout() {
                return dealTimeout;
            }

            public void setDealTimeout(int dealTimeout) {
                this.dealTimeout = dealTimeout;
            }

            public int getOrderTimeout() {
                return orderTimeout;
            }

            public void setOrderTimeout(int orderTimeout) {
                this.orderTimeout = orderTimeout;
            }

            public int getAuditTimeout() {
                return auditTimeout;
            }

            public void setAuditTimeout(int auditTimeout) {
                this.auditTimeout = auditTimeout;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public String getMasterPhone() {
                return masterPhone;
            }

            public void setMasterPhone(String masterPhone) {
                this.masterPhone = masterPhone;
            }

            public String getMasterName() {
                return masterName;
            }

            public void setMasterName(String masterName) {
                this.masterName = masterName;
            }

            public String getTimeoutPeriod() {
                return timeoutPeriod;
            }

            public void setTimeoutPeriod(String timeoutPeriod) {
                this.timeoutPeriod = timeoutPeriod;
            }

            public int getDealState() {
                return dealState;
            }

            public void setDealState(int dealState) {
                this.dealState = dealState;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public String getTimeoutState() {
                return timeoutState;
            }

            public void setTimeoutState(String timeoutState) {
                this.timeoutState = timeoutState;
            }

            public int getProperty() {
                return property;
            }

            public void setProperty(int property) {
                this.property = property;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public void setCreatorName(String creatorName) {
                this.creatorName = creatorName;
            }

            public String getCreatorRoleName() {
                return creatorRoleName;
            }

            public void setCreatorRoleName(String creatorRoleName) {
                this.creatorRoleName = creatorRoleName;
            }

            public String getCurrentDate() {
                return currentDate;
            }

            public void setCurrentDate(String currentDate) {
                this.currentDate = currentDate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public String getCreatorPhone() {
                return creatorPhone;
            }

            public void setCreatorPhone(String creatorPhone) {
                this.creatorPhone = creatorPhone;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
