/*
 * Names one favorite to delete by its favorite type and the id of the favorited object, using
 * plain getters and setters.
 */
package com.valvaza.news.mctmine.model;

public class DeleteFavoriteBean {
    //收藏的类型
    private int sourceType;
    //收藏对象的ID
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
