/*
 * Holds the fields of one content record as a get/set bean with no logic of its own; channels,
 * tags and updateUser are typed as Object, so callers must check and cast whatever is stored
 * there.
 */
package com.valvaza.news.mctmine.model;

public class WorksDetailBean {

    private Object channels;
    private String content;
    private String fileServerUrl;
    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int id;
    /**
     * The accessors drop the "is" of the field: isDispose() reads it and setDispose writes it.
     */
    private boolean isDispose;
    private String shortTitle;
    private String sourceUrl;
    private String summary;
    private Object tags;
    /**
     * A single String here, while WorksEntity.ListBean carries thumbs as a List of strings.
     */
    private String thumbs;
    private String title;
    /**
     * A boxed Long, so it can be null; assigning a null getUpdateTime() to a long throws
     * NullPointerException on unboxing.
     */
    private Long updateTime;
    private Object updateUser;

    public Object getChannels() {
        return channels;
    }

    public String getContent() {
        return content;
    }

    public String getFileServerUrl() {
        return fileServerUrl;
    }

    public int getId() {
        return id;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSummary() {
        return summary;
    }

    public Object getTags() {
        return tags;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public boolean isDispose() {
        return isDispose;
    }

    public void setChannels(Object channels) {
        this.channels = channels;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDispose(boolean dispose) {
        isDispose = dispose;
    }

    public void setFileServerUrl(String fileServerUrl) {
        this.fileServerUrl = fileServerUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }
}
