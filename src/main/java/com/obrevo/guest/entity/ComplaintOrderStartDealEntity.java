package com.obrevo.guest.entity;

/**
 * 投诉工单处理结果; also posted on EventBus to refresh the complaint lists.
 */
public class ComplaintOrderStartDealEntity {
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
