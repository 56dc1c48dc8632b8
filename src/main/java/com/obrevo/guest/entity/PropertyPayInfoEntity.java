/*
 * Holds the collected-charges reply: a code, a message and a DataBean listing OrdersBean records.
 * Each record has a house address, an amount as text and an ItemsBean of summary strings and
 * DetailsBean lines. OrdersBean, ItemsBean and DetailsBean are all Serializable, so one order can
 * go whole into an extra; the outer class and DataBean are not. Nothing is computed: amounts stay
 * text and are never summed here.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

/** Reply of masterCharge/queryMasterCharge: charges this master has collected. */
public class PropertyPayInfoEntity {

    private int code;
    private String message;
    /**
     * Null until set; callers check it before calling getOrders().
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
         * Null until set, which differs from an empty list of orders. getOrders returns this list
         * itself, not a copy.
         */
        private List<OrdersBean> orders;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        /** Passed to PropertyPayRecordDetailActivity as an extra, so it is Serializable. */
        public static class OrdersBean implements Serializable {

            /**
             * Kept as text and never parsed, like orderTime below.
             */
            private String tradeNo;
            private String orderTime;
            /**
             * The order's amount as text. It is not checked against the sum of its DetailsBean
             * amounts, so the two can disagree without this class noticing.
             */
            private String amount;
            private String communityName;
            private String block;
            private String unit;
            private String room;
            /**
             * A single object, not a list. It is null until set, so readers check it before
             * calling getItemStr or getDetails.
             */
            private ItemsBean items;

            public String getTradeNo() {
                return tradeNo;
            }

            public void setTradeNo(String tradeNo) {
                this.tradeNo = tradeNo;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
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

            public ItemsBean getItems() {
                return items;
            }

            public void setItems(ItemsBean items) {
                this.items = items;
            }

            /**
             * Serializable like its parent, because it is written into the extra along with the
             * OrdersBean; every field it holds must stay serializable for that write to succeed.
             */
            public static class ItemsBean implements Serializable {

                /**
                 * itemStr and details are two independent lists. Nothing here keeps their sizes
                 * equal; for example, 2 summary strings can sit beside 3 detail lines.
                 */
                private List<String> itemStr;
                private List<DetailsBean> details;

                public List<String> getItemStr() {
                    return itemStr;
                }

                public void setItemStr(List<String> itemStr) {
                    this.itemStr = itemStr;
                }

                public List<DetailsBean> getDetails() {
                    return details;
                }

                public void setDetails(List<DetailsBean> details) {
                    this.details = details;
                }

                public static class DetailsBean implements Serializable {

                    private String payTypeName;
                    /**
                     * The period and amount of each line are text and are never parsed here.
                     */
                    private String period;
                    private String amount;

                    public String getPayTypeName() {
                        return payTypeName;
                    }

                    public void setPayTypeName(String payTypeName) {
                        this.payTypeName = payTypeName;
                    }

                    public String getPeriod() {
                        return period;
                    }

                    public void setPeriod(String period) {
                        this.period = period;
                    }

                    public String getAmount() {
                        return amount;
                    }

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }
                }
            }
        }
    }
}
