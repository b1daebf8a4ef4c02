/*
 * Bundles one account's status values: message and feedback counts, media user id, media status
 * and membership flag, certification state and its description, latest version string, latest
 * activity time and nickname. Every member is a plain getter or setter, and state is the only
 * field whose default differs from Java's zero, false or null.
 */
package com.valvaza.news.mctmine.model;

public class GetMessageCodeBean {

    private int message_count;
    private long media_user_id;
    private int media_status;    //会员状态
    private String accountCertificationDesc;
    /**
     * Starts at -1 instead of 0, so an object whose state was never set reports -1.
     */
    private int state = -1;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean is_media_member;
    private int is_certification;  //认证状态
    private String latestVersion;    //最新版本号
    /**
     * Kept as a String, so any comparison or parsing of the time is left to the caller.
     */
    private String activity_latest_time;
    private int feedback_count;
    private String nick_name;


    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public long getMedia_user_id() {
        return media_user_id;
    }

    public void setMedia_user_id(long media_user_id) {
        this.media_user_id = media_user_id;
    }

    public int getMedia_status() {
        return media_status;
    }

    public void setMedia_status(int media_status) {
        this.media_status = media_status;
    }

    public String getAccountCertificationDesc() {
        return accountCertificationDesc;
    }

    public void setAccountCertificationDesc(String accountCertificationDesc) {
        this.accountCertificationDesc = accountCertificationDesc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isIs_media_member() {
        return is_media_member;
    }

    public void setIs_media_member(boolean is_media_member) {
        this.is_media_member = is_media_member;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getActivity_latest_time() {
        return activity_latest_time;
    }

    public void setActivity_latest_time(String activity_latest_time) {
        this.activity_latest_time = activity_latest_time;
    }

    public int getFeedback_count() {
        return feedback_count;
    }

    public void setFeedback_count(int feedback_count) {
        this.feedback_count = feedback_count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
