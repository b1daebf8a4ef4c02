/*
 * Pairs a dynamics id with a member id as two longs, both set by the constructor and each
 * replaceable by its setter.
 */
package com.valvaza.news.mctmine.model;

public class DynamicBeLikeTaskParam {
    private long dynamicsId;
    private long memberId;

    /**
     * Both parameters are long, so swapping the arguments still compiles; the dynamics id comes
     * first.
     */
    public DynamicBeLikeTaskParam(long dynamicsId, long memberId) {
        this.dynamicsId = dynamicsId;
        this.memberId = memberId;
    }

    public long getDynamicsId() {
        return dynamicsId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setDynamicsId(long dynamicsId) {
        this.dynamicsId = dynamicsId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
