/*
 * Holds a code and a list of repair types, each an int id with its display name typeName. There is
 * no message field, so the code is the only status this reply keeps.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of task/queryForType: the repair types. Not RepairTypeEntity, which is the grouped row of
 * the pinned-header list.
 */
public class RepairTypeEntityCopy {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so an id is 0 until set and cannot be told apart from a real id of 0.
         */
        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
