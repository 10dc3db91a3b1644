/*
 * This is a read-only Gson target. Each "data" entry gives a template's name, file url and
 * thumbnail, the three values that DownloadLIstActivity.launch takes.
 */
package com.dalvitor.app.data;

import java.util.List;

/**
 * The bundled template list (100套模板.json).
 */
public class PptMbTjBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String templateName;
        private String url;
        private String thumbnail_url;

        public String getTemplateName() {
            return templateName;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }
    }
}
