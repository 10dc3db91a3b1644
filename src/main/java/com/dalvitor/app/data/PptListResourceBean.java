/*
 * Gson fills the fields by name from the file's top-level "data" array. There are no setters or
 * constructors, so the values are read only.
 */
package com.dalvitor.app.data;

import java.util.List;

/**
 * The bundled resource list (PPT资源列表.json).
 */
public class PptListResourceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String post_title;
        private String post_excerpt;
        /**
         * post_hits is an int, so a key missing from the JSON reads as 0.
         */
        private int post_hits;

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
