/*
 * Plain holder for a reply: a numeric status code, a message and a nested DataBean with the
 * created task's id, number and remark. Every value goes in through a setter and comes out through
 * a getter, with no checks or other logic.
 */
package com.obrevo.guest.entity;

/** Reply of worktask/saveWorkTask: the created work task. */
public class SubmissionEntity {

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
     * Payload of the reply. getData returns null until setData has been called, so anything
     * reading id or number depends on it being set.
     */
    public static class DataBean {

        private String id;
        private String number;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
