/*
 * Holds an unqualified-objects reply: a code, a message and a bare list of object ids, with no row
 * type.
 */
package com.obrevo.guest.rongketong.entity;

import java.util.List;

/** Reply of patrolPlan/queryNotQualifiedObjectId: ids of the objects marked unqualified. */
public class NotQualifiedObjectIdEntity {

    private int code;
    private String message;
    /**
     * The elements are boxed Integers, so the list may hold null entries, and unboxing one into an
     * int throws NullPointerException.
     */
    private List<Integer> data;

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

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
