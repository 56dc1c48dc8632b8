package com.obrevo.guest.entity;

/** Reply of task/repairCompleteSubmit; also posted on EventBus to refresh the order lists. */
public class OwenerOrderCommitEntity {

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
