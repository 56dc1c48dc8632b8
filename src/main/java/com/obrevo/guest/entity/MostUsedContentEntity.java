/*
 * Carries the list of home functions: each has an id, a routing number, a display name and an icon
 * address, stored and returned as set.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of task/queryRecentlyFunction: the master's most used home functions. */
public class MostUsedContentEntity {

    private int code;
    /**
     * Null when never set, unlike an empty list; getData returns this same list object.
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
     * One function entry. Its int fields read 0 when unset, so an entry without moduleNo routes on
     * 0.
     */
    public static class DataBean {

        private int id;
        /** Same routing numbers as the login modules (1 repair orders ... 15). */
        private int moduleNo;
        private String name;
        /**
         * Held as given and may be null, so check it before loading the icon.
         */
        private String iconUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getModuleNo() {
            return moduleNo;
        }

        public void setModuleNo(int moduleNo) {
            this.moduleNo = moduleNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
