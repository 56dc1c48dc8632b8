/*
 * Holds a point-photo reply: a code, a message and a list of photo rows, each an id plus an image
 * address string, with plain accessors only.
 */
package com.obrevo.guest.rongketong.entity;

import java.util.List;

/** Reply of patrolPlan/queryPointPhoto: the photos attached to a point. */
public class EnclosureEntity {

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

    /**
     * Null when the list was never set, so an empty list and a missing one are different states.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /** Null for the local "add photo" row. */
        private Integer id;
        /**
         * Stored as the raw string; nothing here checks or resolves it.
         */
        private String imgAddress;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getImgAddress() {
            return imgAddress;
        }

        public void setImgAddress(String imgAddress) {
            this.imgAddress = imgAddress;
        }
    }
}
