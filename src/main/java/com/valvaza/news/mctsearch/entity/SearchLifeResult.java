/*
 * Holds one page of life-category search results: a list of DataListBean items, a record count and
 * a comma-separated analysis string. getAnalysisList splits that string into a fresh mutable list
 * on every call. Each DataListBean is a MultiItemEntity whose item type is its channelId, so a
 * multi-type adapter picks each row's layout from channelId, which the LIFE_* constants name. The
 * beans are plain holders filled through setters, except getNickName, which builds its value from
 * a UserSession media-status hint and the stored nickname.
 */
package com.valvaza.news.mctsearch.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mctutils.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 生活类的搜索数据
 */
public class SearchLifeResult {
    /**
     * Null until set; nothing here substitutes an empty list.
     */
    private List<DataListBean> data_list;

    /**
     * Stored as given; nothing here ties it to the size of data_list.
     */
    private int record_count;

    private String analysis;

    public String getAnalysis() {
        return analysis;
    }

    /**
     * Builds a new list on every call, so a caller can change it without affecting analysis or
     * other callers.
     */
    public List<String> getAnalysisList() {
        // A null or empty analysis gives an empty list, not a list holding one empty string.
        if (TextUtils.isEmpty(analysis)) {
            return new ArrayList<>();
        }
        // Wrapping in ArrayList makes the result resizable, unlike the fixed-size list from
        // Arrays.asList. For example, "a,,b" gives three entries, the middle one empty.
        return new ArrayList<>(Arrays.asList(TextUtils.split(analysis, ",")));
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    /**
     * One life search row. Besides the price and estate fields it carries media fields: video
     * path, size, duration, width, height and thumbs.
     */
    public static class DataListBean implements MultiItemEntity {

        /**
         * These values are compared against getItemType, that is channelId. 5, 6 and 9 have no
         * constant here.
         */
        public static final int LIFE_SECOND_HAND = 0x01;
        public static final int LIFE_DISCOUNT = 0x02;
        public static final int LIFE_JOB = 0x03;
        public static final int LIFE_SELLER = 0x04;
        public static final int LIFE_HOUSE = 0x07;
        public static final int LIFE_SEEK_HELP = 0x08;
        public static final int LIFE_AD = 0x0A;

        private String address;
        private int announcerType;
        /**
         * Starts at -1, so a row whose duration was never set can be told apart from one with zero
         * duration.
         */
        private int duration = -1;

        private int attribute;
        private int averagePrice;
        private int channelId;
        private String coverPhoto;
        private String estateAddress;
        private String estateArea;
        private double floorage;
        private int height;
        private String id;
        private int isCertification;
        private int isVideo;
        private int leaveMessageCount;
        private int likesCount;
        private String memberId;
        private String memberName;
        private String nickName;
        /**
         * Kept as BigDecimal so the price is exact. It is null when unset.
         */
        private BigDecimal price;
        private double ratingStars;
        private String releaseArea;
        private long releaseTime;
        private String saleMethod;
        private String storeName;
        private String summary;
        private String tag;
        private String tagId;
        private List<String> thumbs;
        private String title;
        private String videoPath;
        private String wage;
        private int width;
        private boolean collected;
        private String gravatar;
        private int mediaStatus;

        public String getAddress() {
            return address;
        }

        public int getAnnouncerType() {
            return announcerType;
        }

        public int getAttribute() {
            return attribute;
        }

        public int getAveragePrice() {
            return averagePrice;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getCoverPhoto() {
            return coverPhoto;
        }

        public int getDuration() {
            return duration;
        }

        public String getEstateAddress() {
            return estateAddress;
        }

        public String getEstateArea() {
            return estateArea;
        }

        public double getFloorage() {
            return floorage;
        }

        public String getGravatar() {
            return gravatar;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public int getIsVideo() {
            return isVideo;
        }

        /**
         * channelId is returned unchanged, including values that match no LIFE_* constant.
         */
        @Override
        public int getItemType() {
            // The different type for life module;
            return channelId;
        }

        public int getLeaveMessageCount() {
            return leaveMessageCount;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public int getMediaStatus() {
            return mediaStatus;
        }

        public String getMemberId() {
            return memberId;
        }

        /**
         * This accessor pair is named member_name, while the field it reads and writes is
         * memberName.
         */
        public String getMember_name() {
            return memberName;
        }

        /**
         * The media-status hint is placed in front of the stored nickname, so the value read back
         * differs from what setNickName stored. If either part is null, Java string concatenation
         * writes it as "null".
         */
        public String getNickName() {
            String hint = UserSession.getMediaStatusHintFor(mediaStatus);
            String nickName = hint + this.nickName;
            return nickName;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public double getRatingStars() {
            return ratingStars;
        }

        public String getReleaseArea() {
            return releaseArea;
        }

        public long getReleaseTime() {
            return releaseTime;
        }

        public String getSaleMethod() {
            return saleMethod;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getSummary() {
            return summary;
        }

        public String getTag() {
            return tag;
        }

        public String getTagId() {
            return tagId;
        }

        public List<String> getThumbs() {
            return thumbs;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public String getWage() {
            return wage;
        }

        public int getWidth() {
            return width;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAnnouncerType(int announcerType) {
            this.announcerType = announcerType;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public void setAveragePrice(int averagePrice) {
            this.averagePrice = averagePrice;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public void setCoverPhoto(String coverPhoto) {
            this.coverPhoto = coverPhoto;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEstateAddress(String estateAddress) {
            this.estateAddress = estateAddress;
        }

        public void setEstateArea(String estateArea) {
            this.estateArea = estateArea;
        }

        /**
         * Takes an int, which widens into the double floorage field, so any value set through here
         * is a whole number.
         */
        public void setFloorage(int floorage) {
            this.floorage = floorage;
        }

        public void setGravatar(String gravatar) {
            this.gravatar = gravatar;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public void setLeaveMessageCount(int leaveMessageCount) {
            this.leaveMessageCount = leaveMessageCount;
        }

        public void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }

        public void setMediaStatus(int mediaStatus) {
            this.mediaStatus = mediaStatus;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMember_name(String memberName) {
            this.memberName = memberName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setRatingStars(double ratingStars) {
            this.ratingStars = ratingStars;
        }

        public void setReleaseArea(String releaseArea) {
            this.releaseArea = releaseArea;
        }

        public void setReleaseTime(long releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setSaleMethod(String saleMethod) {
            this.saleMethod = saleMethod;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setThumbs(List<String> thumbs) {
            this.thumbs = thumbs;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getVideoFileSize() {
            return videoFileSize;
        }

        /**
         * Declared between its own accessors; it is 0 until set.
         */
        private long videoFileSize;

        public void setVideoFileSize(long videoFileSize) {
            this.videoFileSize = videoFileSize;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public void setWage(String wage) {
            this.wage = wage;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
