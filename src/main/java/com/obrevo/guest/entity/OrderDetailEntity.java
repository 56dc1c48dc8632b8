/*
 * Holds one order's detail reply: a status code and message, then one data object with the order's
 * flags, address, contacts, timeline dates, fee and materials. Dates and times are kept as the
 * text received, so ordering or reformatting them needs parsing. The numeric flags are ints that
 * read 0 when never set, which matches none of their listed values. Setters fill it and getters
 * read it, with no checks or conversions.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of task/getPairById as read by MyOrderDetailActivity and OtherOrderDetailActivity. */
public class OrderDetailEntity {

    private int code;
    private String message;
    /**
     * Null when never set; every detail read goes through it, so check it first.
     */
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

        /** Minutes the order is overdue. */
        private int minute;
        /** 1 normal, 2 serious. */
        private int property;
        /** 1 in warranty, 2 out of warranty. */
        private int warranty;
        /**
         * A separate int from warranty, and nothing keeps the two in step.
         */
        private int masterWarranty;
        private String houseTypeName;
        /**
         * houseType and houseTypeName are held separately, so a change to one does not update the
         * other.
         */
        private String houseType;
        private String repairsTypeName;
        private String appointmentTime;
        /** Never null in the reply; the screens iterate it directly. */
        private List<String> images;
        private String remark;
        /**
         * Block, unit and room are separate strings. The caller joins them into one address, for
         * example 3, 2 and 501, and any of them may be null.
         */
        private String block;
        private String unit;
        private String room;
        private String mobile;
        /** Timeline state: 0 not grabbed, 1 grabbed, 2 arrived, 3 repaired. */
        private int state;
        /**
         * The timeline dates are plain strings; one that was never set stays null and must be
         * checked before display.
         */
        private String createDate;
        private String orderTime;
        private String visitDate;
        private String submitDate;
        private String finishDate;
        private String closeTime;
        private String closeReason;
        private String worker;
        private String workerMobile;
        /**
         * This acceptance state is text, while the state field above is an int, so the two are
         * compared in different ways.
         */
        private String accepState;
        /** 1 charged, 0 free. */
        private int charge;
        /** Fee in cents. */
        private int fee;
        private String masterRecord;
        /**
         * Null when never set, so check it before iterating.
         */
        private List<MaterialsBean> materials;
        private int score;

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getWarranty() {
            return warranty;
        }

        public void setWarranty(int warranty) {
            this.warranty = warranty;
        }

        public int getMasterWarranty() {
            return masterWarranty;
        }

        public void setMasterWarranty(int masterWarranty) {
            this.masterWarranty = masterWarranty;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public void setHouseTypeName(String houseTypeName) {
            this.houseTypeName = houseTypeName;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getRepairsTypeName() {
            return repairsTypeName;
        }

        public void setRepairsTypeName(String repairsTypeName) {
            this.repairsTypeName = repairsTypeName;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        /**
         * Returns the held list itself, so changes made through it change this object.
         */
        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Values outside 0 to 3 pass through unchecked, so a timeline keyed on 0 to 3 must bound
         * this value.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public void setVisitDate(String visitDate) {
            this.visitDate = visitDate;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getCloseReason() {
            return closeReason;
        }

        public void setCloseReason(String closeReason) {
            this.closeReason = closeReason;
        }

        public String getWorker() {
            return worker;
        }

        public void setWorker(String worker) {
            this.worker = worker;
        }

        public String getWorkerMobile() {
            return workerMobile;
        }

        public void setWorkerMobile(String workerMobile) {
            this.workerMobile = workerMobile;
        }

        public String getAccepState() {
            return accepState;
        }

        public void setAccepState(String accepState) {
            this.accepState = accepState;
        }

        /**
         * Charge and fee are independent fields: a free order (charge 0) can still hold a nonzero
         * fee, so test charge before showing the fee.
         */
        public int getCharge() {
            return charge;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        /**
         * Returns cents as an int. Divide by 100.0 for display: 1250 gives 12.5, while the integer
         * division 1250 / 100 gives 12 and drops the 50 cents.
         */
        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getMasterRecord() {
            return masterRecord;
        }

        public void setMasterRecord(String masterRecord) {
            this.masterRecord = masterRecord;
        }

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public void setMaterials(List<MaterialsBean> materials) {
            this.materials = materials;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Material line of an order: a name and a whole-number quantity. Unlike the consumption
         * record's rows it has no price and is not Serializable.
         */
        public static class MaterialsBean {

            private String materialName;
            private int quantity;

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            /**
             * Reads 0 when unset, which looks the same as a real zero quantity.
             */
            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }
    }
}
