/*
 * Models the parcel-tracking reply: a text code plus a body holding the tracking number, the
 * courier's spelled name and a list of timed events. The code is a String, unlike the int codes of
 * the other entities here. Success is therefore a string comparison with "0000", and no numeric
 * check or 0 default applies.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * 物流查询 (fastMail/query); code is the string "0000" on success.
 */
public class LogisticsInformationEntity {
    private String code;
    /**
     * Holds the whole result body; null until set, so check it before reading the events.
     */
    private ShowapiResBodyBean showapi_res_body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public void setShowapi_res_body(ShowapiResBodyBean showapi_res_body) {
        this.showapi_res_body = showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private String mailNo;
        private String expSpellName;
        /**
         * Events in the order set, each pairing a time text with its description; neither is
         * parsed here.
         */
        private List<DataBean> data;

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getExpSpellName() {
            return expSpellName;
        }

        public void setExpSpellName(String expSpellName) {
            this.expSpellName = expSpellName;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
