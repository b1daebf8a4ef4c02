/*
 * Carries the parameters of a request to forward a post: a thumbnail, a title, the original post's
 * id and type, a remark, the member list to forward to, and an int flag for also publishing a
 * comment. The constructor fills every field except the member list. All fields are then read and
 * changed through plain getters and setters, none of which check their values.
 */
package com.valvaza.news.mctforward.param;

import java.util.List;

public class ForwardEntity {
    private String thumb; //缩略图
    private String title; //标题
    private long objectId; //原贴ID
    private int sourceType; //原贴类型
    private String remark; //备注
    /**
     * The constructor does not set this, so it stays null until setForwardMemberList is called;
     * the getter returns the stored list itself, not a copy.
     */
    private List<String> forwardMemberList; //转发成员列表
    private int isPublishComment; //是否同步发表评论

    /**
     * The member list is left out here and has to be attached afterwards with
     * setForwardMemberList.
     */
    public ForwardEntity(String thumb, String title, long objectId, int sourceType, String remark, int isPublishComment) {
        this.thumb = thumb;
        this.title = title;
        this.objectId = objectId;
        this.sourceType = sourceType;
        this.remark = remark;
        this.isPublishComment = isPublishComment;
    }

    public List<String> getForwardMemberList() {
        return forwardMemberList;
    }

    public int getIsPublishComment() {
        return isPublishComment;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getRemark() {
        return remark;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setForwardMemberList(List<String> forwardMemberList) {
        this.forwardMemberList = forwardMemberList;
    }

    public void setIsPublishComment(int isPublishComment) {
        this.isPublishComment = isPublishComment;
    }

    /**
     * Takes an int, which is widened into the long field, so ids outside the int range can only be
     * set through the constructor.
     */
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
