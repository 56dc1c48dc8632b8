/*
 * Holds a rooms reply as a status code plus a list of room rows, each pairing a room label with
 * house and owner identifiers kept as strings. It has no logic: data is null until setData is
 * called, and code is 0 until setCode is called.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of masterCharge/queryHouseCasCade with type=room: the rooms of a unit. */
public class PropertyRoomEntity {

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
     * One room; houseId and ownerId are strings, so the identifiers are kept as text with no
     * numeric conversion.
     */
    public static class DataBean {

        private String room;
        private String houseId;
        private String ownerId;

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }
    }
}
