/*
 * The response of ApiService.getArticleDetail, filled by Gson by field name: one template's title,
 * image, click count and file address.
 */
package com.dalvitor.common.bean;

/**
 * One template: data.articleMsg.
 */
public class PPtTemplateDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArticleMsgBean articleMsg;

        public ArticleMsgBean getArticleMsg() {
            return articleMsg;
        }

        public static class ArticleMsgBean {
            private String title;
            private String img;
            private int clicknum;
            /**
             * Stays null when the response has no fileurl key.
             */
            private String fileurl;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public int getClicknum() {
                return clicknum;
            }

            public String getFileurl() {
                return fileurl;
            }
        }
    }
}
