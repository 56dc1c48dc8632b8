/*
 * Holds the parsed reply for one order's income. It carries a result code and a message, plus a
 * DataBean with the order id, status, product name, creation date, paid amount, the clerk's bonus
 * and a bonus state. Each field is named exactly like its reply key, so renaming a field changes
 * which key it maps to.
 */
package com.obrevo.guest.data;

/**
 * 单个订单的收入详情 (clerk/queryOrderByOrderId); keys are snake_case as the mall sends them.
 */
public class IncomeDetailEntity {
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

    /**
     * Each accessor returns or stores its field unchanged; nothing here checks or converts a
     * value. If the parser leaves absent keys unset, a missing String reads as null and a missing
     * int as 0.
     */
    public static class DataBean {
        private String order_id;
        private int status;
        private String product_name;
        private String create_date;
        /**
         * Money amounts are kept as text rather than numbers, so callers must parse them before
         * doing any arithmetic.
         */
        private String pay_amount;
        private String clerk_bonus;
        /**
         * Both bonus_state and status are raw codes whose meaning the server defines. This class
         * gives them no names.
         */
        private int bonus_state;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getClerk_bonus() {
            return clerk_bonus;
        }

        public void setClerk_bonus(String clerk_bonus) {
            this.clerk_bonus = clerk_bonus;
        }

        public int getBonus_state() {
            return bonus_state;
        }

        public void setBonus_state(int bonus_state) {
            this.bonus_state = bonus_state;
        }
    }
}
