/*
 * Holds an int result code and a message, both stored as sent and not interpreted in this class.
 */
package com.obrevo.guest.entity;

/**
 * 电表抄表上传结果; code -1 means rejected.
 */
public class ElectricityUploadResult {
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
