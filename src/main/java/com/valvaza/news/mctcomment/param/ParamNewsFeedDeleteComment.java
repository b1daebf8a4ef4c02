/*
 * Carries the three values of a request to delete one comment: the comment id, the news source
 * type and the news item's external id.
 */
package com.valvaza.news.mctcomment.param;

public class ParamNewsFeedDeleteComment {

    /**
     * Leaves sourceType at 0 and both ids null, so fill them through the setters before use.
     */
    public ParamNewsFeedDeleteComment() {
    }

    /**
     * 跟帖id
     */
    private String commentId;

    /**
     * 资讯来源
     */
    private int sourceType;

    /**
     * 资讯外部id
     */
    private String objectId;


    public String getCommentId() {
        return commentId;
    }

    public String getObjectId() {
        return objectId;
    }


    public int getSourceType() {
        return sourceType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public ParamNewsFeedDeleteComment(String commentId, int sourceType, String objectId) {
        this.commentId = commentId;
        this.sourceType = sourceType;
        this.objectId = objectId;
    }
}
