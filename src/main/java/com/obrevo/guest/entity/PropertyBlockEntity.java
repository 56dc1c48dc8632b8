/*
 * Holds the block-level reply as a code and a plain list of building names, with no message and no
 * wrapping DataBean; data is null until set.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of masterCharge/queryHouseCasCade with type=block: the building names. */
public class PropertyBlockEntity {

    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
