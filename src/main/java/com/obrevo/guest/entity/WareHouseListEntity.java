/*
 * Holds a warehouse reply: a numeric code, a message and a list of DataBean entries, each a
 * warehouse id with its display name.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of material/getWarehouse: the warehouses of this user. */
public class WareHouseListEntity {

    private int code;
    private String message;
    /**
     * Null until set; an empty list and a missing list are different states for callers.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Id kept as a string, so it is matched or sent on as text rather than as a number.
         */
        private String wareHouseId;
        private String wareHouseName;

        public String getWareHouseId() {
            return wareHouseId;
        }

        public void setWareHouseId(String wareHouseId) {
            this.wareHouseId = wareHouseId;
        }

        public String getWareHouseName() {
            return wareHouseName;
        }

        public void setWareHouseName(String wareHouseName) {
            this.wareHouseName = wareHouseName;
        }
    }
}
