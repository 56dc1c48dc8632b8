/*
 * Holds the result of one order-grab request: a status code, a message and the won flag. Nothing
 * here computes anything, and a rushFlag that is never set reads false, meaning not won.
 */
package com.obrevo.guest.entity;

/**
 * 抢单结果; rushFlag true means the order was won.
 */
public class GrabResultEntity {
    private int code;
    private String message;
    private boolean rushFlag;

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

    public boolean isRushFlag() {
        return rushFlag;
    }

    public void setRushFlag(boolean rushFlag) {
        this.rushFlag = rushFlag;
    }
}
