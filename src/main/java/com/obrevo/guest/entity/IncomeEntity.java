/*
 * Models a life planner's monthly income reply: code and message at the top, then data with a list
 * of months, each holding its totals and its own orders. Each order entry has its own copies of
 * the month record and the month totals, plus a group id and name. That lets a flat list of orders
 * be drawn under month headers without looking back at the parent month. No class here fills those
 * copies, so whatever builds the flat list must set them on every entry.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 生活规划师月度收入列表 (clerk/queryClerkRecord)
 */
public class IncomeEntity {
    /**
     * Status of the reply; an int field that is never set stays 0.
     */
    private int code;
    private String message;
    /**
     * Stays null until set, so reaching the months means checking getData() for null before
     * calling getContent().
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
         * Months in the order they were set; null until set.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One month.
         */
        public static class ContentBean {
            /** month */
            private String checkRecord;
            /**
             * The month totals are text, kept as received. They must be parsed before any sum, and
             * nothing here checks that the settle and deduct amounts add up to the income.
             */
            private String incomeAmount;
            private String settleAmount;
            private String deductAmount;
            /**
             * Orders of this month. Their checkRecord and amount fields are separate Strings, so
             * changing the month's values later leaves the entries unchanged.
             */
            private List<ListBean> list;

            public String getCheckRecord() {
                return checkRecord;
            }

            public void setCheckRecord(String checkRecord) {
                this.checkRecord = checkRecord;
            }

            public String getIncomeAmount() {
                return incomeAmount;
            }

            public void setIncomeAmount(String incomeAmount) {
                this.incomeAmount = incomeAmount;
            }

            public String getSettleAmount() {
                return settleAmount;
            }

            public void setSettleAmount(String settleAmount) {
                this.settleAmount = settleAmount;
            }

            public String getDeductAmount() {
                return deductAmount;
            }

            public void setDeductAmount(String deductAmount) {
                this.deductAmount = deductAmount;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One order; the group fields are copied from the month for the sticky headers.
             */
            public static class ListBean {
                private String orderId;
                /** 1 income, 2 refund */
                private int type;
                /**
                 * Bonus as text. The type field tells income from refund, and a type other than 1
                 * or 2 is kept as is because nothing here checks it.
                 */
                private String clerkBonus;
                private String createDate;
                /**
                 * Key that groups entries under one header. A long that is never set stays 0, so
                 * all entries left uncopied share that same value.
                 */
                private long groupId;
                private String groupName;
                /**
                 * Per-entry copy of the month's checkRecord, with the three amounts below it, so
                 * each row can show its month header on its own.
                 */
                private String checkRecord;
                private String incomeAmount;
                private String settleAmount;
                private String deductAmount;

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getClerkBonus() {
                    return clerkBonus;
                }

                public void setClerkBonus(String clerkBonus) {
                    this.clerkBonus = clerkBonus;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public long getGroupId() {
                    return groupId;
                }

                public void setGroupId(long groupId) {
                    this.groupId = groupId;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public String getCheckRecord() {
                    return checkRecord;
                }

                public void setCheckRecord(String checkRecord) {
                    this.checkRecord = checkRecord;
                }

                public String getIncomeAmount() {
                    return incomeAmount;
                }

                public void setIncomeAmount(String incomeAmount) {
                    this.incomeAmount = incomeAmount;
                }

                public String getSettleAmount() {
                    return settleAmount;
                }

                public void setSettleAmount(String settleAmount) {
                    this.settleAmount = settleAmount;
                }

                public String getDeductAmount() {
                    return deductAmount;
                }

                public void setDeductAmount(String deductAmount) {
                    this.deductAmount = deductAmount;
                }
            }
        }
    }
}
