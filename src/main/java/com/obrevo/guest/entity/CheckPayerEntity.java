package com.obrevo.guest.entity;

/**
 * 付款人校验; code 0 gives the account id in data, code 1 means a SMS code is needed.
 */
public class CheckPayerEntity {
    private int code;
    private String message;
    private String data;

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
