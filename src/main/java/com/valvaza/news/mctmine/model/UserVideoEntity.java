/*
 * Holds the fields of one video item as a get/set bean and implements MultiItemEntity so a
 * multi-type list adapter can place it. getItemType returns TYPE_VIDEO in every case, read through
 * the static getTypeVideo, so every instance gets the same layout code whatever its fields hold.
 * Unlike UserLifeEntity, the thumbnails arrive as a ready List rather than a ";"-separated string,
 * and releaseTime and memberId are numeric.
 */
package com.valvaza.news.mctmine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class UserVideoEntity implements MultiItemEntity {

    private String author;
    private int authorId;
    private String batchNo;
    private String definition;
    private int duration;
    private String format;
    private String headImgUrl;
    private int index;
    private int isCertification;
    /**
     * An int here, while UserLifeEntity stores memberId as a String, so comparing the two needs a
     * conversion.
     */
    private int memberId;
    private String memberName;
    private int newsId;
    private int newsType;
    private int playCount;
    private int praiseCount;
    private long releaseTime;
    private int reviewCount;
    private int shareCount;
    private String shareLink;
    private String summary;
    private String tags;
    private String videoSize;
    private String videoUrl;
    /**
     * Returned as stored, with no parsing or fallback, so it stays null until something assigns
     * it.
     */
    private List<String> thumbs;
    private String title;
    /**
     * The boolean fields keep their "is" prefix while the accessors drop it (setPraise, isPraise,
     * setFavorite, isFavorite), so under JavaBeans naming the properties read as "praise" and
     * "favorite", not "isPraise".
     */
    private boolean isPraise;
    private boolean isFavorite;

    public String getAuthor() {
        return author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getDefinition() {
        return definition;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormat() {
        return format;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getIndex() {
        return index;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Value 1 is also used by UserLifeEntity.TYPE_LIFE_DYNAMIC and
     * WorksEntity.ListBean.TYPE_WORKS, so if these items share one adapter, the item type alone
     * cannot tell them apart.
     */
    public static final int TYPE_VIDEO = 1;

    /**
     * Returns the constant unchanged; getItemType reads it through here, so changing this method
     * changes every instance's layout code.
     */
    public static int getTypeVideo() {
        return TYPE_VIDEO;
    }

    /**
     * Does not look at newsType, unlike WorksEntity.ListBean, which returns a video code only when
     * newsType is 3.
     */
    @Override
    public int getItemType() {
        return getTypeVideo();
    }
}
