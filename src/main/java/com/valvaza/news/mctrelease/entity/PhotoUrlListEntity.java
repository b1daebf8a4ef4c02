/*
 * Carries the payload of the life/upload responses in ReleaseApi: a list of paths, a separate list
 * of thumbnail paths and an int videoFileSize. Nothing here links the two lists or checks that
 * their lengths agree.
 */
package com.valvaza.news.mctrelease.entity;

import java.util.List;

/**
 *Description:图片Url集合实体
 */
public class PhotoUrlListEntity {

    private List<String> paths;
    private List<String> thumbPaths;
    private int videoFileSize;

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getThumbPaths() {
        return thumbPaths;
    }

    public int getVideoFileSize() {
        return videoFileSize;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setThumbPaths(List<String> thumbPaths) {
        this.thumbPaths = thumbPaths;
    }

    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }
}
