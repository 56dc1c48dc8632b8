/*
 * Holds the reply read by ChoicePointActivity: a code and a DataBean whose list holds ListBean
 * points. Each point has an int id plus text name, tianwenId, address and number. There is no
 * message field, so a failed reply here carries only its code. Nothing is computed, and getList
 * returns the stored list itself.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of worktask/queryCommunityPoint in the list form read by ChoicePointActivity. */
public class PointPositionEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, which is not the same as an empty list of points.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int id;
            private String name;
            private String tianwenId;
            private String address;
            /**
             * Text rather than an int, so leading zeros in a value such as "007" are kept.
             */
            private String number;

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

            public String getTianwenId() {
                return tianwenId;
            }

            public void setTianwenId(String tianwenId) {
                this.tianwenId = tianwenId;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
