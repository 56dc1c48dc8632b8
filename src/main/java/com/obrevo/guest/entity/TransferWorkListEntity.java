/*
 * Holds the reply listing masters a task can go to: a code, a message, and a DataBean with a
 * CountDataBean of head counts and a list of ListDataBean entries, one per master. Only
 * ListDataBean is Serializable, so single entries can be passed on alone while the outer types
 * cannot be serialized.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

/** Reply of worktask/queryMaster: masters a work task can be transferred to. */
public class TransferWorkListEntity {

    private int code;
    private String message;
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

    /**
     * Payload with two parts that are read separately: countData for the summary and listData for
     * the rows.
     */
    public static class DataBean {

        private CountDataBean countData;
        /**
         * Null until set; nothing here ties the list length to CountDataBean's total.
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
         * Holds total, free, busy and rest as given; nothing checks that free, busy and rest add
         * up to total.
         */
        public static class CountDataBean {

            private int total;
            private int free;
            private int busy;
            private int rest;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getFree() {
                return free;
            }

            public void setFree(int free) {
                this.free = free;
            }

            public int getBusy() {
                return busy;
            }

            public void setBusy(int busy) {
                this.busy = busy;
            }

            public int getRest() {
                return rest;
            }

            public void setRest(int rest) {
                this.rest = rest;
            }
        }

        /** Returned to the caller as a Serializable extra. */
        public static class ListDataBean implements Serializable {

            /**
             * Integer rather than int, so id can be null where the int fields fall back to 0.
             */
            private Integer id;
            private String name;
            private String phone;
            /**
             * Int status, 0 when never set; the counts in CountDataBean are not derived from these
             * values here.
             */
            private int status;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
