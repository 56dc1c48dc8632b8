/*
 * Mutable holder for a reply with an int code, a message text and a String data value. Each field
 * has a plain getter and setter, and it stays 0 or null until it is set.
 */
package com.obrevo.guest.entity;

/**
 * 付款人短信验证码校验; data is the account id.
 */
public class CheckPayerCodeEntity {
    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
