/*
 * Holds a material-consumption reply as a three-level tree: a status code and message, a list of
 * consumption records, and under each record the list of materials used. Setters fill it and
 * getters read it back, with no checks or conversions, so each value is exactly what was set.
 * Unset int fields read 0 and unset objects read null. Only the material rows implement
 * Serializable, so that list can go into a Bundle on its own, but the record that holds it cannot.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of material/getMaterialConsumeRecord: one row per consumption record, newest page by page.
 */
public class MaterialHistoryRecordEntity {

    /**
     * Reads 0 when never set, so a missing code cannot be told apart from a real 0.
     */
    private int code;
    private String message;
    /**
     * Null when setData was never called, which is not the same as an empty list; check for null
     * before iterating.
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

    /**
     * Returns the held list itself, so adding or removing through it changes this reply.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One consumption record. It does not implement Serializable, so its fields and its materials
     * list can be passed on, but the record as a whole cannot.
     */
    public static class DataBean {

        /**
         * The text fields go to ConsumeDetailsActivity as String extras, so they are typed String even
         * where the reply may send a number.
         */
        private String number;
        private String createDate;
        private String masterName;
        private String masterRoleName;
        private String lastModifiedDate;
        private String wareHouseName;
        /**
         * Totals are text, so sums or comparisons need parsing first; for example "12.50" must go
         * through Double.parseDouble before it can be added.
         */
        private String totalAmount;
        private String totalCount;
        private String taskType;
        /**
         * The task id is text, so it is compared with equals, not ==.
         */
        private String taskId;
        /**
         * Held as a String, so any test on it compares text, not a boolean.
         */
        private String isOther;
        /** Handed to ConsumeDetailsActivity through a Bundle, so the rows are Serializable. */
        private List<MaterialsBean> materials;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getMasterRoleName() {
            return masterRoleName;
        }

        public void setMasterRoleName(String masterRoleName) {
            this.masterRoleName = masterRoleName;
        }

        public String getLastModifiedDate() {
            return lastModifiedDate;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public String getWareHouseName() {
            return wareHouseName;
        }

        public void setWareHouseName(String wareHouseName) {
            this.wareHouseName = wareHouseName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getIsOther() {
            return isOther;
        }

        public void setIsOther(String isOther) {
            this.isOther = isOther;
        }

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public void setMaterials(List<MaterialsBean> materials) {
            this.materials = materials;
        }

        /**
         * Has only String and int fields, so the whole list serializes. A new field must also be
         * Serializable or transient, or serializing the rows fails.
         */
        public static class MaterialsBean implements Serializable {

            private String materialName;
            /**
             * Price is text while quantity is an int, so a line cost needs parsing first; for
             * example price "2.5" and quantity 4 give 2.5 * 4 = 10.0 only after
             * Double.parseDouble.
             */
            private String price;
            private int quantity;

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }
    }
}
