/*
 * The response of ApiService.getArticleList, filled by the Gson converter that HttpFactory
 * installs. Gson matches JSON keys to these field names, so a renamed field stops being filled.
 */
package com.dalvitor.common.bean;

import java.util.List;

/**
 * One page of templates: data.list.
 */
public class PPtTemplateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String img;
            /**
             * Kept as a String because getArticleDetail takes this same value as its article_id
             * query.
             */
            private String article_id;
            private int clicknum;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getArticle_id() {
                return article_id;
            }

            public int getClicknum() {
                return clicknum;
            }
        }
    }
}
