/*
 * Holds a list of per-month rows, each giving a month key and three int counts. This class has no
 * code or message field, only the data list, which stays null until setData is called.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 投诉/建议/表扬 月度历史
 */
public class ComplaintHistoryListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /** yyyy-MM */
        private String checkMonth;
        /**
         * The three counts are primitive ints, so a row sent without a count reads 0 rather than
         * null.
         */
        private int complainCount;
        private int adviceCount;
        private int praiseCount;

        public String getCheckMonth() {
            return checkMonth;
        }

        public void setCheckMonth(String checkMonth) {
            this.checkMonth = checkMonth;
        }

        public int getComplainCount() {
            return complainCount;
        }

        public void setComplainCount(int complainCount) {
            this.complainCount = complainCount;
        }

        public int getAdviceCount() {
            return adviceCount;
        }

        public void setAdviceCount(int adviceCount) {
            this.adviceCount = adviceCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }
    }
}
