/*
 * Holds the ids and title of an article to delete as a mutable holder; the long fields
 * mediaUserId, newsId and the String title match the keys in the sample above.
 */
package com.valvaza.news.mctmine.param;

public class DeleteArticleParam {

    /**
     * mediaUserId : 0
     * newsId : 0
     * title : string
     */

    private long mediaUserId;
    private long newsId;
    private String title;

    /**
     * Parameters come in the order newsId, title, mediaUserId, which differs from the field order.
     * Both ids are long, so swapping them still compiles.
     */
    public DeleteArticleParam(long newsId, String title,long mediaUserId) {
        this.newsId = newsId;
        this.title = title;
        this.mediaUserId = mediaUserId;
    }

    public long getMediaUserId() {
        return mediaUserId;
    }

    public long getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setMediaUserId(long mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
