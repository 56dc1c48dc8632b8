package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Reply of masterCharge/prePay, passed whole to ScanCodePaymentActivity as an extra. There data is
 * turned back into JSON, and its "data" object and "sign" text go to the cashier gateway as they
 * came, so sign is kept here although no getter of it is called.
 */
public class PropertyPrePayEntity implements Serializable {

    private int code;
    private String message;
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

    public static class DataBean implements Serializable {

        private DataBeanX data;
        private String sign;

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * The payment order object. The cashier must get it back unchanged, so every key of the
         * reply is kept (it is a map), not only the orderId the app reads.
         */
        public static class DataBeanX extends HashMap<String, Object> {

            public String getOrderId() {
                Object orderId = get("orderId");
                return orderId == null ? null : orderId.toString();
            }
        }
    }
}
