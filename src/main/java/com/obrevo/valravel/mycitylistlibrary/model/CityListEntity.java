/*
 * Holds a response made of an int status code and a list of DataBean rows, each with an id, a name
 * and a city string. It has plain getters and setters and no checks, so data stays null if it is
 * never set.
 */
package com.obrevo.valravel.mycitylistlibrary.model;

import java.util.List;

/**
 * 按城市分组的物业公司列表的返回: data 中每项为一家公司及其所在城市
 */
public class CityListEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Kept as free text; nothing in this class groups or validates rows by it.
         */
        private String city;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
