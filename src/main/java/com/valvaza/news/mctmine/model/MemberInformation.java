/*
 * Holds one member's profile as mutable fields: identifiers, contact and location details, login
 * counters, certification and risk values, and self-media status. Every accessor stores or returns
 * its field unchanged, with no validation or derived values. Keeping related fields consistent,
 * such as mobile and mobileAreaCode, is left to whoever fills the object. The accessors for
 * isMediaMember and isUpdate follow JavaBean naming for properties called mediaMember and update,
 * rather than the field names.
 */
package com.valvaza.news.mctmine.model;

/**
 * 会员资料
 */
public class MemberInformation {

    /**
     * This is a boxed Boolean, so it stays null until setUpdate is called, whereas the primitive
     * fields default to 0 or false.
     */
    private Boolean isUpdate;

    /**
     * id, userId and regUserId are three separate ints; nothing here links them or keeps them
     * equal.
     */
    private int id;
    private int userId;
    private String uuid;
    private String ip;
    private String email;
    /**
     * registerTime, recentLoginTime and updateTime are raw longs; their unit is fixed by whoever
     * sets them, not by this class.
     */
    private long registerTime;
    private String mobile;
    private String mobileAreaCode;
    private int countryId;
    /**
     * countryName and provinceName are stored independently of countryId, so setting one does not
     * refresh the others.
     */
    private String countryName;
    private String provinceName;
    private int memberType;
    private String memberName;
    /**
     * Held and returned as the same String passed to setMemberPassword; no transformation happens
     * here.
     */
    private String memberPassword;
    private int memberGender;
    /**
     * The birthdate is a String, so no date parsing or format check is done here.
     */
    private String memberBirthdate;
    private String memberLocation;
    private String memberIntroduction;
    private String nickName;
    private String realName;
    /**
     * state, memberType and memberGender are plain ints with no range checks, so any int is
     * accepted.
     */
    private int state;
    private String remark;
    private String headImg;//头像图片
    private String headOriginalImg;//头像原始图片
    /**
     * loginTimes changes only through setLoginTimes; nothing in this class increments it.
     */
    private int loginTimes;
    private long recentLoginTime;
    //当前自媒体账号状态
    private int mediaStatus;
    //是否是自媒体
    private boolean isMediaMember;
    /**
     * isViolation and isCertification are ints, not booleans, so readers must compare them against
     * the values the source uses.
     */
    private int isViolation;
    private int isCertification;
    private String accountCertificationDesc;//认证描述
    private int regUserId;
    private long updateTime;//	最后更新时间
    private String language;   //语言
    /**
     * riskStatus is an int like mediaStatus, and neither is checked against isMediaMember or any
     * other field.
     */
    private int riskStatus;   // 风控状态
    public String getAccountCertificationDesc() {
        return accountCertificationDesc;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadOriginalImg() {
        return headOriginalImg;
    }

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public int getIsViolation() {
        return isViolation;
    }

    public String getLanguage() {
        return language;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    /**
     * This getter is named for a boolean property mediaMember and returns false when the field was
     * never set.
     */
    public boolean isMediaMember() {
        return isMediaMember;
    }

    public int getMediaStatus() {
        return mediaStatus;
    }

    public String getMemberBirthdate() {
        return memberBirthdate;
    }

    public int getMemberGender() {
        return memberGender;
    }

    public String getMemberIntroduction() {
        return memberIntroduction;
    }

    public String getMemberLocation() {
        return memberLocation;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPassword() {
        return memberPassword;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileAreaCode() {
        return mobileAreaCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRealName() {
        return realName;
    }

    public long getRecentLoginTime() {
        return recentLoginTime;
    }

    public int getRegUserId() {
        return regUserId;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getRiskStatus() {
        return riskStatus;
    }

    public int getState() {
        return state;
    }

    /**
     * May return null; assigning the result to a primitive boolean then throws
     * NullPointerException on unboxing.
     */
    public Boolean getUpdate() {
        return isUpdate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccountCertificationDesc(String accountCertificationDesc) {
        this.accountCertificationDesc = accountCertificationDesc;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeadOriginalImg(String headOriginalImg) {
        this.headOriginalImg = headOriginalImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public void setIsViolation(int isViolation) {
        this.isViolation = isViolation;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setMediaMember(boolean mediaMember) {
        isMediaMember = mediaMember;
    }

    public void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public void setMemberBirthdate(String memberBirthdate) {
        this.memberBirthdate = memberBirthdate;
    }

    public void setMemberGender(int memberGender) {
        this.memberGender = memberGender;
    }

    public void setMemberIntroduction(String memberIntroduction) {
        this.memberIntroduction = memberIntroduction;
    }

    public void setMemberLocation(String memberLocation) {
        this.memberLocation = memberLocation;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPassword(String memberPassword) {
        this.memberPassword = memberPassword;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileAreaCode(String mobileAreaCode) {
        this.mobileAreaCode = mobileAreaCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecentLoginTime(long recentLoginTime) {
        this.recentLoginTime = recentLoginTime;
    }

    public void setRegUserId(int regUserId) {
        this.regUserId = regUserId;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRiskStatus(int riskStatus) {
        this.riskStatus = riskStatus;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Accepts null, which puts isUpdate back to its unset state.
     */
    public void setUpdate(Boolean update) {
        isUpdate = update;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


}
