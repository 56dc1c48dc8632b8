/*
 * Holds a code, a message and a data object wrapping one list of patrol objects, each a display
 * name and a tianWenId string. The extra data level means a caller reads getData().getList(), and
 * either step can be null until its setter runs.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of workObject/query: the patrol objects of a point (older flow). */
public class SelectPatrolImageEntity {

    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only field of data; the wrapper carries no paging or count alongside the list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String name;
            /**
             * tianWenId is kept as a string exactly as received; the class attaches no meaning to
             * it.
             */
            private String tianWenId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTianWenId() {
                return tianWenId;
            }

            public void setTianWenId(String tianWenId) {
                this.tianWenId = tianWenId;
            }
        }
    }
}
