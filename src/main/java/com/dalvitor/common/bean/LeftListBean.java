package com.dalvitor.common.bean;

/**
 * A category of a left-hand list: its title, the type sent to the server, and whether it is the
 * highlighted one.
 */
public class LeftListBean {
    private String title;
    private String type;
    private boolean selected;

    public LeftListBean(String title, String type, boolean selected) {
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean getSelceted() {
        return selected;
    }

    /**
     * Only the selection flag can change. Title and type are fixed at construction, so a different
     * category needs a new object.
     */
    public void setSelceted(boolean selected) {
        this.selected = selected;
    }
}
