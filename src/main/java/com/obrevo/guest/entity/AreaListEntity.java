/*
 * Holds the parsed reply that lists the communities the master can switch to. It carries a code, a
 * message and the community list, where each entry is an id with a display name.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 可切换小区列表 (masterLogin/getMasterCommunityList); the list is at the top level, not under data.
 */
public class AreaListEntity {
    private int code;
    private String message;
    /**
     * This is null when the reply carries no list; nothing here substitutes an empty one.
     */
    private List<CommunityListBean> communityList;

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

    public List<CommunityListBean> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityListBean> communityList) {
        this.communityList = communityList;
    }

    public static class CommunityListBean {
        private int id;
        private String name;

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
    }
}
