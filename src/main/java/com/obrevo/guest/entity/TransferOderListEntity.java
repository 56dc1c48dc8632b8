/*
 * Models a list response as a code, a message, a version and a list of DataBean records, with a
 * getter and a setter for every field. DataBean is a static nested class, so its records exist
 * without an outer instance. No method validates or transforms data. Ints default to 0, and object
 * and list fields stay null until set. The list setters keep the caller's list reference rather
 * than a copy, so later edits to that list show through the getter.
 */
package com.obrevo.guest.entity;

import java.util.List;

public class TransferOderListEntity {

    /**
     * Plain int; nothing here compares it to any success value, so callers decide what each code
     * means.
     */
    private int code;
    private String message;
    /**
     * Declared as Object, so a value of any type can be stored; callers must check and cast it
     * before use.
     */
    private Object version;
    /**
     * Null until setData runs; an empty list and a null list are distinct states that callers must
     * both handle.
     */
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

    /**
     * Returns the version exactly as stored, with its Object type; it is null until setVersion
     * runs.
     */
    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's data; null if
     * never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference directly; passing null clears the list, and no copy is made.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record for one list entry; its fields mix ints, Strings, raw Objects and
     * wildcard lists.
     */
    public static class DataBean {

        /**
         * Each int field below reads 0 when never set, which cannot be told apart from an explicit
         * 0.
         */
        private int id;
        private String number;
        /**
         * Fields typed Object, like this one, accept any value and give no type guarantee; a
         * caller reading communityId must check its runtime type before casting.
         */
        private Object communityId;
        private Object houseId;
        private String mobile;
        private int dealState;
        private int completeState;
        /**
         * Timeout fields are ints with no unit applied here; orderTimeout and visitTimeout are
         * independent of each other.
         */
        private int orderTimeout;
        private int visitTimeout;
        private int tag;
        private String taskTypeId;
        private Object secondTypeId;
        private String ownerName;
        private Object masterId;
        /**
         * Remark and the other String fields may be null, empty or any text; no trimming or length
         * check happens here.
         */
        private String remark;
        private Object accountId;
        private Object visitDate;
        private Object ordersTime;
        private Object submitDate;
        private Object orderMasterId;
        private int score;
        private int impression;
        private Object serviceContent;
        private Object evaluationContent;
        /**
         * isEvalueted is an int, not a boolean, so any int value can be stored; nothing here
         * limits it to 0 or 1.
         */
        private int isEvalueted;
        private Object appointmentTime;
        private int source;
        private int warranty;
        private int charge;
        /**
         * Whole-number int; no unit or scale is applied here.
         */
        private int fee;
        private int property;
        /**
         * userId is an Object while mobile and ownerName are Strings, so identifiers here do not
         * share one type.
         */
        private Object userId;
        private Object visitCode;
        private int satisfaction;
        private Object callId;
        private int rollbackWarning;
        private int dealWarning;
        private int applyClose;
        private int define;
        private Object flows;
        /**
         * tagName and taskTypeName are stored apart from tag and taskTypeId; nothing here keeps a
         * name in step with its id.
         */
        private String tagName;
        private String taskTypeName;
        private Object secondTypeName;
        private String houseInfo;
        private Object lastModifiedDate;
        /**
         * createDate is a plain String, while other date fields such as visitDate are Object;
         * neither is parsed here.
         */
        private String createDate;
        private int rowState;
        /**
         * Wildcard lists return elements of unknown type, so callers can read them only as Object,
         * and nothing but null can be added through a List<?> reference.
         */
        private List<?> saveImages;
        private List<?> images;
        private List<?> minImgs;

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

        /**
         * Stores the int as given; no range or allowed set of states is enforced.
         */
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

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getTaskTypeId() {
            return taskTypeId;
        }

        public void setTaskTypeId(String taskTypeId) {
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

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getImpression() {
            return impression;
        }

        public void setImpression(int impression) {
            this.impression = impression;
        }

        public Object getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(Object serviceContent) {
            this.serviceContent = serviceContent;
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

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getVisitCode() {
            return visitCode;
        }

        public void setVisitCode(Object visitCode) {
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

        /**
         * Each warning field is a separate int; setting one leaves dealWarning and the others
         * unchanged.
         */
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

        /**
         * Returns whatever was stored as flows; its Object type gives no structure to rely on.
         */
        public Object getFlows() {
            return flows;
        }

        public void setFlows(Object flows) {
            this.flows = flows;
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

        /**
         * Stores the text as given; houseInfo is not built from houseId, which is a separate
         * Object field.
         */
        public void setHouseInfo(String houseInfo) {
            this.houseInfo = houseInfo;
        }

        public Object getLastModifiedDate() {
            return lastModifiedDate;
        }

        public void setLastModifiedDate(Object lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Plain int with no checks; any value, including a negative one, is kept.
         */
        public int getRowState() {
            return rowState;
        }

        public void setRowState(int rowState) {
            this.rowState = rowState;
        }

        /**
         * Returns the stored reference itself, not a copy; null if never set.
         */
        public List<?> getSaveImages() {
            return saveImages;
        }

        /**
         * Accepts a list of any element type; the reference is kept as given.
         */
        public void setSaveImages(List<?> saveImages) {
            this.saveImages = saveImages;
        }

        public List<?> getImages() {
            return images;
        }

        public void setImages(List<?> images) {
            this.images = images;
        }

        public List<?> getMinImgs() {
            return minImgs;
        }

        /**
         * Like images and saveImages, this stores and returns one reference with no copy, so
         * setting the same list on two fields makes them share it.
         */
        public void setMinImgs(List<?> minImgs) {
            this.minImgs = minImgs;
        }
    }
}
