/*
 * Holds a point-objects reply as a code, a message and a list of id and name pairs, all plain
 * beans with no logic.
 */
package com.obrevo.guest.rongketong.entity;

import java.util.List;

/** Reply of worktask/queryCommunityPointObject: the objects at a point. */
public class SelectObjectIdEntity {

    private int code;
    private String message;
    /**
     * Left null unless setData is called, so callers need a null check before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so an unset id reads 0.
         */
        private int id;
        private String objectName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }
    }
}
