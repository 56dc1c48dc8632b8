package com.obrevo.guest.entity;

/** One row of the EditTextActivity sample list: a label and a second text. */
public class MyBean {

    private String name;
    private String value;

    public MyBean() {
    }

    public MyBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
