/*
 * Wraps the work-task class reply in a code, a message and a list of classes, each an id and a
 * remark. Only the row type is Serializable and the outer reply is not, so a single row can be
 * passed on but serializing the whole reply would fail.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

/** Reply of worktask/getRepairWorktaskType: public-area work-task classes. */
public class PublicAreaWorkOrderClassEntity {

    private int code;
    private String message;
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

    /** Returned to the caller as a Serializable extra. */
    public static class DataBean implements Serializable {

        /**
         * Kept as a string, so the id is passed on as text rather than as a number.
         */
        private String id;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
