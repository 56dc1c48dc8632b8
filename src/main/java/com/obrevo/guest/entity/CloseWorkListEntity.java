package com.obrevo.guest.entity;

/**
 * 工单关闭/回退结果 (worktask/closeWorktask, worktask/fallbackWorktask).
 */
public class CloseWorkListEntity {
    private int code;
    private String message;
    /**
     * fallbackWorktask sends a text here (shown when code is not 0), closeWorktask sends the task
     * detail object, so the field takes any JSON value and getData gives it as text.
     */
    private Object data;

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
        return data == null ? null : String.valueOf(data);
    }

    public void setData(Object data) {
        this.data = data;
    }
}
