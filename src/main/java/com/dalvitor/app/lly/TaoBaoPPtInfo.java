package com.dalvitor.app.lly;

import java.util.List;

/**
 * A Taobao template list: rows of title, cover image and content (a JSON string, see ContentInfo).
 */
public class TaoBaoPPtInfo {
    /**
     * Null when the response has no "rows" key.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String title;
        private String coverImg;
        /**
         * A JSON string, kept unparsed here and read separately into ContentInfo.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getContent() {
            return content;
        }
    }
}
