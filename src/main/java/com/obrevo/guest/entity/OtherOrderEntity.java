/*
 * Holds a page of orders: a status code and message, then one data object with three counters and
 * a list of order rows. The counters are separate ints set from the reply, not counted from the
 * list, so they can differ from the list's size. Each row carries ids, flags, address parts, a
 * contact phone, timeline strings and a score, all stored and returned without change. Unset ints
 * read 0 and unset strings read null.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of task/queryForTask for another master's orders; the same shape as AllOrderEntity. */
public class OtherOrderEntity {

    private int code;
    private String message;
    /**
     * Null when never set; check it before reading the counters or the list.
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
         * The three counters are set independently, so uncount + servicecount + finishcount need
         * not equal list.size(); for example, counts 4, 2 and 7 with a list of 10 rows are all
         * kept as given.
         */
        private int uncount;
        private int servicecount;
        private int finishcount;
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

        public int getFinishcount() {
            return finishcount;
        }

        public void setFinishcount(int finishcount) {
            this.finishcount = finishcount;
        }

        /**
         * Returns the held list itself; it is null when setList was never called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Its accessors are named getRId and setRId, with a capital R, so rename all three
             * together.
             */
            private int rId;
            /** 0 normal, otherwise a supplementary survey. */
            private int category;
            /**
             * An int here, while OrderDetailEntity's accepState is a String, so values moved
             * between the two need conversion.
             */
            private int acceptState;
            private int property;
            private String houseId;
            /**
             * Kept as text, so leading zeros and separators survive unchanged.
             */
            private String phone;
            private String block;
            private String unit;
            private String room;
            private String houseTypeName;
            private String remark;
            /** Null shows "30分钟内上门". */
            private String appointmentTime;
            /**
             * Timeline strings as received; one that was never set stays null.
             */
            private String orderTime;
            private String visitDate;
            private String finishDate;
            private String closeTime;
            private int score;

            public int getRId() {
                return rId;
            }

            public void setRId(int rId) {
                this.rId = rId;
            }

            /**
             * Any nonzero value counts as supplementary, not only 1, so test category != 0 rather
             * than == 1.
             */
            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getAcceptState() {
                return acceptState;
            }

            public void setAcceptState(int acceptState) {
                this.acceptState = acceptState;
            }

            public int getProperty() {
                return property;
            }

            public void setProperty(int property) {
                this.property = property;
            }

            public String getHouseId() {
                return houseId;
            }

            public void setHouseId(String houseId) {
                this.houseId = houseId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Only null is special for this field; an empty string is returned as it is and is not
             * treated the same as null.
             */
            public String getAppointmentTime() {
                return appointmentTime;
            }

            public void setAppointmentTime(String appointmentTime) {
                this.appointmentTime = appointmentTime;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public void setVisitDate(String visitDate) {
                this.visitDate = visitDate;
            }

            public String getFinishDate() {
                return finishDate;
            }

            public void setFinishDate(String finishDate) {
                this.finishDate = finishDate;
            }

            public String getCloseTime() {
                return closeTime;
            }

            public void setCloseTime(String closeTime) {
                this.closeTime = closeTime;
            }

            /**
             * Returns 0 when unset, which cannot be told apart from a real score of 0.
             */
            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
