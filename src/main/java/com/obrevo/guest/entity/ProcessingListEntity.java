package com.obrevo.guest.entity;

/** Reply of worktask/dealWorktask as read by the pending list: only the code matters. */
public class ProcessingListEntity {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
