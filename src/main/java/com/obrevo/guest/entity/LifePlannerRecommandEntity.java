/*
 * Holds a response of an int code, a String message and a DataBean that groups two sections,
 * countryData and communityData. Each section has a moreLink String and a list of product records.
 * The two sections use separate record classes, ContentBean and ContentBeanX, which carry the same
 * 24 field names and differ only in marketPrice: an int in ContentBean and a String in
 * ContentBeanX. Data goes in only through setters and comes out through getters, and no method
 * validates, copies or derives a value, so unset fields keep Java defaults of 0, 0.0 or null.
 */
package com.obrevo.guest.entity;

import java.util.List;

public class LifePlannerRecommandEntity {

    /**
     * Stays 0 if never set, which reads the same as a real 0.
     */
    private int code;
    private String message;
    /**
     * Top-level holder for both sections; it is null until setData is called, so
     * getData().getCountryData() throws NullPointerException on a fresh instance.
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
     * A static nested class, built without an outer instance. Either section may be null on its
     * own, since no constructor or setter requires both.
     */
    public static class DataBean {

        private CountryDataBean countryData;
        private CommunityDataBean communityData;

        public CountryDataBean getCountryData() {
            return countryData;
        }

        public void setCountryData(CountryDataBean countryData) {
            this.countryData = countryData;
        }

        public CommunityDataBean getCommunityData() {
            return communityData;
        }

        public void setCommunityData(CommunityDataBean communityData) {
            this.communityData = communityData;
        }

        /**
         * Groups a moreLink String with a list of ContentBean records. The list reference passes
         * through setContent and getContent unchanged, so an empty list, a null list and a list
         * shared with the caller all come back exactly as given.
         */
        public static class CountryDataBean {

            private String moreLink;
            private List<ContentBean> content;

            public String getMoreLink() {
                return moreLink;
            }

            public void setMoreLink(String moreLink) {
                this.moreLink = moreLink;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            public static class ContentBean {

                private int productId;
                private int tag;
                /**
                 * An int here but a String in ContentBeanX, so moving a record from one section's
                 * type to the other needs a conversion. For example, Integer.toString(99) gives
                 * "99", while Integer.parseInt("99.5") throws NumberFormatException because an int
                 * holds no fraction.
                 */
                private int marketPrice;
                /**
                 * Comparing this double with the int marketPrice widens the int, so marketPrice
                 * 100 against sellPrice 79.9 compares as 100.0 > 79.9. In ContentBeanX the String
                 * marketPrice must be parsed first.
                 */
                private double sellPrice;
                private int settleWay;
                private int settleAmount;
                private int stock;
                private int leftStock;
                private int totalStock;
                private int saleNumber;
                private int status;
                private int isAllowRefund;
                private String linkUrl;
                /**
                 * groupNum, buyNum, buyPeople and endDays are separate ints set only through their
                 * setters. No code here derives one from another or checks a range, so negative
                 * values pass through.
                 */
                private int groupNum;
                private int buyNum;
                private int buyPeople;
                private int endDays;
                private String mili;
                private String productName;
                /**
                 * productForGroupPurchaseId and productId are distinct ints with no tie between
                 * them in this class; both default to 0.
                 */
                private int productForGroupPurchaseId;
                private String upperNo;
                /**
                 * pageNumber and limit sit on each record, not on the section. Every ContentBean
                 * in the list carries its own copy, and nothing here keeps them equal across the
                 * list.
                 */
                private int pageNumber;
                private int limit;

                /**
                 * The stored list is returned as-is, the same reference the setter received, and
                 * is null until set.
                 */
                private List<String> smallPicPathList;

                public int getPageNumber() {
                    return pageNumber;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }

                public int getLimit() {
                    return limit;
                }

                public void setLimit(int limit) {
                    this.limit = limit;
                }

                public int getProductForGroupPurchaseId() {
                    return productForGroupPurchaseId;
                }

                public void setProductForGroupPurchaseId(int productForGroupPurchaseId) {
                    this.productForGroupPurchaseId = productForGroupPurchaseId;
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

                public int getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(int marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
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

                public int getIsAllowRefund() {
                    return isAllowRefund;
                }

                public void setIsAllowRefund(int isAllowRefund) {
                    this.isAllowRefund = isAllowRefund;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }

                public int getGroupNum() {
                    return groupNum;
                }

                public void setGroupNum(int groupNum) {
                    this.groupNum = groupNum;
                }

                public int getBuyNum() {
                    return buyNum;
                }

                public void setBuyNum(int buyNum) {
                    this.buyNum = buyNum;
                }

                public int getBuyPeople() {
                    return buyPeople;
                }

                public void setBuyPeople(int buyPeople) {
                    this.buyPeople = buyPeople;
                }

                public int getEndDays() {
                    return endDays;
                }

                public void setEndDays(int endDays) {
                    this.endDays = endDays;
                }

                public String getMili() {
                    return mili;
                }

                public void setMili(String mili) {
                    this.mili = mili;
                }

                public List<String> getSmallPicPathList() {
                    return smallPicPathList;
                }

                public void setSmallPicPathList(List<String> smallPicPathList) {
                    this.smallPicPathList = smallPicPathList;
                }
            }
        }

        /**
         * Mirrors CountryDataBean field for field but holds ContentBeanX records. A
         * List<ContentBean> from the country section can't be passed to setContent here, even
         * though the records carry the same field names.
         */
        public static class CommunityDataBean {

            private String moreLink;
            private List<ContentBeanX> content;

            public String getMoreLink() {
                return moreLink;
            }

            public void setMoreLink(String moreLink) {
                this.moreLink = moreLink;
            }

            public List<ContentBeanX> getContent() {
                return content;
            }

            public void setContent(List<ContentBeanX> content) {
                this.content = content;
            }

            /**
             * Declares the same 24 fields as ContentBean in a different order, and declaration
             * order has no effect on the getters and setters. Only marketPrice differs in type.
             */
            public static class ContentBeanX {

                private int productForGroupPurchaseId;
                private int productId;
                private String upperNo;
                private String productName;
                private int tag;
                /**
                 * A String, so any numeric use needs parsing: Double.parseDouble("99.5") gives
                 * 99.5, while a null value makes it throw NullPointerException.
                 */
                private String marketPrice;
                private double sellPrice;
                private int settleWay;
                private int settleAmount;
                private int stock;
                private int leftStock;
                private int totalStock;
                private int saleNumber;
                private int status;
                private int isAllowRefund;
                private String linkUrl;
                private int groupNum;
                private int buyNum;
                private int buyPeople;
                private int endDays;
                private String mili;
                /**
                 * As in ContentBean, pageNumber and limit are stored on each record and default to
                 * 0.
                 */
                private int pageNumber;
                private int limit;
                /**
                 * The getter returns the very list passed to the setter, so edits made through one
                 * reference show through the other.
                 */
                private List<String> smallPicPathList;

                public int getPageNumber() {
                    return pageNumber;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }

                public int getLimit() {
                    return limit;
                }

                public void setLimit(int limit) {
                    this.limit = limit;
                }

                public int getProductForGroupPurchaseId() {
                    return productForGroupPurchaseId;
                }

                public void setProductForGroupPurchaseId(int productForGroupPurchaseId) {
                    this.productForGroupPurchaseId = productForGroupPurchaseId;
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

                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(double sellPrice) {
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

                public int getIsAllowRefund() {
                    return isAllowRefund;
                }

                public void setIsAllowRefund(int isAllowRefund) {
                    this.isAllowRefund = isAllowRefund;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }

                public int getGroupNum() {
                    return groupNum;
                }

                public void setGroupNum(int groupNum) {
                    this.groupNum = groupNum;
                }

                public int getBuyNum() {
                    return buyNum;
                }

                public void setBuyNum(int buyNum) {
                    this.buyNum = buyNum;
                }

                public int getBuyPeople() {
                    return buyPeople;
                }

                public void setBuyPeople(int buyPeople) {
                    this.buyPeople = buyPeople;
                }

                public int getEndDays() {
                    return endDays;
                }

                public void setEndDays(int endDays) {
                    this.endDays = endDays;
                }

                public String getMili() {
                    return mili;
                }

                public void setMili(String mili) {
                    this.mili = mili;
                }

                public List<String> getSmallPicPathList() {
                    return smallPicPathList;
                }

                public void setSmallPicPathList(List<String> smallPicPathList) {
                    this.smallPicPathList = smallPicPathList;
                }
            }
        }
    }
}
