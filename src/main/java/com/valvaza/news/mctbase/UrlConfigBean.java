/*
 * Mutable holder for the app's endpoint and share-link strings. Each field has a plain getter and
 * setter, and nothing is derived, validated or defaulted, so every value is null until something
 * sets it.
 */
package com.valvaza.news.mctbase;

/**
 * Defines no equals, hashCode or toString and does not implement Serializable, so two instances
 * with equal values still compare unequal by identity.
 */
public class UrlConfigBean {
    private String authCode;
    private String mainApi;     //主站接口
    private String collectApi;
    private String uploadFile;
    private String customerService;
    private String report;
    private String video_share_url; //视频分享
    private String live_share_url;  //直播分享
    private String gallery_share_url; //图集分享
    private String small_video_share_url; //小视频分享
    private String article_share_url;//文章分享
    private String inviteShare; //邀请好友
    private String verification_url;//验证地址
    private String life;//生活圈
    private String topic_url;//话题分享


    /**
     * Getters return the stored reference as is, so callers must cope with null for any value that
     * was never set.
     */
    public String getVideo_share_url() {
        return video_share_url;
    }

    /**
     * Setters accept any string, null or empty included, and overwrite the previous value without
     * checks.
     */
    public void setVideo_share_url(String video_share_url) {
        this.video_share_url = video_share_url;
    }

    public String getLive_share_url() {
        return live_share_url;
    }

    public void setLive_share_url(String live_share_url) {
        this.live_share_url = live_share_url;
    }

    public String getSmall_video_share_url() {
        return small_video_share_url;
    }

    public void setSmall_video_share_url(String small_video_share_url) {
        this.small_video_share_url = small_video_share_url;
    }

    public String getArticle_share_url() {
        return article_share_url;
    }

    public void setArticle_share_url(String article_share_url) {
        this.article_share_url = article_share_url;
    }


    /**
     * authCode is stored and returned exactly as given; this class puts no format or length rule
     * on it.
     */
    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Like every other field, mainApi is only as current as the last setMainApi call, since
     * nothing here refreshes it.
     */
    public String getMainApi() {
        return mainApi;
    }

    public void setMainApi(String mainApi) {
        this.mainApi = mainApi;
    }

    public String getCollectApi() {
        return collectApi;
    }

    public void setCollectApi(String collectApi) {
        this.collectApi = collectApi;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getGallery_share_url() {
        return gallery_share_url;
    }

    public void setGallery_share_url(String gallery_share_url) {
        this.gallery_share_url = gallery_share_url;
    }

    public String getInviteShare() {
        return inviteShare;
    }

    public void setInviteShare(String inviteShare) {
        this.inviteShare = inviteShare;
    }

    public String getVerification_url() {
        return verification_url;
    }

    public void setVerification_url(String verification_url) {
        this.verification_url = verification_url;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }
}
