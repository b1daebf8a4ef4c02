/*
 * Bundles a media-user id (long), a member id (int) and a nickname in one mutable holder, set
 * through an all-field constructor or setters.
 */
package com.valvaza.news.mctmine.param;

public class UpdateMediaInfo {

    /**
     * mediaUserId : 0
     * memberId : 0
     * nickName : string
     */

    private long mediaUserId;
    /**
     * memberId is an int while mediaUserId is a long, so passing one for the other needs a cast or
     * widens silently.
     */
    private int memberId;
    private String nickName;

    public UpdateMediaInfo(long mediaUserId, int memberId, String nickName) {
        this.mediaUserId = mediaUserId;
        this.memberId = memberId;
        this.nickName = nickName;
    }

    public long getMediaUserId() {
        return mediaUserId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setMediaUserId(long mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
