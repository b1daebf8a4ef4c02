/*
 * Of its four fields only url has a setter, so the image address can be swapped after creation
 * while mission, title and content stay read-only; an unfilled mission reads as 0, not 1.
 */
package com.valvaza.news.mctmine.model;

import java.io.Serializable;

/**
 * Article pushed in the home page pop-up. Mission 1 means it is to be shown; the url is the image,
 * replaced by the local file once preloaded. Serializable so it travels in the dialog's arguments.
 */
public class PushArticle implements Serializable {
    private int mission;
    private String title;
    private String content;
    private String url;

    public int getMission() {
        return mission;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
