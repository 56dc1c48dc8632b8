/*
 * Holds a reply with a code, a message, the server's current time and two int counts next to a
 * list of order rows. Each row carries an int id, an int category, three time texts, a remark,
 * block, unit, room and house type name, plus two int fields filled on the client. The counts and
 * the list are independent fields, so urgencyCount and everyDayCount are not recomputed from the
 * list.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 抢单池 (rushRepairOrder/query); the counts and currentTime are at the top level.
 */
public class GrabOrderEntity {
    private int code;
    private String message;
    /** server now, yyyy-MM-dd HH:mm:ss */
    private String currentTime;
    /**
     * Taken from the reply as sent; if the list is filtered later, these counts do not change with
     * it.
     */
    private int urgencyCount;
    private int everyDayCount;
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
     * Returns the server clock text. For a pushTime 15 minutes earlier, the difference between the
     * two parsed times is 900,000 ms.
     */
    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getUrgencyCount() {
        return urgencyCount;
    }

    public void setUrgencyCount(int urgencyCount) {
        this.urgencyCount = urgencyCount;
    }

    public int getEveryDayCount() {
        return everyDayCount;
    }

    public void setEveryDayCount(int everyDayCount) {
        this.everyDayCount = everyDayCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * first and overTime are set locally for display.
     */
    public static class DataBean {
        /**
         * rId is an int, so an absent id reads 0, the same as an id of 0.
         */
        private int rId;
        /**
         * category is a bare int, so a missing value reads 0.
         */
        private int category;
        /**
         * pushTime, createTime and appointmentTime are unparsed texts, so comparing one with
         * currentTime means parsing both with the same pattern.
         */
        private String pushTime;
        private String createTime;
        private String appointmentTime;
        private String remark;
        private String block;
        private String unit;
        private String room;
        private String houseTypeName;
        /**
         * Both fields start at 0 and change only through setFirst and setOverTime, so new row
         * objects built from a fresh reply start again at 0.
         */
        private int first;
        private int overTime;

        public int getRId() {
            return rId;
        }

        public void setRId(int rId) {
            this.rId = rId;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public void setHouseTypeName(String houseTypeName) {
            this.houseTypeName = houseTypeName;
        }

        public int getFirst() {
            return first;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public int getOverTime() {
            return overTime;
        }

        public void setOverTime(int overTime) {
            this.overTime = overTime;
        }
    }
}
