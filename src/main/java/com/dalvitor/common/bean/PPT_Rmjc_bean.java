/*
 * A plain model of a video list, reached through getData().getSearchLists(). Each entry holds a
 * title, a url and a flag that a screen can set to mark the picked entry.
 */
package com.dalvitor.common.bean;

import java.util.List;

/**
 * Video list of a course: data.searchLists holds the title and url of each video.
 */
public class PPT_Rmjc_bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SearchListsBean> searchLists;

        public List<SearchListsBean> getSearchLists() {
            return searchLists;
        }

        public static class SearchListsBean {
            private String title;
            private String url;
            /**
             * Starts false and changes only through setSecleted; nothing here reads it from the
             * response.
             */
            private boolean secleted;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean getSecleted() {
                return secleted;
            }

            public void setSecleted(boolean secleted) {
                this.secleted = secleted;
            }
        }
    }
}
