/*
 * Bundles a memberId and an objectId, both long, which the constructor sets and the setters can
 * change later.
 */
package com.valvaza.news.mctmine.model;

public class ShareNewsTaskParam {
    private long memberId;
    private long objectId;

    /**
     * The member comes first and the object second. Both are long, so swapping them still
     * compiles.
     */
    public ShareNewsTaskParam(long memberId, long objectId) {
        this.memberId = memberId;
        this.objectId = objectId;
    }

    public long getMemberId() {
        return memberId;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
