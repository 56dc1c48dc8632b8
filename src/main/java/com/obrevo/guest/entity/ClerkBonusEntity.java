/*
 * Holds a reply with an int code, a message and one nested data object that carries two amounts.
 * Both amounts are kept as Strings, so any arithmetic on them needs parsing first.
 */
package com.obrevo.guest.entity;

/**
 * 生活规划师累计米粒
 */
public class ClerkBonusEntity {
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

    /**
     * Null until setData is called, so callers should check it before reading totalBonus or
     * planSettle.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String totalBonus;
        private String planSettle;

        public String getTotalBonus() {
            return totalBonus;
        }

        public void setTotalBonus(String totalBonus) {
            this.totalBonus = totalBonus;
        }

        public String getPlanSettle() {
            return planSettle;
        }

        public void setPlanSettle(String planSettle) {
            this.planSettle = planSettle;
        }
    }
}
