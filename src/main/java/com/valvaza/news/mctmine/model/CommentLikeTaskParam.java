/*
 * Both ids are primitive longs fixed in the constructor, so neither can be null; an unknown id has
 * to be passed as a number.
 */
package com.valvaza.news.mctmine.model;

/**
 * Request body of the comment-like task: the liked comment and the member who wrote it.
 */
public class CommentLikeTaskParam {
    private long commentId;
    private long memberId;

    public CommentLikeTaskParam(long commentId, long memberId) {
        this.commentId = commentId;
        this.memberId = memberId;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getMemberId() {
        return memberId;
    }
}
