/*
 * Holds only the code and message of the cancel reply, so the caller can tell whether the order
 * was cancelled only from code.
 */
package com.obrevo.guest.entity;

/**
 * 取消商城订单结果
 */
public class CancellationOfOrderEntity {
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
