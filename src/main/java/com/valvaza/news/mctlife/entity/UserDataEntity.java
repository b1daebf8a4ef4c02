/*
 * Holds the app, device and session values that describe the current user and install, as strings
 * with accessors. The full constructor fills nine of them in a fixed order. Member id and name,
 * nickname and package type stay null until their setters run.
 */
package com.valvaza.news.mctlife.entity;

public class UserDataEntity {
    private String app_version;
    private String uuid;
    /**
     * Stored as a string like every other field, not as a boolean.
     */
    private String debug;
    private String token;
    private String lan;
    private String package_type;
    /**
     * Not among the constructor parameters; it is set only through setMemberId.
     */
    private String memberId;
    private String memberName;
    private String nickName;
    private String device_id;
    private String appid;
    private String appkey;
    private String device_model;

    /**
     * The parameter order differs from the field order: uuid, device_id, device_model,
     * app_version, lan, token, debug, appid, appkey. Swapping two of these strings still compiles,
     * so each call site must follow this order.
     */
    public UserDataEntity(String uuid, String device_id, String device_model, String app_version, String lan, String token, String debug, String appid, String appkey) {
        this.uuid = uuid;
        this.device_id = device_id;
        this.device_model = device_model;
        this.app_version = app_version;
        this.lan = lan;
        this.token = token;
        this.debug = debug;
        this.appid = appid;
        this.appkey = appkey;
    }

    /**
     * Leaves every field null, for callers that fill values through the setters.
     */
    public UserDataEntity() {
    }

    public String getApp_version() {
        return app_version;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getDebug() {
        return debug;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getLan() {
        return lan;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
