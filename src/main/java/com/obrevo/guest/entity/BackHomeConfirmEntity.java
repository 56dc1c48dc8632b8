/*
 * Holds only the code and message returned after a visit or finish step is submitted. The reply
 * has no data part to read.
 */
package com.obrevo.guest.entity;

/**
 * 完美回家 上门/完成 提交结果
 */
public class BackHomeConfirmEntity {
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
