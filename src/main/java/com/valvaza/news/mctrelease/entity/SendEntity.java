/*
 * Plain mutable bean with one setter and one getter per field and no logic. A caller fills the
 * fields it needs one by one before sending. Unset fields keep Java's defaults: null for strings
 * and lists, 0 for numbers.
 */
package com.valvaza.news.mctrelease.entity;

import java.util.List;

/**
 * A life post as sent to rest/life/save.
 */
public class SendEntity {

    /**
     * An int set by the caller; nothing here limits its values.
     */
    private int type;
    private String title;
    private String description;
    private String tag;
    /**
     * A String, while the other ids here (saleMethodId, typeId, styleId) are longs.
     */
    private String tagId;
    private String price;
    private int attribute;
    private String wage;
    private String position;
    private String storeName;
    private String saleMethod;
    private long saleMethodId;
    private String floorage;
    private String estateArea;
    private String estateAddress;
    private long typeId;
    private long styleId;
    private String contact;
    /**
     * An int, matching ProvinceEntity.getId.
     */
    private int provinceId;
    private String releaseArea;
    private String address;
    /**
     * Strings, the same form ProvinceEntity keeps its coordinates in, so they can be copied across
     * unchanged.
     */
    private String longitude;
    private String latitude;
    private String coverPhoto;
    /**
     * Both lists are stored by reference; changes the caller makes to a list after setting it show
     * through the getters.
     */
    private List<LifeImageEntity> imageList;
    private List<LifeContactInfoEntity> contactInfoList;
    private String videoPath;
    private String thumbs;
    /**
     * An int: a size above Integer.MAX_VALUE cannot be held here.
     */
    private int videoFileSize;
    /**
     * A long, unlike the int file size.
     */
    private long videoDuration;
    /**
     * Two plain ints; nothing here ties them to the video or the images.
     */
    private int width;
    private int height;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSaleMethod(String saleMethod) {
        this.saleMethod = saleMethod;
    }

    public void setSaleMethodId(long saleMethodId) {
        this.saleMethodId = saleMethodId;
    }

    public void setFloorage(String floorage) {
        this.floorage = floorage;
    }

    public void setEstateArea(String estateArea) {
        this.estateArea = estateArea;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setStyleId(long styleId) {
        this.styleId = styleId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setReleaseArea(String releaseArea) {
        this.releaseArea = releaseArea;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    /**
     * Keeps the caller's list as it is; no copy is made.
     */
    public void setImageList(List<LifeImageEntity> imageList) {
        this.imageList = imageList;
    }

    public void setContactInfoList(List<LifeContactInfoEntity> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    /**
     * The caller must narrow a long file length to int before passing it.
     */
    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Getters return the stored values with no defaults substituted, so an unset string reads as
     * null.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getTagId() {
        return tagId;
    }

    public String getPrice() {
        return price;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getWage() {
        return wage;
    }

    public String getPosition() {
        return position;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSaleMethod() {
        return saleMethod;
    }

    public long getSaleMethodId() {
        return saleMethodId;
    }

    public String getFloorage() {
        return floorage;
    }

    public String getEstateArea() {
        return estateArea;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public long getTypeId() {
        return typeId;
    }

    public long getStyleId() {
        return styleId;
    }

    public String getContact() {
        return contact;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getReleaseArea() {
        return releaseArea;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    /**
     * Returns the same list that was set, or null if none was.
     */
    public List<LifeImageEntity> getImageList() {
        return imageList;
    }

    public List<LifeContactInfoEntity> getContactInfoList() {
        return contactInfoList;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getThumbs() {
        return thumbs;
    }

    /**
     * Reads back exactly the int that was set.
     */
    public int getVideoFileSize() {
        return videoFileSize;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
