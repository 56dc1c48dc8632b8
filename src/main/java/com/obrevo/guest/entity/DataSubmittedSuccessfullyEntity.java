/*
 * Plain holder for an int code and a message string, both stored exactly as passed to their
 * setters.
 */
package com.obrevo.guest.entity;

/**
 * 工单处理完成提交结果
 */
public class DataSubmittedSuccessfullyEntity {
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
