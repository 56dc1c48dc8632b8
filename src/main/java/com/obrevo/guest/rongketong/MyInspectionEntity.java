/*
 * Carries a patrol-plan reply as plain state: a status code and a list of plan rows. Each row is a
 * mutable bean with getters and setters and no logic or validation, so every value reads back
 * exactly as it was set.
 */
package com.obrevo.guest.rongketong;

import java.util.List;

/** Reply of patrolPlan/queryPatrolPlan: the master's patrol plans. */
public class MyInspectionEntity {

    private int code;
    /**
     * Stays null until setData is called, so a reply without this list gives callers null rather
     * than an empty list.
     */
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

        private int id;
        private String templateName;
        private String startDate;
        private String endDate;
        /**
         * Kept as a raw int with no named states here; like id and pointCount it reads 0 when
         * never set.
         */
        private int state;
        private int pointCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getPointCount() {
            return pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }
    }
}
