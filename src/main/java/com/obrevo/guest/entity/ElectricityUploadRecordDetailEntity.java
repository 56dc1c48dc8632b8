/*
 * Holds a reply with an int code and a flat list of rows, each giving a year, a month, a block,
 * unit and room text, and an int quantity. The list is neither grouped nor sorted here, so any
 * per-room or per-month view must be built by the caller.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 一次电表上传的抄表明细 (master/queryMasterCheck)
 */
public class ElectricityUploadRecordDetailEntity {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * year and month are separate ints stored as sent; nothing here checks that the month is
         * in range.
         */
        private int year;
        private int month;
        private String block;
        private String unit;
        private String room;
        private int quantity;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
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

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
