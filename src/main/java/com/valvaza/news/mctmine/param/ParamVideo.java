/*
 * Carries a video's id, approval state, title, summary, URL, size, duration, cover and definition.
 * As in the article holder, id and isApprove default to -1 with the no-argument constructor.
 * REAL_VIDEO (0) and TEMP_VIDEO (3) are the isApprove values offered. Size and definition are
 * Strings, while duration is a long.
 */
package com.valvaza.news.mctmine.param;

/**
 * <h3>Description:发射到后台的相应视频参数</h3>
 * <p>
 * </p>
 * <p>------------------------------</p>
 */
public class ParamVideo {

    /**
     * Both defaults stay at -1 unless setId, setIsApprove or the nine-argument constructor
     * replaces them.
     */
    private int id = -1;
    private int isApprove = -1;
    //视频封面图片
    private String thumbs;
    //视频摘要
    private String summary;
    //视频文件名
    private String title;
    //视频大小
    private String videoSize;
    //视频播放地址url
    private String videoUrl;
    //视频时长
    private long duration;
    //视频清晰度
    private String definition;
    /**
     * These are the only isApprove constants here, and setIsApprove accepts any other int too.
     */
    public final static int REAL_VIDEO = 0;//真实发布
    public final static int TEMP_VIDEO = 3;//保存草稿

    public String getDefinition() {
        return definition;
    }

    public long getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbs() {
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

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbs(String thumbs) {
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

    /**
     * The String parameters run title, summary, videoUrl, videoSize, then thumbs and definition
     * after duration. A swap among them compiles without error, so keep this order.
     */
    public ParamVideo(int id, int isApprove, String title, String summary, String videoUrl, String videoSize, long duration, String thumbs, String definition) {
        this.id = id;
        this.isApprove = isApprove;
        this.title = title;
        this.summary = summary;
        this.videoUrl = videoUrl;
        this.videoSize = videoSize;
        this.duration = duration;
        this.thumbs = thumbs;
        this.definition = definition;
    }
    public ParamVideo() {
    }
}
