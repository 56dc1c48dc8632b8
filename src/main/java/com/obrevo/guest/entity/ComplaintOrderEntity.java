/*
 * Holds a reply for a list of complaint records: an int code and a message, then a data object
 * with four summary counts and the list itself. Each list row carries a record id, a creation time
 * text, house and owner details, a remark, an int processing state, two int flags, a score and two
 * type id and name pairs. Every field is a plain get/set pair with no checks, so absent ints read
 * 0 and absent Strings and lists read null.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 投诉工单列表 (task/queryForTask with typeTag 3)
 */
public class ComplaintOrderEntity {
    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so check it before reading the counts or the list.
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
         * Nothing in this class derives the four counts from the list, so they are not kept in
         * step with it; each defaults to 0 when absent.
         */
        private int uncount;
        private int servicecount;
        private int unevaluate;
        private int finishcount;
        /**
         * Left null until setList is called, and the setter stores the given list by reference
         * rather than copying it.
         */
        private List<ListBean> list;

        public int getUncount() {
            return uncount;
        }

        public void setUncount(int uncount) {
            this.uncount = uncount;
        }

        public int getServicecount() {
            return servicecount;
        }

        public void setServicecount(int servicecount) {
            this.servicecount = servicecount;
        }

        public int getUnevaluate() {
            return unevaluate;
        }

        public void setUnevaluate(int unevaluate) {
            this.unevaluate = unevaluate;
        }

        public int getFinishcount() {
            return finishcount;
        }

        public void setFinishcount(int finishcount) {
            this.finishcount = finishcount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list; every field is independent and none is validated when set.
         */
        public static class ListBean {
            /**
             * The ids in this row are Strings, so compare them with equals rather than ==.
             */
            private String repairId;
            /** yyyy-MM-dd HH:mm:ss */
            private String createDate;
            private String houseInfo;
            private String ownerName;
            private String mobile;
            private String remark;
            /**
             * A bare int with no constants defined here; a missing value and a state of 0 look the
             * same.
             */
            private int dealState;
            /** 1 = timed out */
            private int operateTimeout;
            /** 1 = followed up */
            private int isFollow;
            /**
             * Primitive int, so a record sent without a score reads 0, the same as a score of 0.
             */
            private int score;
            /**
             * taskTypeId/taskTypeName and secondTypeId/secondTypeName are two id-and-name pairs
             * set independently; nothing here checks that a name matches its id.
             */
            private String taskTypeId;
            private String taskTypeName;
            private String secondTypeId;
            private String secondTypeName;

            public String getRepairId() {
                return repairId;
            }

            public void setRepairId(String repairId) {
                this.repairId = repairId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getHouseInfo() {
                return houseInfo;
            }

            public void setHouseInfo(String houseInfo) {
                this.houseInfo = houseInfo;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getDealState() {
                return dealState;
            }

            public void setDealState(int dealState) {
                this.dealState = dealState;
            }

            public int getOperateTimeout() {
                return operateTimeout;
            }

            public void setOperateTimeout(int operateTimeout) {
                this.operateTimeout = operateTimeout;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getTaskTypeId() {
                return taskTypeId;
            }

            public void setTaskTypeId(String taskTypeId) {
                this.taskTypeId = taskTypeId;
            }

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public void setTaskTypeName(String taskTypeName) {
                this.taskTypeName = taskTypeName;
            }

            public String getSecondTypeId() {
                return secondTypeId;
            }

            public void setSecondTypeId(String secondTypeId) {
                this.secondTypeId = secondTypeId;
            }

            public String getSecondTypeName() {
                return secondTypeName;
            }

            public void setSecondTypeName(String secondTypeName) {
                this.secondTypeName = secondTypeName;
            }
        }
    }
}
