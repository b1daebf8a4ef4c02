/*
 * Immutable value (no setters), Serializable so it can travel in an Intent or Bundle between
 * screens.
 */
package com.valvaza.news.mctlife.entity;

import java.io.Serializable;

/**
 * A comment typed in LifeCommentPopEmojiActivity, handed back to the life page with the id of
 * what it answers.
 */
public class LifeComment implements Serializable {

    private String commentId;
    private String commentContent;

    public LifeComment(String commentId, String commentContent) {
        this.commentId = commentId;
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }
}
