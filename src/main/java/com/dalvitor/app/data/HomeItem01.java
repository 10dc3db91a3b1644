/*
 * This is a plain holder with an empty constructor and setters. It can be filled in one
 * constructor call or one field at a time.
 */
package com.dalvitor.app.data;

/**
 * A template pack: title, the link text to copy and its image resource.
 */
public class HomeItem01 {
    private String title;
    private String url;
    private int picUrl;

    /**
     * The empty constructor leaves title and url null and picUrl 0 until the setters run.
     */
    public HomeItem01() {
    }

    public HomeItem01(String title, String url, int picUrl) {
        this.title = title;
        this.url = url;
        this.picUrl = picUrl;
    }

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

    public int getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }
}
