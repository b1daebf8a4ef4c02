/*
 * Has getters only and no constructor or setters, so its fields are filled by whatever builds it;
 * unset strings read as null and the id as 0.
 */
package com.valvaza.news.mctmine.model;

/**
 * One bulletin (notice) shown on the notice detail page.
 */
public class NoticeDetailEntity {
    private long id;
    private String title;
    private String content;
    private String pushTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPushTime() {
        return pushTime;
    }
}
