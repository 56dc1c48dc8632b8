/*
 * Holds a cashier reply whose code is a string, unlike the int codes of the other replies, plus a
 * message and a DataBean holding the QR URL.
 */
package com.obrevo.guest.entity;

/**
 * Reply of the cashier gateway (WeChat and Alipay): code "0000" means data.codeURL holds the QR URL.
 */
public class WXPayInfoEntity {

    /**
     * A string, so the check against "0000" must compare text; as a number its leading zeros would
     * be lost.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String codeURL;

        public String getCodeURL() {
            return codeURL;
        }

        public void setCodeURL(String codeURL) {
            this.codeURL = codeURL;
        }
    }
}
