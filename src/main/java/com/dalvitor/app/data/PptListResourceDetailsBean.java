/*
 * Gson maps the top-level "data" object into DataBean. Title and excerpt are public fields that
 * are read directly, and the other values are reached through getters.
 */
package com.dalvitor.app.data;

/**
 * One article: a bundled resource detail file, or a home-list article from the server.
 */
public class PptListResourceDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String post_title;
        public String post_excerpt;
        private int post_hits;
        private String post_content;
        private ExtendBean extend;

        public int getPost_hits() {
            return post_hits;
        }

        public String getPost_content() {
            return post_content;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        /**
         * This is the nested "extend" object and holds only the file url. Gson leaves it null when
         * the JSON has no "extend" key.
         */
        public static class ExtendBean {
            private String fileurl;

            public String getFileurl() {
                return fileurl;
            }
        }
    }
}
