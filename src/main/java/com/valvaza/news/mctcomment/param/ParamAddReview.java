/*
 * Plain request holder. The three-argument constructor stores its values as given without checks,
 * while the no-argument constructor leaves all three fields null until the setters fill them.
 */
package com.valvaza.news.mctcomment.param;

/**
 * Request body for posting a comment or a reply (review) on a news item, a live or a short video.
 * Written from its callers: every one passes (source id, comment level, content) as strings, where
 * level 1 is a comment on the item itself and level 2 a reply whose source id is the parent
 * review's id. Field names follow the snake_case of the rest of the comment API.
 */
public class ParamAddReview {

    /** The news / live / video id (level 1) or the parent review id (level 2). */
    private String source_id;

    /** 1: comment, 2: reply. */
    private String comment_level;

    /** The comment text. */
    private String content;

    public ParamAddReview() {
    }

    /**
     * Argument order matters, since all three are strings: source id, then level, then content. A
     * swapped call still compiles.
     */
    public ParamAddReview(String sourceId, String commentLevel, String content) {
        this.source_id = sourceId;
        this.comment_level = commentLevel;
        this.content = content;
    }

    /**
     * Getters and setters keep the snake_case field names, so accessor names match the request
     * keys.
     */
    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getComment_level() {
        return comment_level;
    }

    public void setComment_level(String comment_level) {
        this.comment_level = comment_level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
