/*
 * Holds the reply for one owner order or complaint: a code and message, then a DataBean with the
 * order's fields, its images and a list of FlowsBean timeline steps. Each step can carry its own
 * images and MaterialsBean rows. Data only moves downward, from the outer object through data,
 * flows and materials. Nothing is computed: each getter returns the stored reference and each
 * setter replaces it. Lists stay null until set, so a reader walking data, then flows, then
 * materials checks each level for null.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of task/queryRepairDetail (and task/getPairById on the owner screen): an owner order or a
 * complaint with its flow timeline.
 */
public class OwnerOrderDetailsEntity {

    /**
     * Reads 0 when nothing set it, so a 0 here cannot be told apart from an unset code.
     */
    private int code;
    private String message;
    /**
     * Null until set; every detail read goes through it, so callers check it before calling
     * getData().getFlows() or similar.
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

    /**
     * Shares field names such as houseInfo, dealState, tagName and serviceType with
     * OwnerMyOrderListEntity.ListBean, but it is a separate class. A change to one does not carry
     * over to the other.
     */
    public static class DataBean {

        /**
         * Reads 0 until set, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private int taskTypeId;
        private String taskTypeName;
        private int secondTypeId;
        private String secondTypeName;
        private int tag;
        private String houseId;
        private String houseInfo;
        private String ownerName;
        private String mobile;
        private String remark;
        /**
         * The order's own images. Null until set, which differs from an empty list; each FlowsBean
         * keeps its own separate images list.
         */
        private List<String> images;
        private String createDate;
        private int property;
        /**
         * orderTimeout, operateTimeout and isFollow are ints, not booleans, so readers compare
         * them against numbers. Each also reads 0 when unset.
         */
        private int orderTimeout;
        private int operateTimeout;
        private int isFollow;
        private int dealState;
        private int warranty;
        private String tagName;
        /**
         * Text that is never parsed here. homeDate and homeDatePeriod below are kept as two more
         * separate strings and are never joined in this class.
         */
        private String appointmentTime;
        private String equipName;
        /** Shown after "工单标准积分: " when present; the reply may send a number or a text. */
        private String standardIntegral;
        /** "1" basic, "2" value-added. */
        private String serviceType;
        /**
         * Product name on the detail reply. The list row holds the same kind of value under the
         * name productName, so code that moves data between the two maps it by hand.
         */
        private String perfectHomeProductName;
        /**
         * Reads 0 when unset.
         */
        private int productNumber;
        private String homeDate;
        private String homeDatePeriod;
        /**
         * Timeline steps, kept in whatever order they were set. Nothing here sorts them by
         * createDate.
         */
        private List<FlowsBean> flows;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTaskTypeId() {
            return taskTypeId;
        }

        public void setTaskTypeId(int taskTypeId) {
            this.taskTypeId = taskTypeId;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public int getSecondTypeId() {
            return secondTypeId;
        }

        public void setSecondTypeId(int secondTypeId) {
            this.secondTypeId = secondTypeId;
        }

        public String getSecondTypeName() {
            return secondTypeName;
        }

        public void setSecondTypeName(String secondTypeName) {
            this.secondTypeName = secondTypeName;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseInfo() {
            return houseInfo;
        }

        public void setHouseInfo(String houseInfo) {
            this.houseInfo = houseInfo;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getOrderTimeout() {
            return orderTimeout;
        }

        public void setOrderTimeout(int orderTimeout) {
            this.orderTimeout = orderTimeout;
        }

        public int getOperateTimeout() {
            return operateTimeout;
        }

        public void setOperateTimeout(int operateTimeout) {
            this.operateTimeout = operateTimeout;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getDealState() {
            return dealState;
        }

        public void setDealState(int dealState) {
            this.dealState = dealState;
        }

        public int getWarranty() {
            return warranty;
        }

        public void setWarranty(int warranty) {
            this.warranty = warranty;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public String getEquipName() {
            return equipName;
        }

        public void setEquipName(String equipName) {
            this.equipName = equipName;
        }

        public String getStandardIntegral() {
            return standardIntegral;
        }

        public void setStandardIntegral(String standardIntegral) {
            this.standardIntegral = standardIntegral;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getPerfectHomeProductName() {
            return perfectHomeProductName;
        }

        public void setPerfectHomeProductName(String perfectHomeProductName) {
            this.perfectHomeProductName = perfectHomeProductName;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public void setProductNumber(int productNumber) {
            this.productNumber = productNumber;
        }

        public String getHomeDate() {
            return homeDate;
        }

        public void setHomeDate(String homeDate) {
            this.homeDate = homeDate;
        }

        public String getHomeDatePeriod() {
            return homeDatePeriod;
        }

        public void setHomeDatePeriod(String homeDatePeriod) {
            this.homeDatePeriod = homeDatePeriod;
        }

        /**
         * Returns the stored list itself, so changing it changes this DataBean.
         */
        public List<FlowsBean> getFlows() {
            return flows;
        }

        public void setFlows(List<FlowsBean> flows) {
            this.flows = flows;
        }

        /**
         * One step of the timeline. Its createDate and images belong to the step alone, separate
         * from the order-level fields of the same names in DataBean.
         */
        public static class FlowsBean {

            private String createDate;
            private String flowTypeName;
            private String operatorPhone;
            private String operateDetail;
            private String remark;
            /**
             * The images and materials of this step; each is null until set.
             */
            private List<String> images;
            private List<MaterialsBean> materials;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getFlowTypeName() {
                return flowTypeName;
            }

            public void setFlowTypeName(String flowTypeName) {
                this.flowTypeName = flowTypeName;
            }

            public String getOperatorPhone() {
                return operatorPhone;
            }

            public void setOperatorPhone(String operatorPhone) {
                this.operatorPhone = operatorPhone;
            }

            public String getOperateDetail() {
                return operateDetail;
            }

            public void setOperateDetail(String operateDetail) {
                this.operateDetail = operateDetail;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public List<MaterialsBean> getMaterials() {
                return materials;
            }

            public void setMaterials(List<MaterialsBean> materials) {
                this.materials = materials;
            }

            /**
             * A material name with a quantity that reads 0 when unset. No total across steps is
             * kept here, so adding, for example, 2 and 3 of the same material from two flows is
             * left to the caller.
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

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }
            }
        }
    }
}
