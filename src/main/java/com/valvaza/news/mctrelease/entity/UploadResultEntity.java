/*
 * Read-only result of one upload. It has no setters, so its values come from outside this class,
 * and any field the upload didn't fill stays null or 0.
 */
package com.valvaza.news.mctrelease.entity;

import java.io.Serializable;

/**
 * One uploaded file as the upload service returns it: the image in three sizes, or the video with its size and length.
 */
public class UploadResultEntity implements Serializable {

    private String originalImage;
    private String standardImage;
    private String compressionImage;
    private int width;
    private int height;
    private String videoPath;
    /**
     * The size is an int, unlike the long duration, so it holds at most Integer.MAX_VALUE.
     */
    private int size;
    private long videoDuration;

    public String getOriginalImage() {
        return originalImage;
    }

    public String getStandardImage() {
        return standardImage;
    }

    public String getCompressionImage() {
        return compressionImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getSize() {
        return size;
    }

    public long getVideoDuration() {
        return videoDuration;
    }
}
