/*
 * Holds a response of an int code, a String message and a DataBean with two sections, furniture
 * and market, each pairing a moreLink String with a list of product records. The furniture list
 * uses ContentBeanX and the market list uses ContentBean. Both record classes declare the same 21
 * fields with the same types, including String prices and a double mili, and differ only in class
 * name and declaration order. Values go in through setters and come out through getters unchanged,
 * with no checks or derived values, so unset fields read as 0, 0.0 or null.
 */
package com.obrevo.guest.entity;

import java.util.List;

public class LifeRecommandEntity {

    /**
     * Defaults to 0 when never set; nothing records whether it was assigned.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so chained calls such as getData().getMarket() need a null check on
     * a fresh instance.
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
     * A static nested holder whose furniture and market fields are independent references; either
     * may be null without affecting the other.
     */
    public static class DataBean {

        /**
         * Declared before market, although the accessors list market first; declaration order
         * changes neither property.
         */
        private FurnitureBean furniture;
        private MarketBean market;

        public MarketBean getMarket() {
            return market;
        }

        public void setMarket(MarketBean market) {
            this.market = market;
        }

        public FurnitureBean getFurniture() {
            return furniture;
        }

        public void setFurniture(FurnitureBean furniture) {
            this.furniture = furniture;
        }

        /**
         * Pairs moreLink with a list of ContentBeanX. setContent stores the given list reference
         * and getContent returns it, so empty, null and shared lists all come back exactly as
         * passed.
         */
        public static class FurnitureBean {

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
             * This ContentBeanX is a different class from the one nested in
             * LifePlannerRecommandEntity, so code that uses both by simple name must qualify at
             * least one. Unlike LifePlannerOrderDetailsEntity.DataBean, it holds mili as a double
             * rather than a String.
             */
            public static class ContentBeanX {

                private int productId;
                private String upperNo;
                private String productName;
                private int tag;
                private String spec;
                private String placeOfOrginDetail;
                /**
                 * Both prices are Strings, so comparing them needs parsing. With marketPrice "120"
                 * and sellPrice "99.9", Double.parseDouble gives 120.0 and 99.9, while an
                 * unparseable or null value throws instead.
                 */
                private String marketPrice;
                private String sellPrice;
                private int settleWay;
                private int settleAmount;
                /**
                 * stock, leftStock, totalStock and saleNumber are independent ints. No code here
                 * keeps leftStock within totalStock or adds sales up, so any combination a caller
                 * sets is kept.
                 */
                private int stock;
                private int leftStock;
                private int totalStock;
                private int saleNumber;
                private int status;
                private int isAllowRefund;
                private String productIntroduction;
                /**
                 * LifePlannerOrderDetailsEntity.DataBean has a field of the same name with the
                 * same int type, so this value copies there directly.
                 */
                private int productForRecommendId;
                /**
                 * A double here but a String in LifePlannerOrderDetailsEntity.DataBean and in both
                 * content classes of LifePlannerRecommandEntity, so moving it across needs a
                 * conversion; for example, String.valueOf(1.5) gives "1.5".
                 */
                private double mili;
                private String link;
                /**
                 * The getter returns the same list reference the setter stored, so changes through
                 * either show through the other; it is null until set.
                 */
                private List<String> smallPicPathList;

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

                public int getProductForRecommendId() {
                    return productForRecommendId;
                }

                public void setProductForRecommendId(int productForRecommendId) {
                    this.productForRecommendId = productForRecommendId;
                }

                public double getMili() {
                    return mili;
                }

                public void setMili(double mili) {
                    this.mili = mili;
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

        /**
         * Same shape as FurnitureBean, but its list holds ContentBean, so a List<ContentBeanX>
         * from furniture can't be passed to setContent here without building new ContentBean
         * objects.
         */
        public static class MarketBean {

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

            /**
             * Has the same 21 fields and types as FurnitureBean.ContentBeanX; link is declared
             * before mili here, which changes no accessor.
             */
            public static class ContentBean {

                private int productId;
                private String upperNo;
                private String productName;
                private int tag;
                private String spec;
                /**
                 * Spelled placeOfOrginDetail in the field and accessors, and bean-based property
                 * lookup follows the getter name, so renaming it changes the property name.
                 */
                private String placeOfOrginDetail;
                private String marketPrice;
                private String sellPrice;
                private int settleWay;
                private int settleAmount;
                private int stock;
                private int leftStock;
                private int totalStock;
                private int saleNumber;
                private int status;
                private int isAllowRefund;
                private String productIntroduction;
                private int productForRecommendId;
                private String link;
                /**
                 * Also a double here, matching FurnitureBean.ContentBeanX, so values copy between
                 * the two record classes without conversion.
                 */
                private double mili;
                /**
                 * The getter hands back the stored list reference itself, so changes made through
                 * either show through the other; it is null until set.
                 */
                private List<String> smallPicPathList;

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

                public String getPlaceOfOrginDetail() {
                    return placeOfOrginDetail;
                }

                public void setPlaceOfOrginDetail(String placeOfOrginDetail) {
                    this.placeOfOrginDetail = placeOfOrginDetail;
                }

                public double getMili() {
                    return mili;
                }

                public void setMili(double mili) {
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
