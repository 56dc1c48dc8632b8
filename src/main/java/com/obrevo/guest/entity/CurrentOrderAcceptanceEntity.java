/*
 * Holds an int result code and a message text; neither value is checked or interpreted in this
 * class.
 */
package com.obrevo.guest.entity;

/**
 * 工单验收评价结果
 */
public class CurrentOrderAcceptanceEntity {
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
