/*
 * Mutable holder for a result made of an int code and a message text, with a getter and a setter
 * for each.
 */
package com.obrevo.guest.entity;

/**
 * 申请关闭维修工单结果
 */
public class CloseOrderSuccessEntity {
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
