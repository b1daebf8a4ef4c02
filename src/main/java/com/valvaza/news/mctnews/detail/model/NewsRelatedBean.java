/*
 * Holds one related-article summary: id, type, category, counts, release times, title, summary,
 * author and thumbnails. Each getter and setter reads or writes its own field with no checks or
 * derived values, and the list reference is stored and returned as given.
 */
package com.valvaza.news.mctnews.detail.model;

import java.util.List;

public class NewsRelatedBean{

    /**
     * batch_no : 1481877311
     * category : BITCOIN
     * click_count : 13725
     * gallery_image_count : 5
     * news_feature : 0
     * news_id : 32661
     * news_type : 2
     * release_time : 2016-02-18 08:00:00
     * release_timestamp : 1455753600
     * review_count : 3
     * summary :
     * title : The bitcoin answer to bad monetary policy
     */

    private String author;
    /**
     * author and thumbs are not in the sample above, and the other fields follow its snake_case
     * keys. batch_no is a String although the sample value is all digits, so a caller that needs a
     * number must parse it, and comparisons between values are textual.
     */
    private String batch_no;
    private String category;
    private int click_count;
    /**
     * gallery_image_count is a separate number that nothing here ties to the size of thumbs.
     */
    private int gallery_image_count;
    private int news_feature;
    private long news_id;
    /**
     * news_type is a plain int, and NewsDetailBean's NEWS_TYPE_ constants name the values 1, 2 and
     * 3.
     */
    private int news_type;
    /**
     * release_time is text and release_timestamp is a long. They are set separately, so keeping
     * them in step is up to the caller.
     */
    private String release_time;
    private long release_timestamp;
    private int review_count;
    private String summary;
    private String title;
    /**
     * thumbs stays null until setThumbs is called.
     */
    private List<String> thumbs;

    public String getAuthor() {
        return author;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public String getCategory() {
        return category;
    }

    public int getClick_count() {
        return click_count;
    }

    public int getGallery_image_count() {
        return gallery_image_count;
    }

    public int getNews_feature() {
        return news_feature;
    }

    public long getNews_id() {
        return news_id;
    }

    public int getNews_type() {
        return news_type;
    }

    public String getRelease_time() {
        return release_time;
    }

    public long getRelease_timestamp() {
        return release_timestamp;
    }

    public int getReview_count() {
        return review_count;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public void setGallery_image_count(int gallery_image_count) {
        this.gallery_image_count = gallery_image_count;
    }

    public void setNews_feature(int news_feature) {
        this.news_feature = news_feature;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setRelease_timestamp(long release_timestamp) {
        this.release_timestamp = release_timestamp;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
