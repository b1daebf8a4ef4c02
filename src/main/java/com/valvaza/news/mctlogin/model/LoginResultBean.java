/*
 * Carries one member's profile after login, together with client-side values that tell later code
 * how the login happened and which comment to resume. Server fields have only getters, so nothing
 * in this class writes them. The four client fields have setters and start as false, 0 or null
 * until a caller sets them.
 */
package com.valvaza.news.mctlogin.model;

/**
 * Result of a login (password, SMS or third-party): the member's profile as the server returns it,
 * saved by UserSession. thirdParty and the comment fields are set on the client: a third-party login,
 * and the comment that was pending when the login was asked for (type 1 comment, 2 reply; id of the
 * commented item).
 */
public class LoginResultBean {
    /**
     * Numeric and boolean profile fields stay 0 or false when the response omits them, so a
     * member_id or member_type of 0 cannot be told apart from a missing value.
     */
    private int member_id;
    private String member_name;
    private String real_name;
    private String head_img;
    private String email;
    private String mobile;
    private String mobile_area_code;
    private String member_introduction;
    private int member_gender;
    private String member_birthdate;
    private int country_id;
    private String country_name;
    private String province_name;
    private int member_type;
    private int is_certification;
    private String accountCertificationDesc;
    /**
     * The getters below put "is" before the field name, giving isIs_first_login and
     * isIs_media_member.
     */
    private boolean is_first_login;
    private boolean is_media_member;
    /**
     * media_user_id is a long while member_id is an int, so the two ids are not interchangeable
     * where they are passed on.
     */
    private long media_user_id;
    private int media_status;
    /**
     * Set by the client only. commentType pairs with id and commentContent, and all three stay at
     * 0 or null when no comment was pending.
     */
    private boolean thirdParty;
    private int commentType;
    private String id;
    private String commentContent;

    public int getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_area_code() {
        return mobile_area_code;
    }

    public String getMember_introduction() {
        return member_introduction;
    }

    public int getMember_gender() {
        return member_gender;
    }

    public String getMember_birthdate() {
        return member_birthdate;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public int getMember_type() {
        return member_type;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public String getAccountCertificationDesc() {
        return accountCertificationDesc;
    }

    public boolean isIs_first_login() {
        return is_first_login;
    }

    public boolean isIs_media_member() {
        return is_media_member;
    }

    public long getMedia_user_id() {
        return media_user_id;
    }

    public int getMedia_status() {
        return media_status;
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
