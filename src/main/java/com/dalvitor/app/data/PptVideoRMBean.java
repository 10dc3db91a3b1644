/*
 * The data is three levels deep: data holds sessions, each session holds a list of items, and each
 * item holds a name and a video url. Reaching one video means
 * getData().getSessions().get(s).getItems().get(i). Any level the JSON lacks is left null by Gson.
 */
package com.dalvitor.app.data;

import java.util.List;

/**
 * A bundled course (ppt2016入门篇.json, ppt2016进阶偏.json): sessions of video items.
 */
public class PptVideoRMBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SessionsBean> sessions;

        public List<SessionsBean> getSessions() {
            return sessions;
        }

        public static class SessionsBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String name;
                private String video_url;

                public String getName() {
                    return name;
                }

                public String getVideo_url() {
                    return video_url;
                }
            }
        }
    }
}
