/*
 * Holds a code and one group-buy activity: its name, a numeric state, start and end texts, a
 * price, four link strings and a list of products, each with its own name, sell price and small
 * picture. Every value is text or an int; no dates or amounts are parsed here, so callers convert
 * startDate, endDate and price themselves. Splitting the price "12.50" at its "." gives yuan 12
 * and fen 50. data is null until setData is called.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of communityGroupPurchaseActivity/getActivity: the community's current group-buy activity.
 */
public class SecondHandActivitesEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String activityName;
        /** 1 running. */
        private int activityState;
        /** "yyyy-MM-dd HH:mm:ss". */
        private String startDate;
        /**
         * Compared as plain strings, the start and end texts sort correctly only while both keep
         * the fixed-width yyyy-MM-dd HH:mm:ss pattern, since every part is zero-padded and ordered
         * from year down.
         */
        private String endDate;
        /** Contains a "." that splits yuan and fen. */
        private String price;
        /**
         * The four link fields are plain strings; the class neither checks them nor joins them to
         * any base address.
         */
        private String smallPicUrl;
        private String listUrl;
        private String detailUrl;
        private String productUrl;
        /**
         * Null until setProducts runs, so an activity with no products must be checked before
         * iterating.
         */
        private List<ProductsBean> products;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSmallPicUrl() {
            return smallPicUrl;
        }

        public void setSmallPicUrl(String smallPicUrl) {
            this.smallPicUrl = smallPicUrl;
        }

        public String getListUrl() {
            return listUrl;
        }

        public void setListUrl(String listUrl) {
            this.listUrl = listUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public static class ProductsBean {

            private String productName;
            /**
             * Text like the activity price; the class does no arithmetic on it, so totals or
             * comparisons need parsing first.
             */
            private String sellPrice;
            private String picProductSmall;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }

            public String getPicProductSmall() {
                return picProductSmall;
            }

            public void setPicProductSmall(String picProductSmall) {
                this.picProductSmall = picProductSmall;
            }
        }
    }
}
