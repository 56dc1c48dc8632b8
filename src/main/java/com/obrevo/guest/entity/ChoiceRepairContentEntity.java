/*
 * Holds a reply whose data is a list of selectable items, each with a server id, an integer code,
 * a name and a standard integral value. The outer code and the list are plain fields. Each nested
 * item also has a boolean that starts false and changes only through setChecked, so a list can
 * carry selection state next to the server values.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 维修内容(积分配置)三级列表 (integralConfig/queryByCode)
 */
public class ChoiceRepairContentEntity {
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

    /**
     * One item; checked is a local selection flag, not sent by the server.
     */
    public static class DataBean {
        /**
         * Boxed Integer, unlike code, so a missing id stays null instead of 0.
         */
        private Integer id;
        private int code;
        private String name;
        /**
         * Also boxed, so a missing value stays null, and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer standardIntegral;
        private boolean checked;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getStandardIntegral() {
            return standardIntegral;
        }

        public void setStandardIntegral(Integer standardIntegral) {
            this.standardIntegral = standardIntegral;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
