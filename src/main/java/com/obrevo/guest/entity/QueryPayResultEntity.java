package com.obrevo.guest.entity;

/**
 * Reply of masterCharge/checkOrderStatus: code is the payment state (1 paid, 7 timed out, else
 * pending).
 */
public class QueryPayResultEntity {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
