/*
 * Holds a three-level tree of stock items along with a status code, message and version. The
 * top-level data list holds DataBean groups named by BigTypeName. Each group holds ListBean
 * subgroups named by MaterialTypeName, and each subgroup holds DataListBean items with warehouse,
 * price, unit, brand and stock fields. Each of the three nested levels carries its own StoreNum,
 * and no code here sums one level or checks it against another. OwnerMaterialEntity and
 * PatrolInspectionMaterialEntity keep lists of the DataListBean type, so a change to that class
 * reaches them too.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialsWareListOfEntity {
    private int code;
    private String message;
    private String version;
    /**
     * No initializer, so data stays null until setData runs. Code walking the tree should check
     * each list level for null before iterating it.
     */
    private List<DataBean> data;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through it changes
     * this object's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A top-level group. Its StoreNum is a separately stored value and is not computed from the
     * subgroups in its list.
     */
    public static class DataBean {
        private String BigTypeName;
        private int StoreNum;
        private List<ListBean> list;

        public String getBigTypeName() {
            return BigTypeName;
        }

        public void setBigTypeName(String BigTypeName) {
            this.BigTypeName = BigTypeName;
        }

        public int getStoreNum() {
            return StoreNum;
        }

        public void setStoreNum(int StoreNum) {
            this.StoreNum = StoreNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Second level of the tree. setMaterialTypeName assigns the capitalised field without
         * this, which resolves correctly only because the parameter name differs from the field in
         * case.
         */
        public static class ListBean {
            private String MaterialTypeName;
            private int StoreNum;
            private List<DataListBean> dataList;

            public String getMaterialTypeName() {
                return MaterialTypeName;
            }

            public void setMaterialTypeName(String materialTypeName) {
                MaterialTypeName = materialTypeName;
            }

            public int getStoreNum() {
                return StoreNum;
            }

            public void setStoreNum(int StoreNum) {
                this.StoreNum = StoreNum;
            }

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            /**
             * The only class in this tree that implements Serializable, so single items can be
             * serialized while the enclosing groups cannot. Being a static nested class, it holds
             * no reference to an outer instance. Every field is a String or a primitive, so
             * serializing an item needs nothing else to be serializable. No serialVersionUID is
             * declared, so the runtime derives one from the class shape; adding, removing or
             * retyping a field changes it.
             */
            public static class DataListBean implements Serializable {
                private int CommID;
                private String CommName;
                private String WareHouseId;
                private String WareHouseName;
                /**
                 * Price is a double, so sums of several prices can pick up binary rounding; for
                 * example, 0.1 + 0.2 gives 0.30000000000000004.
                 */
                private double Price;
                private String MaterialId;
                private String MaterialName;
                /**
                 * Num is kept as text, unlike the int counters StoreNum and OrderCount, and
                 * nothing here parses it into a number.
                 */
                private String Num;
                private String UnitName;
                private String Brand;
                private String Specification;
                private String ColorName;
                private int StoreNum;
                /**
                 * OrderCount starts at 0 and changes only through setOrderCount. Nothing here
                 * bounds it by StoreNum or rejects a negative value.
                 */
                private int OrderCount;
                private long Gropid;
                private String wareName;

                /**
                 * The accessors for Property and Spell sit above their field declarations. Field
                 * order inside a class body has no effect on how Java resolves these names.
                 */
                public String getProperty() {
                    return Property;
                }

                public void setProperty(String property) {
                    Property = property;
                }

                private String Property;   //物品属性

                public String getSpell() {
                    return Spell;
                }

                public void setSpell(String spell) {
                    Spell = spell;
                }

                private String Spell;  //拼写

                public String getWareName() {
                    return wareName;
                }

                public void setWareName(String wareName) {
                    this.wareName = wareName;
                }

                public long getGropid() {
                    return Gropid;
                }

                public void setGropid(long gropid) {
                    Gropid = gropid;
                }

                public int getOrderCount() {
                    return OrderCount;
                }

                public void setOrderCount(int orderCount) {
                    OrderCount = orderCount;
                }

                public String getMaterialId() {
                    return MaterialId;
                }

                public void setMaterialId(String materialId) {
                    MaterialId = materialId;
                }

                public int getCommID() {
                    return CommID;
                }

                public void setCommID(int CommID) {
                    this.CommID = CommID;
                }

                public String getCommName() {
                    return CommName;
                }

                public void setCommName(String CommName) {
                    this.CommName = CommName;
                }

                public String getWareHouseId() {
                    return WareHouseId;
                }

                public void setWareHouseId(String WareHouseId) {
                    this.WareHouseId = WareHouseId;
                }

                public String getWareHouseName() {
                    return WareHouseName;
                }

                public void setWareHouseName(String WareHouseName) {
                    this.WareHouseName = WareHouseName;
                }

                public String getMaterialName() {
                    return MaterialName;
                }

                public void setMaterialName(String MaterialName) {
                    this.MaterialName = MaterialName;
                }

                public double getPrice() {
                    return Price;
                }

                public void setPrice(double Price) {
                    this.Price = Price;
                }

                public String getNum() {
                    return Num;
                }

                public void setNum(String num) {
                    Num = num;
                }

                public String getUnitName() {
                    return UnitName;
                }

                public void setUnitName(String UnitName) {
                    this.UnitName = UnitName;
                }

                public String getBrand() {
                    return Brand;
                }

                public void setBrand(String brand) {
                    Brand = brand;
                }

                public String getSpecification() {
                    return Specification;
                }

                public void setSpecification(String specification) {
                    Specification = specification;
                }

                public String getColorName() {
                    return ColorName;
                }

                public void setColorName(String colorName) {
                    ColorName = colorName;
                }

                public int getStoreNum() {
                    return StoreNum;
                }

                public void setStoreNum(int StoreNum) {
                    this.StoreNum = StoreNum;
                }

            }
        }
    }
}
