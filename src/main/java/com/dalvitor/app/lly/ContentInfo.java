package com.dalvitor.app.lly;

/**
 * The JSON held in a Taobao row's content: price, product link and its web page.
 */
public class ContentInfo {
    /**
     * Price stays the string from the JSON and is not parsed.
     */
    private String price;
    private String url;
    private String url_web;

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_web() {
        return url_web;
    }
}
