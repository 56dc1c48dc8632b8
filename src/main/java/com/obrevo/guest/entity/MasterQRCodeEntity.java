package com.obrevo.guest.entity;

/**
 * Reply of masterLogin/getMasterQRCodeContent: data is the text encoded into the master's QR image.
 */
public class MasterQRCodeEntity {

    private int code;
    private String data;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
