/*
 * Count and position are fixed at construction, while newsId is written afterwards by either
 * setNewsId or setTime, which do the same thing; until one runs, getNewsId returns 0.
 * getCommentCount and getReviewCount both return count.
 */
package com.valvaza.news.event3;

/**
 * The new comment count of the item at position; newsId (set through setTime or setNewsId) names the item.
 */
public class CommentCountEvent {
    private final int count;
    private final int position;
    private long newsId;

    public CommentCountEvent(int count, int position) {
        this.count = count;
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public int getCommentCount() {
        return count;
    }

    public int getReviewCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setTime(long newsId) {
        this.newsId = newsId;
    }
}
