/*
 * Holds the data of one promotional post as plain fields with getters and setters and no other
 * logic, so each field keeps its Java default (null or 0) until its setter runs. Images travel as
 * a list of LifeImageEntity, and the video fields sit beside them, with isVideo as an int flag.
 */
package com.valvaza.news.mctrelease.entity;

import java.util.List;

/**
 *Description:宣传类实体
 */
public class AdEntity {

    private String description;
    private int height;
    /**
     * The setter stores the caller's list itself, so changing that list afterwards also changes
     * what this entity holds.
     */
    private List<LifeImageEntity> imageList;
    private int isVideo;
    /**
     * Coordinates are Strings here, whereas ReleaseEntity keeps doubles, so copying between the
     * two needs an explicit conversion.
     */
    private String latitude;
    private String longitude;
    private String releaseArea;
    private String thumbs;
    private long videoDuration;
    /**
     * videoDuration is a long but videoFileSize is an int, so the size cannot go past
     * Integer.MAX_VALUE (2147483647).
     */
    private int videoFileSize;
    private String videoPath;
    private int width;

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public List<LifeImageEntity> getImageList() {
        return imageList;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getReleaseArea() {
        return releaseArea;
    }

    public String getThumbs() {
        return thumbs;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getVideoFileSize() {
        return videoFileSize;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageList(List<LifeImageEntity> imageList) {
        this.imageList = imageList;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReleaseArea(String releaseArea) {
        this.releaseArea = releaseArea;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
