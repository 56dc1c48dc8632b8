package com.obrevo.guest.entity;

/**
 * News rows of the home page. HomeFragment fills them locally; no reply is parsed into this class.
 */
public class NewsEntity {

    public static class DataBean {

        public static class DatasBean {

            private String title;
            private String imgUrl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
