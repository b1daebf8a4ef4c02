/*
 * Carries a snapshot of one video, keyed by newsId: its praise and tread flags and its praise and
 * review counts. Every value is fixed in the constructor and only read back, so one instance can
 * be shared by all subscribers.
 */
package com.valvaza.news.video.event;

/**
 * The praise state of one video when its detail page closes, handed to the lists through the keyed bus.
 */
public class VideoPraiseEvent {
    private final long newsId;
    private final boolean isPraise;
    private final boolean isTread;
    private final int praiseCount;
    private final int reviewCount;

    public VideoPraiseEvent(long newsId, boolean isPraise, boolean isTread, int praiseCount, int reviewCount) {
        this.newsId = newsId;
        this.isPraise = isPraise;
        this.isTread = isTread;
        this.praiseCount = praiseCount;
        this.reviewCount = reviewCount;
    }

    public long getNewsId() {
        return newsId;
    }

    public boolean getIsPraise() {
        return isPraise;
    }

    public boolean getIsTread() {
        return isTread;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }
}
