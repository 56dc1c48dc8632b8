/*
 * Holds a list of second-level types. Each row gives its own id and name, the id and name of the
 * first-level type it belongs to, and a category number.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of worktask/getSecondTaskType: second-level types of a work-task type. An empty list means
 * the type has no second level.
 */
public class NewspagerReportTypeTwoEntity {

    private int code;
    private String message;
    /**
     * Null when never set, which is not the same as an empty list; test for both before treating
     * the type as having no second level.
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

        private int id;
        private String name;
        /**
         * Repeats the parent type on every row, so rows from one reply normally share the same
         * tasktypeId.
         */
        private int tasktypeId;
        private String tasktypeName;
        /** 1 or 2; picks the row layout and what the chosen type leads to. */
        private int category;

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

        public int getTasktypeId() {
            return tasktypeId;
        }

        public void setTasktypeId(int tasktypeId) {
            this.tasktypeId = tasktypeId;
        }

        public String getTasktypeName() {
            return tasktypeName;
        }

        public void setTasktypeName(String tasktypeName) {
            this.tasktypeName = tasktypeName;
        }

        /**
         * Returns 0 when never set, which is neither 1 nor 2, so a switch on it needs a default
         * branch.
         */
        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }
    }
}
