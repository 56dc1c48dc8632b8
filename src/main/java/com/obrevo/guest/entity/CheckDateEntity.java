/*
 * Mutable holder for a reply that carries an int status code and a String payload, with one getter
 * and one setter per field.
 */
package com.obrevo.guest.entity;

/**
 * 房屋交房/保修日期查询; data is shown as-is.
 */
public class CheckDateEntity {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
