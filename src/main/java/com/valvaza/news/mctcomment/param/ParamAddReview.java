package com.valvaza.news.mctcomment.param;

/**
 * Request body for adding a comment (review) to a news item, a short video or a live room.
 * Written from its callers: new ParamAddReview(sourceId, commentLevel, content), all as strings.
 */
public class ParamAddReview {

    /** id of the news item / video / live room commented on */
    private String newsId;

    /** comment level: "1" for a top-level comment */
    private String commentLevel;

    /** comment text */
    private String content;

    public ParamAddReview() {
    }

    public ParamAddReview(String newsId, String commentLevel, String content) {
        this.newsId = newsId;
        this.commentLevel = commentLevel;
        this.content = content;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(String commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
