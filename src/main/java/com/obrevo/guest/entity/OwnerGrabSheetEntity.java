package com.obrevo.guest.entity;

/**
 * Reply of task/startDealRepair (and rushRepairOrder/orderRepair). A new empty instance is also
 * posted on EventBus to refresh the order lists.
 */
public class OwnerGrabSheetEntity {

    private int code;
    private String message;
    private String data;

    public OwnerGrabSheetEntity() {
    }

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
