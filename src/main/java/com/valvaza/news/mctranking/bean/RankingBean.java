/*
 * Holds the fields of one ranking row together with a position that decides its view type through
 * MultiItemEntity. A row built with the position constructor is classified by its rank, and a row
 * whose title is "empty" is classified as a placeholder. The server-style fields are exposed only
 * through plain getters and setters. shareCount is a String, unlike the other counters, which are
 * ints.
 */
package com.valvaza.news.mctranking.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RankingBean implements MultiItemEntity {

    private String title;
    private String category;
    private int clickCount;
    private String summary;
    private int reviewCount;
    private int newsFeature;
    private String thumbs;
    private int upCount;
    private String shareCount;
    private int id;
    private String shortTitle;
    private int newsType;
    private String author;


    /**
     * Read by getItemType to choose the row layout; it is set through the first constructor or
     * setPosition.
     */
    private int position;

    public RankingBean(int position) {
        this.position = position;
    }

    /**
     * Passing "empty" here produces a placeholder whose type is 123 whatever its position.
     */
    public RankingBean(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getId() {
        return id;
    }

    @Override
    public int getItemType() {
        //标题为"empty"的占位项使用单独的类型
        if("empty".equals(getTitle())){
            return 123;
        }
        //此处有划分名次的分界
        return position > 2 ? 3 : position;
    }

    public int getNewsFeature() {
        return newsFeature;
    }

    public int getNewsType() {
        return newsType;
    }

    public int getPosition() {
        return position;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewsFeature(int newsFeature) {
        this.newsFeature = newsFeature;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }
}
