/*
 * Holds a community-point reply as a code and a list of point rows (id, name, no, address). Each
 * row is a plain bean whose fields keep whatever was set and otherwise default to 0 or null.
 */
package com.obrevo.guest.rongketong.entity;

import java.util.List;

/** Reply of worktask/queryCommunityPoint in the array form read by MyChoicePointActivity. */
public class MyPointPositionEntity {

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
         * A primitive int, so a row whose id was never set reads 0 rather than null and cannot be
         * told apart from a real id of 0.
         */
        private int id;
        private String name;
        private String no;
        private String pointAddress;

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

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getPointAddress() {
            return pointAddress;
        }

        public void setPointAddress(String pointAddress) {
            this.pointAddress = pointAddress;
        }
    }
}
