/*
 * Mutable holder for a reply made of an int status code and a message, each with a plain getter
 * and setter.
 */
package com.obrevo.guest.entity;

/**
 * 商城订单确认收货结果
 */
public class ConfirmationOfReceiptEntity {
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
