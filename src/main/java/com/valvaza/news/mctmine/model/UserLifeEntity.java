/*
 * Holds the fields of one feed item as a get/set bean and implements the adapter library's
 * MultiItemEntity, so a multi-type list can ask it which layout to use. getItemType reads
 * sourceType and, only for the value "8", calls getPhotoList. That method builds photoList from
 * the ";"-separated thumbs string and caches it whenever it finds the list null or empty.
 * getNickName joins a hint derived from mediaStatus onto the stored name. Because of the caching,
 * thumbs should be set before the first photo-list read, since a later setThumbs does not refresh
 * a non-empty cached list.
 */
package com.valvaza.news.mctmine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mctutils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserLifeEntity implements MultiItemEntity {

    private String address;

    private String averagePrice;
    private String channelId;
    private String collectCount;
    private String createTime;
    private String defaultImg;
    private String description;
    private String estateAddress;
    private String estateArea;
    private String floorage;
    /**
     * Held as an int, unlike the String flags isDelete, isDraft, isDropOff and isLife below.
     */
    private int isCertification;
    private int isComment;
    private String forwardContentId;
    private String forwardCount;
    private String forwardObjectId;
    private String forwardSourceType;
    private String forwardThumb;
    private String forwardTitle;
    /**
     * Kept alongside the String releaseTime; nothing in this class converts one into the other.
     */
    private long releaseTimel;
    private String gravatar;
    private String id;
    /**
     * Not read by getPhotoList; the photo list comes from thumbs only.
     */
    private String imageList;
    private String isDelete;
    private String isDraft;
    private String isDropOff;
    private String isLife;
    private String lan;
    private String latitude;
    private String leaveMessageCount;
    private String lifeForward;
    private String likesCount;
    private String longitude;
    /**
     * Protected, like ratingStars and storeName, so subclasses and classes in this package can
     * reach it directly; getNickName reads it to choose the prefix of the shown name.
     */
    protected int mediaStatus;
    private String memberId;
    private String nickName;
    /**
     * Lazily filled by getPhotoList; null or empty means it is rebuilt from thumbs on the next
     * read.
     */
    private List<String> photoList;
    private String price;
    protected double ratingStars;
    private String readCount;
    private int recruitmentType;
    private String releaseArea;
    private String releaseTime;
    private String reportCount;
    private String saleMethod;
    private String saleMethodId;
    private String shareCount;
    /**
     * Decides getItemType's result and is compared with exact string equality, so "05" or " 5"
     * fall through to the default layout.
     */
    private String sourceType;
    protected String storeName;
    private String tag;
    private String tagId;
    /**
     * One string of photo references separated by ";", which getPhotoList splits when photoList is
     * null or empty.
     */
    private String thumbs;
    private String title;
    private String updateTime;
    private String userId;
    private String videoPath;
    private String wage;
    private String announcerType;

    public String getAddress() {
        return address;
    }

    public String getAnnouncerType() {
        return announcerType;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public String getDescription() {
        return description;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public String getEstateArea() {
        return estateArea;
    }

    public String getFloorage() {
        return floorage;
    }

    public String getForwardContentId() {
        return forwardContentId;
    }

    public String getForwardCount() {
        return forwardCount;
    }

    public String getForwardObjectId() {
        return forwardObjectId;
    }

    public String getForwardSourceType() {
        return forwardSourceType;
    }

    public String getForwardThumb() {
        return forwardThumb;
    }

    public String getForwardTitle() {
        return forwardTitle;
    }

    public String getGravatar() {
        return gravatar;
    }

    public String getId() {
        return id;
    }

    public String getImageList() {
        return imageList;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public int getIsComment() {
        return isComment;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsDraft() {
        return isDraft;
    }

    public String getIsDropOff() {
        return isDropOff;
    }

    public String getIsLife() {
        return isLife;
    }

    /**
     * The layout codes returned by getItemType are not the same numbers as the sourceType strings;
     * for example, sourceType "7" yields TYPE_LIFE_ESTATE, which is 3.
     */
    public static final int TYPE_LIFE_DYNAMIC = 1; // 动态
    public static final int TYPE_LIFE_COMMENT = 2; // 点评
    public static final int TYPE_LIFE_ESTATE = 3; // 楼盘
    public static final int TYPE_LIFE_SELLER = 4; // 卖家秀
    public static final int TYPE_LIFE_HELP_PIC = 5; // 求助——带图片
    public static final int TYPE_LIFE_HELP_NO_PIC = 6; // 求助——没有图片

    /**
     * Maps sourceType to a layout code: "5" gives TYPE_LIFE_COMMENT (2); "1", "2" or "3" give
     * TYPE_LIFE_DYNAMIC (1); "4" gives TYPE_LIFE_SELLER (4); "7" gives TYPE_LIFE_ESTATE (3). "8"
     * gives TYPE_LIFE_HELP_PIC (5) when getPhotoList has at least one entry, otherwise
     * TYPE_LIFE_HELP_NO_PIC (6). A null sourceType or any other value, such as "6", falls to
     * TYPE_LIFE_DYNAMIC. For "8", this call also fills the cached photoList from thumbs as a side
     * effect.
     */
    @Override
    public int getItemType() {
        if (getSourceType() != null) {
            if (getSourceType().equals("5")) {
                return TYPE_LIFE_COMMENT;
            } else if (getSourceType().equals("1")
                    || getSourceType().equals("3")
                    || getSourceType().equals("2")) {
                return TYPE_LIFE_DYNAMIC;
            } else if (getSourceType().equals("4")) {
                return TYPE_LIFE_SELLER;
            } else if (getSourceType().equals("7")) {
                return TYPE_LIFE_ESTATE;
            } else if (getSourceType().equals("8")) {
                // getPhotoList hands back a non-null list in every path, so no null test is needed
                // here; thumbs "a.jpg" gives size 1 and therefore TYPE_LIFE_HELP_PIC.
                if (getPhotoList().size() > 0) {
                    return TYPE_LIFE_HELP_PIC;
                } else {
                    return TYPE_LIFE_HELP_NO_PIC;
                }
            }
        }
        return TYPE_LIFE_DYNAMIC;
    }

    public String getLan() {
        return lan;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLeaveMessageCount() {
        return leaveMessageCount;
    }

    public String getLifeForward() {
        return lifeForward;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMediaStatus() {
        return mediaStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        // Prefixes whatever UserSession.getMediaStatusHintFor returns for the current mediaStatus,
        // so the result changes after setMediaStatus even if the name does not. A null nickName is
        // joined as the text "null" by string concatenation.
        return UserSession.getMediaStatusHintFor(mediaStatus) + nickName;
    }

    /**
     * Returns the cached photoList if it has entries; otherwise it rebuilds the list from thumbs
     * and stores it, so a list given to setPhotoList is kept only while it is non-empty.
     */
    public List<String> getPhotoList() {
        if (photoList == null || photoList.size() == 0) {
            // A null or empty thumbs gives a new empty ArrayList, so callers receive an empty list
            // rather than null.
            if (getThumbs() == null || getThumbs().equals("")) {
                photoList = new ArrayList<>();
            } else {
                // String.split drops trailing empty pieces but keeps leading and inner ones:
                // "a.jpg;b.jpg;" gives [a.jpg, b.jpg], while ";a.jpg" gives ["", a.jpg].
                // Arrays.asList returns a fixed-size list, so add or remove on the result throws
                // UnsupportedOperationException, while set still works.
                photoList = Arrays.asList(getThumbs().split(";"));
            }
        }
        return photoList;
    }

    public String getPrice() {
        return price;
    }

    public double getRatingStars() {
        return ratingStars;
    }

    public String getReadCount() {
        return readCount;
    }

    public int getRecruitmentType() {
        return recruitmentType;
    }

    public String getReleaseArea() {
        return releaseArea;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public long getReleaseTimel() {
        return releaseTimel;
    }

    public String getReportCount() {
        return reportCount;
    }

    public String getSaleMethod() {
        return saleMethod;
    }

    public String getSaleMethodId() {
        return saleMethodId;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTag() {
        return tag;
    }

    public String getTagId() {
        return tagId;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getWage() {
        return wage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnnouncerType(String announcerType) {
        this.announcerType = announcerType;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public void setEstateArea(String estateArea) {
        this.estateArea = estateArea;
    }

    public void setFloorage(String floorage) {
        this.floorage = floorage;
    }

    public void setForwardContentId(String forwardContentId) {
        this.forwardContentId = forwardContentId;
    }

    public void setForwardCount(String forwardCount) {
        this.forwardCount = forwardCount;
    }

    public void setForwardObjectId(String forwardObjectId) {
        this.forwardObjectId = forwardObjectId;
    }

    public void setForwardSourceType(String forwardSourceType) {
        this.forwardSourceType = forwardSourceType;
    }

    public void setForwardThumb(String forwardThumb) {
        this.forwardThumb = forwardThumb;
    }

    public void setForwardTitle(String forwardTitle) {
        this.forwardTitle = forwardTitle;
    }

    public void setGravatar(String gravatar) {
        this.gravatar = gravatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public void setIsDropOff(String isDropOff) {
        this.isDropOff = isDropOff;
    }

    public void setIsLife(String isLife) {
        this.isLife = isLife;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeaveMessageCount(String leaveMessageCount) {
        this.leaveMessageCount = leaveMessageCount;
    }

    public void setLifeForward(String lifeForward) {
        this.lifeForward = lifeForward;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Also changes the prefix that getNickName puts before the name.
     */
    public void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Stores the bare name; the prefix is added only when getNickName is read.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * getPhotoList returns a non-empty list set here as is; null or an empty list is replaced from
     * thumbs on the next read.
     */
    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRatingStars(double ratingStars) {
        this.ratingStars = ratingStars;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void setRecruitmentType(int recruitmentType) {
        this.recruitmentType = recruitmentType;
    }

    public void setReleaseArea(String releaseArea) {
        this.releaseArea = releaseArea;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setReleaseTimel(long releaseTimel) {
        this.releaseTimel = releaseTimel;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public void setSaleMethod(String saleMethod) {
        this.saleMethod = saleMethod;
    }

    public void setSaleMethodId(String saleMethodId) {
        this.saleMethodId = saleMethodId;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * Changes which layout code getItemType reports for this item.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Affects getPhotoList only while the cached photoList is null or empty; once a non-empty list
     * is cached, new thumbs are not split again.
     */
    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }
}
