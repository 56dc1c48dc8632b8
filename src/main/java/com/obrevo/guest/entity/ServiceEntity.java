package com.obrevo.guest.entity;

/**
 * Service tiles of the home page. HomeFragment fills them locally; no reply is parsed into this
 * class.
 */
public class ServiceEntity {

    public static class DataBean {

        private String functionName;
        private String imgUrl;

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
