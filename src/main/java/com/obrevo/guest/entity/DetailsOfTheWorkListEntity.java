/*
 * Holds the detailed view of one work item: an int code and a message around a data object with
 * type, state, timing, location, people and a list of flow steps. All times arrive as text,
 * including the server's current time and the timeout period in minutes, and must be parsed before
 * any comparison. Each flow step records who acted, what was done and when, and may list materials
 * with quantities and image strings. No field is computed or checked here; every accessor reads or
 * writes the stored value as it is.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 工单详情 (worktask/queryTaskDetail, dealWorktask, closeWorktask)
 */
public class DetailsOfTheWorkListEntity {
    private int code;
    private String message;
    /**
     * Null when the reply carries no detail object, so check it before reading any field.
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
        /**
         * Primitive int id, unlike the String ids elsewhere in this object, so a missing id reads
         * 0.
         */
        private int id;
        private String taskTypeId;
        private String taskTypeName;
        /**
         * typeCode is a String, while tag, property, source, dealState and complete are ints that
         * default to 0 when absent; no constants for them are defined in this class.
         */
        private String typeCode;
        private int tag;
        private int property;
        private int source;
        private int dealState;
        private int complete;
        /**
         * createDate, ordersTime and finishDate are kept as raw text and stay null when the reply
         * omits them.
         */
        private String createDate;
        private String ordersTime;
        private String finishDate;
        /** server time, yyyy-MM-dd HH:mm:ss */
        private String currentTime;
        /** minutes */
        private String timeoutPeriod;
        /**
         * orderTimeout, dealTimeout and auditTimeout are separate ints stored as sent; none of
         * them is derived here from currentTime and timeoutPeriod.
         */
        private int orderTimeout;
        private int dealTimeout;
        private int auditTimeout;
        private String remark;
        /**
         * List of image strings, stored by reference, and null when absent.
         */
        private List<String> images;
        /**
         * equipId and equipName are independent Strings; the class does not check that both are
         * set together.
         */
        private String equipId;
        private String equipName;
        /**
         * pointObjIds is a List but pointObjNames is one String, so this class keeps no one-to-one
         * pairing between ids and names.
         */
        private String pointId;
        private String pointAutoId;
        private String pointName;
        private List<String> pointObjIds;
        private String pointObjNames;
        /**
         * The creator and master fields are independent texts for two people, and the phone
         * numbers are Strings, so leading zeros and symbols are kept.
         */
        private String creatorName;
        private String creatorRoleName;
        private String creatorPhone;
        private String masterName;
        private String masterPhone;
        private String headImg;
        /** may be absent */
        private String standardIntegral;
        /**
         * Flow steps stay in the order the list holds them; this class does not sort them by
         * createDate.
         */
        private List<FlowsBean> flows;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskTypeId() {
            return taskTypeId;
        }

        public void setTaskTypeId(String taskTypeId) {
            this.taskTypeId = taskTypeId;
        }

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public void setTaskTypeName(String taskTypeName) {
            this.taskTypeName = taskTypeName;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getDealState() {
            return dealState;
        }

        public void setDealState(int dealState) {
            this.dealState = dealState;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getOrdersTime() {
            return ordersTime;
        }

        public void setOrdersTime(String ordersTime) {
            this.ordersTime = ordersTime;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        /**
         * Returns the text unparsed. A SimpleDateFormat with pattern yyyy-MM-dd HH:mm:ss can read
         * it, and subtracting two parsed times gives milliseconds, so two times 90 minutes apart
         * differ by 5,400,000.
         */
        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * Returns the text unparsed. A value of "30" parses to 30 minutes, or 1,800,000 ms, and
         * Integer.parseInt throws on null or non-numeric text, so check it first.
         */
        public String getTimeoutPeriod() {
            return timeoutPeriod;
        }

        public void setTimeoutPeriod(String timeoutPeriod) {
            this.timeoutPeriod = timeoutPeriod;
        }

        public int getOrderTimeout() {
            return orderTimeout;
        }

        public void setOrderTimeout(int orderTimeout) {
            this.orderTimeout = orderTimeout;
        }

        public int getDealTimeout() {
            return dealTimeout;
        }

        public void setDealTimeout(int dealTimeout) {
            this.dealTimeout = dealTimeout;
        }

        public int getAuditTimeout() {
            return auditTimeout;
        }

        public void setAuditTimeout(int auditTimeout) {
            this.auditTimeout = auditTimeout;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored list itself, so changes made through it also change this object.
         */
        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getEquipId() {
            return equipId;
        }

        public void setEquipId(String equipId) {
            this.equipId = equipId;
        }

        public String getEquipName() {
            return equipName;
        }

        public void setEquipName(String equipName) {
            this.equipName = equipName;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPointAutoId() {
            return pointAutoId;
        }

        public void setPointAutoId(String pointAutoId) {
            this.pointAutoId = pointAutoId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public List<String> getPointObjIds() {
            return pointObjIds;
        }

        public void setPointObjIds(List<String> pointObjIds) {
            this.pointObjIds = pointObjIds;
        }

        public String getPointObjNames() {
            return pointObjNames;
        }

        public void setPointObjNames(String pointObjNames) {
            this.pointObjNames = pointObjNames;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getCreatorRoleName() {
            return creatorRoleName;
        }

        public void setCreatorRoleName(String creatorRoleName) {
            this.creatorRoleName = creatorRoleName;
        }

        public String getCreatorPhone() {
            return creatorPhone;
        }

        public void setCreatorPhone(String creatorPhone) {
            this.creatorPhone = creatorPhone;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getMasterPhone() {
            return masterPhone;
        }

        public void setMasterPhone(String masterPhone) {
            this.masterPhone = masterPhone;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        /**
         * Returns null when the reply left the value out. It is a String here but a boxed Integer
         * in ChoiceRepairContentEntity.DataBean, so copying between them needs Integer.parseInt or
         * String.valueOf.
         */
        public String getStandardIntegral() {
            return standardIntegral;
        }

        public void setStandardIntegral(String standardIntegral) {
            this.standardIntegral = standardIntegral;
        }

        /**
         * Returns the list held by this object, so adding or removing steps through it changes
         * this object's flows.
         */
        public List<FlowsBean> getFlows() {
            return flows;
        }

        public void setFlows(List<FlowsBean> flows) {
            this.flows = flows;
        }

        /**
         * One step of the work item's history: who acted, in what role, what was done and when,
         * with optional materials and images. dealStateStr and flowTypeStr are Strings, unlike the
         * int dealState in DataBean.
         */
        public static class FlowsBean {
            private String createDate;
            private String dealStateStr;
            private String flowTypeStr;
            private String roleDesc;
            /**
             * operatorName, operatorRolename and operatorPhone are separate Strings from roleDesc;
             * the phone is text, so leading zeros are kept.
             */
            private String operatorName;
            private String operatorRolename;
            private String operatorPhone;
            private String operateDetail;
            /**
             * An int flag that defaults to 0 when absent; no meaning for its values is defined
             * here.
             */
            private int isCharge;
            /**
             * materials and images are each null when the step sends none, so iterate over them
             * only after a null check.
             */
            private List<MaterialsBean> materials;
            private List<String> images;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getDealStateStr() {
                return dealStateStr;
            }

            public void setDealStateStr(String dealStateStr) {
                this.dealStateStr = dealStateStr;
            }

            public String getFlowTypeStr() {
                return flowTypeStr;
            }

            public void setFlowTypeStr(String flowTypeStr) {
                this.flowTypeStr = flowTypeStr;
            }

            public String getRoleDesc() {
                return roleDesc;
            }

            public void setRoleDesc(String roleDesc) {
                this.roleDesc = roleDesc;
            }

            public String getOperatorName() {
                return operatorName;
            }

            public void setOperatorName(String operatorName) {
                this.operatorName = operatorName;
            }

            public String getOperatorRolename() {
                return operatorRolename;
            }

            public void setOperatorRolename(String operatorRolename) {
                this.operatorRolename = operatorRolename;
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

            public int getIsCharge() {
                return isCharge;
            }

            public void setIsCharge(int isCharge) {
                this.isCharge = isCharge;
            }

            public List<MaterialsBean> getMaterials() {
                return materials;
            }

            public void setMaterials(List<MaterialsBean> materials) {
                this.materials = materials;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            /**
             * One material line: a name and an int quantity that defaults to 0 when absent.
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
