package com.valvaza.news.mctcomment.param;

/**
 * Request body for adding a review (comment) to an article, short video or live item:
 * the target's id, the comment level and the text, carried as given.
 */
public class ParamAddReview {

    private String sourceId;

    private String commentLevel;

    private String commentContent;

    public ParamAddReview(String sourceId, String commentLevel, String commentContent) {
        this.sourceId = sourceId;
        this.commentLevel = commentLevel;
        this.commentContent = commentContent;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCommentLevel() {
        return commentLevel;
    }

    public String getCommentContent() {
        return commentContent;
    }
}
