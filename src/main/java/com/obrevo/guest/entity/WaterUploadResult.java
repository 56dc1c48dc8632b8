package com.obrevo.guest.entity;

/** Reply of master/batchGeneratePayLiving for water: 0 accepted, -1 rejected with a message. */
public class WaterUploadResult {

    private int code;
    private String message;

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
}
