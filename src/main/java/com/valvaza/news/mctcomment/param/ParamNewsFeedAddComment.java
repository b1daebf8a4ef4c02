/*
 * Holds the values of a request to add a comment to a news item: the comment text, the item's
 * source type and external id, the comment level, a base data id, and, for a reply, the parent
 * comment's id, its author's id and nickname, and its text. It is a mutable bean that runs no
 * checks. The all-arguments constructor fills every field at once. The empty constructor plus the
 * setters lets a caller fill it field by field. Getters return exactly what was stored.
 */
package com.valvaza.news.mctcomment.param;

public class ParamNewsFeedAddComment {

    /**
     * 父级id
     */
    private String parentId;

    /**
     * 资讯来源
     */
    private int sourceType;

    /**
     * 评论内容
     */
    private String commentContent;


    /**
     * 资讯外部id
     */
    private String objectId;

    /**
     * 评论级别
     */
    private int commentLevel;

    /**
     * 基本数据id
     */
    private String baseId;

    /**
     * 父级评论用户id
     */
    private String parentMemberId;

    /**
     * 父级评论用户昵称
     */
    private String parentNickName;

    /**
     * 父级评论内容
     */
    private String parentCommentContent;

    public String getBaseId() {
        return baseId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getParentCommentContent() {
        return parentCommentContent;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentMemberId() {
        return parentMemberId;
    }

    public String getParentNickName() {
        return parentNickName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setParentCommentContent(String parentCommentContent) {
        this.parentCommentContent = parentCommentContent;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentMemberId(String parentMemberId) {
        this.parentMemberId = parentMemberId;
    }

    public void setParentNickName(String parentNickName) {
        this.parentNickName = parentNickName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Arguments follow the field declaration order, not the alphabetical order of the accessors.
     * Seven of the nine are Strings, so swapping two of them, such as parentMemberId and
     * parentNickName, still compiles and puts the data in the wrong fields.
     */
    public ParamNewsFeedAddComment(String parentId, int sourceType, String commentContent, String objectId, int commentLevel, String baseId,
                                   String parentMemberId, String parentNickName, String parentCommentContent) {
        this.parentId = parentId;
        this.sourceType = sourceType;
        this.commentContent = commentContent;
        this.objectId = objectId;
        this.commentLevel = commentLevel;
        this.baseId = baseId;
        this.parentMemberId = parentMemberId;
        this.parentNickName = parentNickName;
        this.parentCommentContent = parentCommentContent;
    }

    /**
     * Leaves sourceType and commentLevel at 0 and every String at null until the setters are
     * called.
     */
    public ParamNewsFeedAddComment() {
    }
}
