/*
 * Holds a list of repair records with summary counts, along with a status code, message and
 * version. The data object pairs a CountDataBean, which carries everyDayCount and urgencyCount,
 * with a list of RepairsBean records. Each record stores ids, int state flags, timeouts, charge
 * figures, names, a house description and two String lists, images and minImgs. Many record fields
 * are typed Object and accept any value, while numeric flags are ints that read 0 when never set.
 * No method here derives, validates or cross-checks a value; every accessor reads or writes one
 * field.
 */
package com.obrevo.guest.entity;

import java.util.List;

public class OwnerOrderListEntity {
    private int code;
    /**
     * data is null until setData runs, so readers must check it before calling getCountData or
     * getRepairs.
     */
    private DataBean data;
    private String message;
    private String version;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class DataBean {
        /**
         * Both counts are stored values. Nothing here recounts them from the repairs list, so they
         * may differ from a count taken over that list.
         */
        private CountDataBean countData;
        /**
         * The getter and setter pass the list reference itself without copying it, so edits made
         * through getRepairs change this object.
         */
        private List<RepairsBean> repairs;

        public CountDataBean getCountData() {
            return countData;
        }

        public void setCountData(CountDataBean countData) {
            this.countData = countData;
        }

        public List<RepairsBean> getRepairs() {
            return repairs;
        }

        public void setRepairs(List<RepairsBean> repairs) {
            this.repairs = repairs;
        }

        /**
         * Both counters default to 0, so a missing value and a true zero read the same.
         */
        public static class CountDataBean {
            private int everyDayCount;
            private int urgencyCount;

            public int getEveryDayCount() {
                return everyDayCount;
            }

            public void setEveryDayCount(int everyDayCount) {
                this.everyDayCount = everyDayCount;
            }

            public int getUrgencyCount() {
                return urgencyCount;
            }

            public void setUrgencyCount(int urgencyCount) {
                this.urgencyCount = urgencyCount;
            }
        }

        /**
         * One repair record. Fields typed Object hold whatever is assigned and must be
         * type-checked before any cast. int fields default to 0, while String, Object and List
         * fields default to null.
         */
        public static class RepairsBean {
            /**
             * Kept as an int, so any value fits. Nothing here restricts it to two values.
             */
            private int first;                //是否第1单
            private int rowState;
            private String createDate;
            /**
             * id is an int while number is a String. They are stored separately, and nothing here
             * ties one to the other.
             */
            private int id;
            private String number;
            /**
             * communityId and houseId are Object rather than numbers, so comparing them needs
             * equals and a type check; == would compare references.
             */
            private Object communityId;
            private Object houseId;
            private String mobile;
            /**
             * dealState and completeState are plain ints with no named constants or range checks
             * here.
             */
            private int dealState;
            private int completeState;
            /**
             * orderTimeout and visitTimeout are ints stored as given; no time arithmetic or expiry
             * check happens in this class.
             */
            private int orderTimeout;
            private int visitTimeout;
            private Object taskTypeId;
            private Object secondTypeId;
            private String ownerName;
            private Object masterId;
            private String remark;
            /**
             * score, impression and satisfaction are separate ints, and none of them is derived
             * from another.
             */
            private int score;
            private Object accountId;
            private Object visitDate;
            private Object ordersTime;
            private Object submitDate;
            private Object orderMasterId;
            private Object serviceContent;
            private int impression;
            private Object evaluationContent;
            private int isEvalueted;
            private Object appointmentTime;
            private int source;
            /**
             * warranty, charge, fee, property and masterWarranty are ints stored as given. No
             * amount is computed from them here, and negative values are not rejected.
             */
            private int warranty;
            private int charge;        //收费
            private int fee;
            private int property;
            private int masterWarranty;
            private Object userId;
            /**
             * visitCode is a String, so leading zeros or letters in it survive unchanged.
             */
            private String visitCode;
            private int satisfaction;
            private Object callId;
            /**
             * rollbackWarning, dealWarning and applyClose are ints with no checks. Several can be
             * non-zero at once, since nothing here makes them exclusive.
             */
            private int rollbackWarning;
            private int dealWarning;
            private int applyClose;
            private int define;
            /**
             * flows and house are untyped Object values, so any use must cast them after a type
             * check.
             */
            private Object flows;
            private Object house;
            /**
             * tagName, taskTypeName and houseInfo are Strings, but secondTypeName beside them is
             * Object, so it cannot be used as text without a check.
             */
            private String tagName;
            private String taskTypeName;
            private Object secondTypeName;
            private String houseInfo;
            private Object lastModifiedDate;
            /**
             * images and minImgs are separate lists with no enforced link between them. Their
             * lengths can differ, so pairing them by index needs a bounds check on both.
             */
            private List<String> images;
            private List<String> minImgs;

            public int getFirst() {
                return first;
            }

            public void setFirst(int first) {
                this.first = first;
            }

            public int getRowState() {
                return rowState;
            }

            public void setRowState(int rowState) {
                this.rowState = rowState;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public Object getCommunityId() {
                return communityId;
            }

            public void setCommunityId(Object communityId) {
                this.communityId = communityId;
            }

            public Object getHouseId() {
                return houseId;
            }

            public void setHouseId(Object houseId) {
                this.houseId = houseId;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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

            public int getOrderTimeout() {
                return orderTimeout;
            }

            public void setOrderTimeout(int orderTimeout) {
                this.orderTimeout = orderTimeout;
            }

            public int getVisitTimeout() {
                return visitTimeout;
            }

            public void setVisitTimeout(int visitTimeout) {
                this.visitTimeout = visitTimeout;
            }

            public Object getTaskTypeId() {
                return taskTypeId;
            }

            public void setTaskTypeId(Object taskTypeId) {
                this.taskTypeId = taskTypeId;
            }

            public Object getSecondTypeId() {
                return secondTypeId;
            }

            public void setSecondTypeId(Object secondTypeId) {
                this.secondTypeId = secondTypeId;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public Object getMasterId() {
                return masterId;
            }

            public void setMasterId(Object masterId) {
                this.masterId = masterId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public Object getAccountId() {
                return accountId;
            }

            public void setAccountId(Object accountId) {
                this.accountId = accountId;
            }

            public Object getVisitDate() {
                return visitDate;
            }

            public void setVisitDate(Object visitDate) {
                this.visitDate = visitDate;
            }

            public Object getOrdersTime() {
                return ordersTime;
            }

            public void setOrdersTime(Object ordersTime) {
                this.ordersTime = ordersTime;
            }

            public Object getSubmitDate() {
                return submitDate;
            }

            public void setSubmitDate(Object submitDate) {
                this.submitDate = submitDate;
            }

            public Object getOrderMasterId() {
                return orderMasterId;
            }

            public void setOrderMasterId(Object orderMasterId) {
                this.orderMasterId = orderMasterId;
            }

            public Object getServiceContent() {
                return serviceContent;
            }

            public void setServiceContent(Object serviceContent) {
                this.serviceContent = serviceContent;
            }

            public int getImpression() {
                return impression;
            }

            public void setImpression(int impression) {
                this.impression = impression;
            }

            public Object getEvaluationContent() {
                return evaluationContent;
            }

            public void setEvaluationContent(Object evaluationContent) {
                this.evaluationContent = evaluationContent;
            }

            public int getIsEvalueted() {
                return isEvalueted;
            }

            public void setIsEvalueted(int isEvalueted) {
                this.isEvalueted = isEvalueted;
            }

            public Object getAppointmentTime() {
                return appointmentTime;
            }

            public void setAppointmentTime(Object appointmentTime) {
                this.appointmentTime = appointmentTime;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public int getWarranty() {
                return warranty;
            }

            public void setWarranty(int warranty) {
                this.warranty = warranty;
            }

            public int getCharge() {
                return charge;
            }

            public void setCharge(int charge) {
                this.charge = charge;
            }

            public int getFee() {
                return fee;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }

            public int getProperty() {
                return property;
            }

            public void setProperty(int property) {
                this.property = property;
            }

            public int getMasterWarranty() {
                return masterWarranty;
            }

            public void setMasterWarranty(int masterWarranty) {
                this.masterWarranty = masterWarranty;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public String getVisitCode() {
                return visitCode;
            }

            public void setVisitCode(String visitCode) {
                this.visitCode = visitCode;
            }

            public int getSatisfaction() {
                return satisfaction;
            }

            public void setSatisfaction(int satisfaction) {
                this.satisfaction = satisfaction;
            }

            public Object getCallId() {
                return callId;
            }

            public void setCallId(Object callId) {
                this.callId = callId;
            }

            public int getRollbackWarning() {
                return rollbackWarning;
            }

            public void setRollbackWarning(int rollbackWarning) {
                this.rollbackWarning = rollbackWarning;
            }

            public int getDealWarning() {
                return dealWarning;
            }

            public void setDealWarning(int dealWarning) {
                this.dealWarning = dealWarning;
            }

            public int getApplyClose() {
                return applyClose;
            }

            public void setApplyClose(int applyClose) {
                this.applyClose = applyClose;
            }

            public int getDefine() {
                return define;
            }

            public void setDefine(int define) {
                this.define = define;
            }

            public Object getFlows() {
                return flows;
            }

            public void setFlows(Object flows) {
                this.flows = flows;
            }

            public Object getHouse() {
                return house;
            }

            public void setHouse(Object house) {
                this.house = house;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public void setTaskTypeName(String taskTypeName) {
                this.taskTypeName = taskTypeName;
            }

            public Object getSecondTypeName() {
                return secondTypeName;
            }

            public void setSecondTypeName(Object secondTypeName) {
                this.secondTypeName = secondTypeName;
            }

            public String getHouseInfo() {
                return houseInfo;
            }

            public void setHouseInfo(String houseInfo) {
                this.houseInfo = houseInfo;
            }

            public Object getLastModifiedDate() {
                return lastModifiedDate;
            }

            public void setLastModifiedDate(Object lastModifiedDate) {
                this.lastModifiedDate = lastModifiedDate;
            }

            /**
             * Returns the stored list rather than a copy. It is null until setImages runs.
             */
            public List<String> getImages() {
                return images;
            }

            public void setImages( List<String> images) {
                this.images = images;
            }

            public List<String> getMinImgs() {
                return minImgs;
            }

            public void setMinImgs(List<String> minImgs) {
                this.minImgs = minImgs;
            }
        }
    }
}
