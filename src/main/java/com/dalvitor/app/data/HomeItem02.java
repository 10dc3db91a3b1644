/*
 * All four values are set once in the constructor and then only read. There are no setters, so an
 * item cannot change after it is built.
 */
package com.dalvitor.app.data;

/**
 * A course: title, share text, web link and image resource.
 */
public class HomeItem02 {
    private String title;
    private String url;
    private String webUrl;
    private int picUrl;

    /**
     * The argument order is title, url, webUrl, picUrl. url and webUrl are both Strings, so
     * swapping them still compiles.
     */
    public HomeItem02(String title, String url, String webUrl, int picUrl) {
        this.title = title;
        this.url = url;
        this.webUrl = webUrl;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getPicUrl() {
        return picUrl;
    }
}
