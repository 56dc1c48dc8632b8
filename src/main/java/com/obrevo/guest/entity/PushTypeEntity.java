/*
 * Holds the fields of one notification as plain storage: int codes, string ids and several text
 * fields. No method checks or converts anything; each setter writes one field and each getter
 * reads it back. Int fields read 0 and String fields read null until their setters run.
 */
package com.obrevo.guest.entity;

public class PushTypeEntity {

    /**
     * 通知的类型
     */

    private int type;
    private int newType;
    /**
     * rId has two accessor pairs, getrId/setrId and getRId/setRId; both read and write this one
     * field, so either pair sees the other's changes.
     */
    private int rId;
    private String repairId;//维修单ID
    private String worktaskId;//工单ID
    private String urlBack;
    private String dayNight;
    private int property;
    private String popMsg; //提示 信息
    /**
     * Kept as a String; nothing here parses it into a number.
     */
    private String actualIntegral; // 实际积分

    public String getActualIntegral() {
        return actualIntegral;
    }

    public void setActualIntegral(String actualIntegral) {
        this.actualIntegral = actualIntegral;
    }

    public String getPopMsg() {
        return popMsg;
    }

    public void setPopMsg(String popMsg) {
        this.popMsg = popMsg;
    }

    public String getDayNight() {
        return dayNight;
    }

    public void setDayNight(String dayNight) {
        this.dayNight = dayNight;
    }

    public String getWorktaskId() {
        return worktaskId;
    }

    public void setWorktaskId(String worktaskId) {
        this.worktaskId = worktaskId;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getUrlBack() {
        return urlBack;
    }

    public void setUrlBack(String urlBack) {
        this.urlBack = urlBack;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRId() {
        return rId;
    }

    public void setRId(int RId) {
        rId = RId;
    }
}
