/*
 * Holds a worker summary as plain mutable state: a status code and message, several integer
 * counts, a version string and a list of per-worker records of the nested WorkerlistBean type.
 * Each accessor only reads or writes one field, with no validation and no defaults beyond Java's
 * zero and null. Totals such as allNumber are never computed from the list. Only the nested record
 * implements Serializable; the outer holder does not.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

public class AllWorkerEntity {

    /**
     * The integer status is stored as given, and nothing in this class interprets or checks its
     * value.
     */
    private int code;
    /**
     * allNumber, freeNumberList, ralNumberList and busyNumber are independent ints that start at
     * 0. Nothing makes them add up to each other or match the size of workerlist.
     */
    private int allNumber;
    private int freeNumberList;
    private int ralNumberList;
    private int busyNumber;
    private String message;
    /**
     * verson has this spelling in the field, the getter and the setter alike, so a rename has to
     * change all three together.
     */
    private String verson;
    /**
     * Stays null until setWorkerlist runs. getWorkerlist hands back that same list, so edits made
     * through it change this holder's data.
     */
    private List<WorkerlistBean> workerlist;

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFreeNumberList() {
        return freeNumberList;
    }

    public void setFreeNumberList(int freeNumberList) {
        this.freeNumberList = freeNumberList;
    }

    public int getRalNumberList() {
        return ralNumberList;
    }

    public void setRalNumberList(int ralNumberList) {
        this.ralNumberList = ralNumberList;
    }

    public int getBusyNumber() {
        return busyNumber;
    }

    public void setBusyNumber(int busyNumber) {
        this.busyNumber = busyNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVerson() {
        return verson;
    }

    public void setVerson(String verson) {
        this.verson = verson;
    }

    public List<WorkerlistBean> getWorkerlist() {
        return workerlist;
    }

    public void setWorkerlist(List<WorkerlistBean> workerlist) {
        this.workerlist = workerlist;
    }

    /**
     * Holds one worker's record. Implementing Serializable allows Java serialization, but that
     * succeeds only if every non-null field value is serializable as well, including whatever
     * objects were put in the Object-typed fields.
     */
    public static class WorkerlistBean implements Serializable{
        private String roleName;//角色名称
        private int rowState;
        private String createDate;
        private int id;
        private String name;
        private String phone;
        private int communityId;
        private int status;
        private int totalRepairNum;//维修单总量
        private int totalScore;//总评分
        /**
         * labels, masterWorkTimeVo, score, labelName, state and lastModifiedDate are declared
         * Object, so a reader must check the runtime type and cast before using them.
         */
        private Object labels;//标签
        private Object masterWorkTimeVo;//师傅工作时间项的模型集合。
        /**
         * score is kept apart from the int totalScore, and setting one leaves the other unchanged.
         */
        private Object score;//评分。
        private Object labelName;//标签名。
        /**
         * processing, finished, onRepair and unFinished are plain ints. Nothing checks them
         * against totalRepairNum or against each other.
         */
        private int processing; //进行中
        private Object state;//状态
        private int finished;//已完成
        private int onRepair;//维修中
        private int unFinished;//未完成
        private Object lastModifiedDate;//修改日期
        /**
         * role is an int held apart from roleName, so the code and the name can disagree.
         */
        private int role;

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getRowState() {
            return rowState;
        }

        public void setRowState(int rowState) {
            this.rowState = rowState;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTotalRepairNum() {
            return totalRepairNum;
        }

        public void setTotalRepairNum(int totalRepairNum) {
            this.totalRepairNum = totalRepairNum;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        public Object getMasterWorkTimeVo() {
            return masterWorkTimeVo;
        }

        public void setMasterWorkTimeVo(Object masterWorkTimeVo) {
            this.masterWorkTimeVo = masterWorkTimeVo;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getLabelName() {
            return labelName;
        }

        public void setLabelName(Object labelName) {
            this.labelName = labelName;
        }

        public int getProcessing() {
            return processing;
        }

        public void setProcessing(int processing) {
            this.processing = processing;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public int getOnRepair() {
            return onRepair;
        }

        public void setOnRepair(int onRepair) {
            this.onRepair = onRepair;
        }

        public int getUnFinished() {
            return unFinished;
        }

        public void setUnFinished(int unFinished) {
            this.unFinished = unFinished;
        }

        public Object getLastModifiedDate() {
            return lastModifiedDate;
        }

        public void setLastModifiedDate(Object lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }
    }
}
