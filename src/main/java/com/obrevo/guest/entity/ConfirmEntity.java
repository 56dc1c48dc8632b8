package com.obrevo.guest.entity;

/**
 * 上门确认结果; also posted on EventBus to refresh the order lists.
 */
public class ConfirmEntity {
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
