/*
 * Holds one reply: a result code, a message, a version value of unspecified type and a list of
 * DataBean rows. Each row describes one point of a patrol plan, with its identifiers, address,
 * scan and check flags and scan time. There is no logic: each setter stores its argument as given
 * and each getter returns it, including the data list reference itself, so a caller that changes
 * the returned list changes this object.
 */
package com.obrevo.guest.rongketong.entity;

import java.util.List;

public class FinishedPointEntity {

    /**
     * A primitive int, so it reads 0 when never set, the same as a real 0 code.
     */
    private int code;
    private String message;
    /**
     * Typed as Object, so it accepts any value; callers must check the runtime type before using
     * it.
     */
    private Object version;
    /**
     * Null until setData is called; the list is stored as passed, without a copy.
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

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type, so rows can be created without an enclosing FinishedPointEntity
     * instance.
     */
    public static class DataBean {

        private int id;
        /**
         * Plan and community point are linked by plain int ids; nothing here checks that they
         * exist.
         */
        private int patrolPlanId;
        private int communityPointId;
        private String pointName;
        private String no;
        private String pointAddress;
        /**
         * deduScore, masterId and masterName are Object-typed and keep whatever value is set,
         * including null.
         */
        private Object deduScore;
        private Object masterId;
        private Object masterName;
        /**
         * The flag fields are plain ints with no range check; any that are never set read 0.
         */
        private int isScan;
        private int isPicture;
        private int isRegist;
        /**
         * The only flag boxed as Integer, so null can stand for "not set" apart from 0; unboxing
         * it into an int while it is null throws NullPointerException.
         */
        private Integer isQualified;
        private int isRepair;
        private int state;
        /**
         * Kept as the raw string; no date parsing or validation happens in this class.
         */
        private String scanDate;

        public String getScanDate() {
            return scanDate;
        }

        public void setScanDate(String scanDate) {
            this.scanDate = scanDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPatrolPlanId() {
            return patrolPlanId;
        }

        public void setPatrolPlanId(int patrolPlanId) {
            this.patrolPlanId = patrolPlanId;
        }

        public int getCommunityPointId() {
            return communityPointId;
        }

        public void setCommunityPointId(int communityPointId) {
            this.communityPointId = communityPointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getPointAddress() {
            return pointAddress;
        }

        public void setPointAddress(String pointAddress) {
            this.pointAddress = pointAddress;
        }

        public Object getDeduScore() {
            return deduScore;
        }

        public void setDeduScore(Object deduScore) {
            this.deduScore = deduScore;
        }

        public Object getMasterId() {
            return masterId;
        }

        public void setMasterId(Object masterId) {
            this.masterId = masterId;
        }

        public Object getMasterName() {
            return masterName;
        }

        public void setMasterName(Object masterName) {
            this.masterName = masterName;
        }

        public int getIsScan() {
            return isScan;
        }

        public void setIsScan(int isScan) {
            this.isScan = isScan;
        }

        public int getIsPicture() {
            return isPicture;
        }

        public void setIsPicture(int isPicture) {
            this.isPicture = isPicture;
        }

        public int getIsRegist() {
            return isRegist;
        }

        public void setIsRegist(int isRegist) {
            this.isRegist = isRegist;
        }

        public Integer getIsQualified() {
            return isQualified;
        }

        public void setIsQualified(Integer isQualified) {
            this.isQualified = isQualified;
        }

        public int getIsRepair() {
            return isRepair;
        }

        public void setIsRepair(int isRepair) {
            this.isRepair = isRepair;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
