package com.obrevo.guest.entity;

import java.io.Serializable;

/**
 * 一位师傅分得的积分 (master id and value); passed in an ArrayList extra.
 */
public class IntegralEntity implements Serializable {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
