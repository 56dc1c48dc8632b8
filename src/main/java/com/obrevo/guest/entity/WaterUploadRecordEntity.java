/*
 * Holds the upload-batch reply as a code and a DataBean that wraps a content list. Each
 * ContentBean is one batch with an int id, a creation-date string and an int count.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of master/queryMasterCheckRecord for water: the upload batches of this master. */
public class WaterUploadRecordEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Entries sit one level down under content, so reading them goes through
         * getData().getContent(), and either step can return null.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {

            private int id;
            /**
             * Date kept as a string and shown as given; nothing here parses it into a date.
             */
            private String createDate;
            private int count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
