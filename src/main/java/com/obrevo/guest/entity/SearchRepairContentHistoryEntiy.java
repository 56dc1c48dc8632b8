/*
 * Holds a code and a list of matching contents, each an int id, a name and an optional standard
 * integral. The integral is a boxed Integer so a missing value stays distinct from 0, while the id
 * is a primitive.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of integralConfig/queryByParam: repair contents matching the search text. Not the local
 * search-history row SearchRepariContentHistoryEntity.
 */
public class SearchRepairContentHistoryEntiy {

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
         * An int, so an unset id reads as 0, unlike standardIntegral which reads as null.
         */
        private int id;
        private String name;
        /** Null when the content carries no standard integral. */
        private Integer standardIntegral;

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

        /**
         * Returns the boxed value; assigning a null result to an int throws NullPointerException
         * on unboxing, so check for null first.
         */
        public Integer getStandardIntegral() {
            return standardIntegral;
        }

        public void setStandardIntegral(Integer standardIntegral) {
            this.standardIntegral = standardIntegral;
        }
    }
}
