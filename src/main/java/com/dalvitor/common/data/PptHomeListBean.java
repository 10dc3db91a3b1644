/*
 * The response of ApiService.getApp_home_list. Its data list holds one entry per article, each
 * with an id, image, title, excerpt and hit count.
 */
package com.dalvitor.common.data;

import java.util.List;

/**
 * The home list: one entry per article.
 */
public class PptHomeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Numeric fields stay 0 when the JSON leaves them out.
         */
        private int id;
        private String image;
        private String post_title;
        private String post_excerpt;
        private int post_hits;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_excerpt() {
            return post_excerpt;
        }

        public int getPost_hits() {
            return post_hits;
        }
    }
}
