/*
 * Holds one reply for the community order screens. It carries a status code and message, then a
 * DataBean with four tab counts, the master's status and one page of orders as ListBean rows. The
 * outer class reaches DataBean only through data, and DataBean reaches its rows only through list.
 * Nothing is computed: each getter hands back the stored value and each setter replaces it.
 * Because OrderMonitorListEntity inherits all of this, any field renamed or removed here also
 * disappears from that reply type.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of task/queryForTask and task/queryMonitorTask for community orders: tab counts and one page
 * of orders. OrderMonitorListEntity extends this class, so it stays public and non-final.
 */
public class OwnerMyOrderListEntity {

    /**
     * An int, so it reads 0 both when 0 was set and when nothing set it; a check on it cannot tell
     * the two apart.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so a call such as getData().getList() throws NullPointerException
     * when data was never set; callers check it first.
     */
    private DataBean data;

    /**
     * This is the only constructor and it takes no arguments. OrderMonitorListEntity's
     * constructors chain to it through the implicit super() call, so adding parameters here or
     * making it private would stop that subclass from compiling.
     */
    public OwnerMyOrderListEntity() {
    }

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

    /**
     * Static nested, so it is created without an outer instance. The counters are stored values
     * and are not derived from list, so a page of 10 rows can sit beside a count of 37 for the
     * same tab.
     */
    public static class DataBean {

        /**
         * Each of these four counters defaults to 0, so a tab showing 0 may mean an empty tab or a
         * count that was never set.
         */
        private int uncount;
        private int servicecount;
        private int unevaluate;
        private int finishcount;
        /** The master's online status, forwarded to LoginStatusEntity. */
        private int status;
        /**
         * Holds only the current page of rows. It is null until set, which differs from an empty
         * list, so loops over getList() need a null check.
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing rows through it
         * changes this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row with no link back to DataBean. Int fields read 0 and String fields read
         * null until set.
         */
        public static class ListBean {

            private int repairId;
            private String houseId;
            private String houseInfo;
            private String ownerName;
            private String mobile;
            private String remark;
            private int property;
            /**
             * dealState and completeState are two separate ints with no rule here tying them
             * together; both read 0 when unset.
             */
            private int dealState;
            private int completeState;
            /**
             * This and the next four times arrive as text and are never parsed here, so any
             * formatting or comparison happens in the code that reads them.
             */
            private String ordersTime;
            private String visitDate;
            private String submitDate;
            private String lastModified;
            private String visitTimeout;
            /**
             * Reads 0 when unset, the same as a real score of zero.
             */
            private int score;
            /**
             * An int kept beside the text tagName; nothing here keeps the two consistent with each
             * other.
             */
            private int tag;
            /** "完美回家…" marks a perfect-home order. */
            private String tagName;
            /**
             * The type ids and their display names are stored separately, both here and in
             * secondTypeId/secondTypeName, and nothing checks that a name matches its id.
             */
            private int taskTypeId;
            private String taskTypeName;
            private int secondTypeId;
            private String secondTypeName;
            private String typeCode;
            private int warranty;
            /** "1" basic, "2" value-added, null for ordinary orders. */
            private String serviceType;
            private String productName;
            /**
             * Reads 0 when unset; nothing here ties it to productName.
             */
            private int productNumber;
            private String masterName;

            public int getRepairId() {
                return repairId;
            }

            public void setRepairId(int repairId) {
                this.repairId = repairId;
            }

            public String getHouseId() {
                return houseId;
            }

            public void setHouseId(String houseId) {
                this.houseId = houseId;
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

            public int getCompleteState() {
                return completeState;
            }

            public void setCompleteState(int completeState) {
                this.completeState = completeState;
            }

            public String getOrdersTime() {
                return ordersTime;
            }

            public void setOrdersTime(String ordersTime) {
                this.ordersTime = ordersTime;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public void setVisitDate(String visitDate) {
                this.visitDate = visitDate;
            }

            public String getSubmitDate() {
                return submitDate;
            }

            public void setSubmitDate(String submitDate) {
                this.submitDate = submitDate;
            }

            public String getLastModified() {
                return lastModified;
            }

            public void setLastModified(String lastModified) {
                this.lastModified = lastModified;
            }

            public String getVisitTimeout() {
                return visitTimeout;
            }

            public void setVisitTimeout(String visitTimeout) {
                this.visitTimeout = visitTimeout;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public int getTaskTypeId() {
                return taskTypeId;
            }

            public void setTaskTypeId(int taskTypeId) {
                this.taskTypeId = taskTypeId;
            }

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public void setTaskTypeName(String taskTypeName) {
                this.taskTypeName = taskTypeName;
            }

            public int getSecondTypeId() {
                return secondTypeId;
            }

            public void setSecondTypeId(int secondTypeId) {
                this.secondTypeId = secondTypeId;
            }

            public String getSecondTypeName() {
                return secondTypeName;
            }

            public void setSecondTypeName(String secondTypeName) {
                this.secondTypeName = secondTypeName;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public int getWarranty() {
                return warranty;
            }

            public void setWarranty(int warranty) {
                this.warranty = warranty;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getProductNumber() {
                return productNumber;
            }

            public void setProductNumber(int productNumber) {
                this.productNumber = productNumber;
            }

            public String getMasterName() {
                return masterName;
            }

            public void setMasterName(String masterName) {
                this.masterName = masterName;
            }
        }
    }
}
