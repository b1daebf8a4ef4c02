/*
 * Carries the two values of a request to praise a comment: its id and the news source type. They
 * can be set together through the two-argument constructor, or one by one after the empty
 * constructor.
 */
package com.valvaza.news.mctcomment.param;

public class ParamNewsFeedPraiseComment {

    /**
     * 跟帖id
     */
    private String commentId;

    /**
     * 资讯来源
     */
    private int sourceType;

    public String getCommentId() {
        return commentId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public ParamNewsFeedPraiseComment(String commentId, int sourceType) {
        this.commentId = commentId;
        this.sourceType = sourceType;
    }

    public ParamNewsFeedPraiseComment() {
    }
}
