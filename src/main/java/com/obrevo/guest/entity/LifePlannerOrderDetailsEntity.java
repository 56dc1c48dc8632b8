/*
 * Holds one response made of an int code, a String message and a single nested DataBean record of
 * product fields. Nothing here computes or checks a value. Each setter stores its argument and
 * each getter returns it unchanged, so Java defaults apply to anything unset: ints are 0, the
 * double is 0.0, and Strings and the list are null. Callers reach product values through
 * getData(), which returns null until setData runs.
 */
package com.obrevo.guest.entity;

import java.util.List;

public class LifePlannerOrderDetailsEntity {

    /**
     * Stays 0 when never set, so a zero here looks the same as a missing value.
     */
    private int code;
    private String message;
    /**
     * The only link to the product record; getData() returns whatever reference was last stored,
     * or null.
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
     * A static nested class, so new LifePlannerOrderDetailsEntity.DataBean() works without an
     * outer instance. Prices are mixed in type: marketPrice and sellPrice are Strings while
     * benefitPrice is a double, so arithmetic across them needs a parse first. For example,
     * Double.parseDouble on "12.50" gives 12.5, a null String makes it throw NullPointerException,
     * and text that is not a number makes it throw NumberFormatException.
     */
    public static class DataBean {

        private int productId;
        private String upperNo;
        private String productName;
        private int tag;
        /**
         * Kept as a String here, while the content beans of LifeRecommandEntity hold a field of
         * the same name as a double, so copying between them needs a conversion.
         */
        private String mili;
        private String marketPrice;
        private String sellPrice;
        private int settleWay;
        private int settleAmount;
        /**
         * stock, leftStock and totalStock are three independent ints. No code here keeps them
         * consistent, so a caller that changes one must update the others itself.
         */
        private int stock;
        private int leftStock;
        private int totalStock;
        private int saleNumber;
        private int status;
        private int isAllowRefund;
        private String productIntroduction;
        private String productDetail;
        private String picProductSmall;
        private double benefitPrice;
        private int productForRecommendId;

        private String link;

        /**
         * The setter stores the caller's list reference and the getter hands it back, so later
         * changes to that list show through both; it stays null until set.
         */
        private List<String> smallPicPathList;
        private String spec;

        /**
         * The field and accessors spell the name placeOfOrginDetail, and bean introspection
         * derives the property name from the getter, so renaming any of them changes the property
         * name.
         */
        private String placeOfOrginDetail;

        public String getMili() {
            return mili;
        }

        public void setMili(String mili) {
            this.mili = mili;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getUpperNo() {
            return upperNo;
        }

        public void setUpperNo(String upperNo) {
            this.upperNo = upperNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPlaceOfOrginDetail() {
            return placeOfOrginDetail;
        }

        public void setPlaceOfOrginDetail(String placeOfOrginDetail) {
            this.placeOfOrginDetail = placeOfOrginDetail;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public int getSettleWay() {
            return settleWay;
        }

        public void setSettleWay(int settleWay) {
            this.settleWay = settleWay;
        }

        public int getSettleAmount() {
            return settleAmount;
        }

        public void setSettleAmount(int settleAmount) {
            this.settleAmount = settleAmount;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getLeftStock() {
            return leftStock;
        }

        public void setLeftStock(int leftStock) {
            this.leftStock = leftStock;
        }

        public int getTotalStock() {
            return totalStock;
        }

        public void setTotalStock(int totalStock) {
            this.totalStock = totalStock;
        }

        public int getSaleNumber() {
            return saleNumber;
        }

        public void setSaleNumber(int saleNumber) {
            this.saleNumber = saleNumber;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stored as an int rather than a boolean, so getIsAllowRefund gives the bean property
         * isAllowRefund; the class gives no meaning to particular values.
         */
        public int getIsAllowRefund() {
            return isAllowRefund;
        }

        public void setIsAllowRefund(int isAllowRefund) {
            this.isAllowRefund = isAllowRefund;
        }

        public String getProductIntroduction() {
            return productIntroduction;
        }

        public void setProductIntroduction(String productIntroduction) {
            this.productIntroduction = productIntroduction;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(String productDetail) {
            this.productDetail = productDetail;
        }

        public String getPicProductSmall() {
            return picProductSmall;
        }

        public void setPicProductSmall(String picProductSmall) {
            this.picProductSmall = picProductSmall;
        }

        public double getBenefitPrice() {
            return benefitPrice;
        }

        public void setBenefitPrice(double benefitPrice) {
            this.benefitPrice = benefitPrice;
        }

        public int getProductForRecommendId() {
            return productForRecommendId;
        }

        public void setProductForRecommendId(int productForRecommendId) {
            this.productForRecommendId = productForRecommendId;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<String> getSmallPicPathList() {
            return smallPicPathList;
        }

        public void setSmallPicPathList(List<String> smallPicPathList) {
            this.smallPicPathList = smallPicPathList;
        }
    }
}
