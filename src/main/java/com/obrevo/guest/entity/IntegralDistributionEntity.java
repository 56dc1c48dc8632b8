/*
 * Models the community's repair masters offered for splitting an order's integral: a code plus a
 * list of masters, each with id, name, avatar, role and a slot for the share typed in for them.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 小区维修师傅列表, used to split the order integral.
 */
public class IntegralDistributionEntity {
    private int code;
    /**
     * Masters in the order set; stays null until set.
     */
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
     * textIntegral holds the integral typed in for this master.
     */
    public static class DataBean {
        /**
         * Identifies which master a share belongs to.
         */
        private int id;
        private String name;
        private String headImg;
        private String roleName;
        /**
         * Held as text, so empty or non-numeric input is stored as is and must be checked before
         * it is used as a number.
         */
        private String textIntegral;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getTextIntegral() {
            return textIntegral;
        }

        public void setTextIntegral(String textIntegral) {
            this.textIntegral = textIntegral;
        }
    }
}
