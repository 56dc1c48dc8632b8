/*
 * Wraps a version-check response whose only field is data. VersionHelper.download returns without
 * doing anything when data is null, and otherwise reads isForce and url from it.
 */
package com.valravel.updatelibrary.entity;

/**
 * 版本检查 (MasterMobile/version) 的返回: data 中说明是否有新版本、是否强制更新、更新内容和安装包地址
 */
public class ResultEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 是否有新版本
         */
        private boolean isNew;
        /**
         * 是否强制更新
         */
        private boolean isForce;
        /**
         * 更新内容
         */
        private String updateContent;
        /**
         * 新版本安装包的下载地址
         */
        private String url;

        public boolean isIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        /**
         * VersionHelper maps true to isFroce 2 and false to 1.
         */
        public boolean isIsForce() {
            return isForce;
        }

        public void setIsForce(boolean isForce) {
            this.isForce = isForce;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        /**
         * A null or empty value makes VersionHelper.download report an error. A last path segment
         * ending in .apk becomes the saved file name.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
