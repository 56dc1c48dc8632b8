package com.obrevo.guest.entity;

/** Reply of worktask/turnWorktask and task/turnRepair on the transfer screens. */
public class TransferMasterWorkListEntity {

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
