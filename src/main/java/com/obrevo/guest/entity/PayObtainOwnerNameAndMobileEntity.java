/*
 * Holds the payer lookup reply: a code and message plus a DataBean with only the owner's name and
 * mobile as text. Nothing is derived here. data stays null until set, so a caller checks it before
 * calling getData().getOwnerName().
 */
package com.obrevo.guest.entity;

/** Reply of masterCharge/getPayerInfo: the payer of a house. */
public class PayObtainOwnerNameAndMobileEntity {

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
     * Both fields are plain text and are null until set.
     */
    public static class DataBean {

        private String ownerName;
        private String mobile;

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
