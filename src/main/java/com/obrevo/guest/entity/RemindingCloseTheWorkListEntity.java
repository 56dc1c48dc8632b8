/*
 * Holds a code, a message and a list of contacts where each entry carries only a phone number as
 * text. data is null until setData runs and an entry's phone is null until setPhone runs, so a
 * caller dialing the numbers has to expect both.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of worktask/remindCloseWorktask: the people to call about closing the task. */
public class RemindingCloseTheWorkListEntity {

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

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
