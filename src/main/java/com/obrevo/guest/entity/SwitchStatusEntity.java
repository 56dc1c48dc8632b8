package com.obrevo.guest.entity;

/**
 * Reply of task/updateMaster; a new instance is also posted on EventBus after a status switch.
 */
public class SwitchStatusEntity {

    private int code;

    public SwitchStatusEntity() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
