/*
 * Holds the unpaid-charge reply: a code and message, then DataBeanX, whose type decides how its
 * data list is laid out. Each DataBean is one house with its PayItemsBean charges. The two inner
 * classes are Serializable so that a DataBean can travel whole in an extra, together with its
 * payItems and their checked flags. The outer class and DataBeanX are not Serializable, so they
 * cannot go into an extra themselves. Nothing here computes: each getter returns the stored value.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

/** Reply of masterCharge/queryPayArrear: the unpaid charges of the chosen houses. */
public class PropertyNeedPayInfoEntity {

    private int code;
    private String message;
    /**
     * Null until set. The house list sits two levels down: getData() returns DataBeanX, and its
     * own getData() returns the DataBean list.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /** 0 per item, 1 system maintenance / nothing to pay, 2 grouped by feesId. */
        private int type;
        /**
         * Null until set, which differs from an empty list; readers check it whichever type was
         * sent.
         */
        private List<DataBean> data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** Passed to PropertyNeedPayInfoDetailActivity as an extra, so it is Serializable. */
        public static class DataBean implements Serializable {

            /**
             * The address parts block, unit and room are kept as separate strings; nothing here
             * joins them into one label.
             */
            private String houseId;
            private String block;
            private String unit;
            private String room;
            /**
             * payItemsStr, payItemsSize and sumMoney are stored beside payItems and never
             * recomputed from it. After ticking on the screen they still describe the full list;
             * for example, payItemsSize can stay 3 while only 1 item is checked.
             */
            private String payItemsStr;
            private int payItemsSize;
            private String sumMoney;
            /**
             * Returns and stores the list itself, so checked changes made through getPayItems()
             * stay in this DataBean and travel with it into an extra.
             */
            private List<PayItemsBean> payItems;

            public String getHouseId() {
                return houseId;
            }

            public void setHouseId(String houseId) {
                this.houseId = houseId;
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

            public String getPayItemsStr() {
                return payItemsStr;
            }

            public void setPayItemsStr(String payItemsStr) {
                this.payItemsStr = payItemsStr;
            }

            public int getPayItemsSize() {
                return payItemsSize;
            }

            public void setPayItemsSize(int payItemsSize) {
                this.payItemsSize = payItemsSize;
            }

            public String getSumMoney() {
                return sumMoney;
            }

            public void setSumMoney(String sumMoney) {
                this.sumMoney = sumMoney;
            }

            public List<PayItemsBean> getPayItems() {
                return payItems;
            }

            public void setPayItems(List<PayItemsBean> payItems) {
                this.payItems = payItems;
            }

            /**
             * Every field here is a String, int, Integer, double or boolean, all of which
             * serialize, so a DataBean holding these items can be written into an extra. A field
             * of a non-serializable type would make that write throw NotSerializableException. No
             * serialVersionUID is declared, so the JVM computes one from the class shape.
             */
            public static class PayItemsBean implements Serializable {

                /** id, isPayOther and feesId are sent back unchanged in the prePay ids. */
                private String id;
                /**
                 * The item's own type; it is independent of DataBeanX.type.
                 */
                private int type;
                private String isPayOther;
                private String feesId;
                private String feesType;
                private String payTypeName;
                /**
                 * amount is a number while price is text, so the two cannot be compared without a
                 * conversion.
                 */
                private double amount;
                /** Null shows "暂无". */
                private String price;
                /** "yyyy-MM-dd". */
                private String startDate;
                private String endDate;
                /** Null when the item covers a single period. */
                private Integer lastYear;
                private int lastMonth;
                /**
                 * year, month, lastNumber and number are ints that read 0 when unset, so 0 cannot
                 * be told apart from a missing value.
                 */
                private int year;
                private int month;
                private int lastNumber;
                private int number;
                private String parkingNo;
                /** Local tick state on the payment screen; not part of the reply. */
                private boolean checked;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getIsPayOther() {
                    return isPayOther;
                }

                public void setIsPayOther(String isPayOther) {
                    this.isPayOther = isPayOther;
                }

                public String getFeesId() {
                    return feesId;
                }

                public void setFeesId(String feesId) {
                    this.feesId = feesId;
                }

                public String getFeesType() {
                    return feesType;
                }

                public void setFeesType(String feesType) {
                    this.feesType = feesType;
                }

                public String getPayTypeName() {
                    return payTypeName;
                }

                public void setPayTypeName(String payTypeName) {
                    this.payTypeName = payTypeName;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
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

                public Integer getLastYear() {
                    return lastYear;
                }

                public void setLastYear(Integer lastYear) {
                    this.lastYear = lastYear;
                }

                public int getLastMonth() {
                    return lastMonth;
                }

                public void setLastMonth(int lastMonth) {
                    this.lastMonth = lastMonth;
                }

                public int getYear() {
                    return year;
                }

                public void setYear(int year) {
                    this.year = year;
                }

                public int getMonth() {
                    return month;
                }

                public void setMonth(int month) {
                    this.month = month;
                }

                public int getLastNumber() {
                    return lastNumber;
                }

                public void setLastNumber(int lastNumber) {
                    this.lastNumber = lastNumber;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public String getParkingNo() {
                    return parkingNo;
                }

                public void setParkingNo(String parkingNo) {
                    this.parkingNo = parkingNo;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
