/*
 * Plain data holder for a tip-off being posted: text, place, images, contacts and an optional
 * video with its metadata. Each setter and getter stores or returns its field as it is, with no
 * checks, so null, empty and zero values pass through untouched.
 */
package com.valvaza.news.mctrelease.entity;

import java.util.List;

/**
 * A tip-off post as sent to rest/life/tipOff/save.
 */
public class TipOffEntity {

    private String title;
    private String description;
    private String address;
    private String releaseArea;
    /**
     * Longitude and latitude are kept as text, not numbers, so whatever string the caller sets is
     * what this entity holds.
     */
    private String longitude;
    private String latitude;
    /**
     * The list references are stored as given, so a list changed after setImageList or
     * setContactInfoList changes this entity too.
     */
    private List<LifeImageEntity> imageList;
    private List<LifeContactInfoEntity> contactInfoList;
    /**
     * The video fields have the same names and types as those in UploadResultEntity. A tip-off
     * without a video leaves them null or 0.
     */
    private String videoPath;
    private String thumbs;
    /**
     * File size is an int while the duration is a long, so a size above Integer.MAX_VALUE bytes
     * can't be held here.
     */
    private int videoFileSize;
    private long videoDuration;
    private int width;
    private int height;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setReleaseArea(String releaseArea) {
        this.releaseArea = releaseArea;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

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

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getReleaseArea() {
        return releaseArea;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it reach this entity.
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
