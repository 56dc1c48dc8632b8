package com.obrevo.guest.entity;

import java.util.List;

/** Reply of integral/monthIntegral and integral/monthSatisfaction: one row per month. */
public class MyHistoryIntegralEntity {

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

        /** "yyyy-MM", passed on as the checkMonth extra. */
        private String month;
        /** Integral or satisfaction of the month, shown as given. */
        private String score;
        private int rank;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
