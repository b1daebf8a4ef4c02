/*
 * Holds one entry of a video news list: its text, counters, author data, playback URLs and flags,
 * plus the list row type it renders as. getItemType turns the title and videoType into one of the
 * type constants, which the MultiItemEntity contract of the adapter library uses to pick a row
 * layout; the ad subclass overrides it. The other members are plain accessors over the fields with
 * no checks, except that the video size getters here and in VideoUrlListBean return "0" in place
 * of null. VideoUrlListBean describes one alternative stream and VideoType classifies the entry.
 */
package com.valvaza.news.mctvideo.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoNews implements MultiItemEntity {

    /**
     * Row type codes returned by getItemType; code that compares item types depends on these exact
     * numbers.
     */
    public static final int VIDEO_NEWS = 1;
    public static final int VIDEO_LIVE_NEWS = 2;
    /**
     * Never returned by this class; only the VideoNewsAD override returns it.
     */
    public static final int AD_TYPE = 5;
    /**
     * Returned when the title is exactly "RP", so an entry with that title gets this type whatever
     * its videoType is.
     */
    public static final int REFRESH_POINT = 99;

    private String source_url;
    private String format;
    private int news_type;
    private int show_type;
    private String title;
    private int member_id;
    private String member_name;
    private int play_count;
    private int click_count;
    private int review_count;
    private int praise_count;
    private long release_timestamp;
    private String head_img_url;
    private long news_id;
    /**
     * batch_no, share_link and summary start empty rather than null, so their getters return a
     * non-null value until a setter stores null.
     */
    private String batch_no = "";
    private String author;
    private String share_link = "";
    private int is_certification;
    private String summary = "";
    private int duration;
    private String video_url_high;
    private String video_url_stand;
    private String video_url_super;
    private String video_size;
    private String tags;
    private boolean is_favorite;
    private boolean is_praise;
    private boolean is_tread;
    private String video_url;
    private int index;         //该  新闻item 在新闻列表中的索引
    private int is_top;         //该  新闻是否置顶
    private VideoType videoType;   //视频类型
    /**
     * Starts as WAIT for every new instance; only setVideoLiveStatus changes it.
     */
    private VideoLiveStatus videoLiveStatus = VideoLiveStatus.WAIT;//视频直播状态
    private String list_tag;
    private boolean isTryShare;//是否是试看分享视频
    private ArrayList<VideoNews.VideoUrlListBean> video_urls;
    private String release_time;
    private ArrayList<String> thumbs;//缩略图

    public String getAuthor() {
        return author;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public int getClick_count() {
        return click_count;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormat() {
        return format;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public int getIndex() {
        return index;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public int getIs_top() {
        return is_top;
    }

    @Override
    public int getItemType() {

            // Checked first so the "RP" title wins even for a live entry; calling equals on the
            // constant also handles a null title without throwing.
            if ("RP".equals(title)) {
                return REFRESH_POINT;
            }
            // Only LIVE maps to the live type; PLAY, AD and a null videoType all fall through to
            // VIDEO_NEWS. Example: title "News" with videoType AD gives 1, while title "RP" with
            // videoType LIVE gives 99.
            if (videoType == VideoType.LIVE) {
                return VideoNews.VIDEO_LIVE_NEWS;
            } else {
                return VideoNews.VIDEO_NEWS;
            }

    }

    public String getList_tag() {
        return list_tag;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public long getNews_id() {
        return news_id;
    }

    public int getNews_type() {
        return news_type;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public String getRelease_time() {
        return release_time;
    }

    public long getRelease_timestamp() {
        return release_timestamp;
    }

    public int getReview_count() {
        return review_count;
    }

    public String getShare_link() {
        return share_link;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this entry;
     * getVideo_urls works the same way.
     */
    public ArrayList<String> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public VideoLiveStatus getVideoLiveStatus() {
        return videoLiveStatus;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public String getVideo_size() {
        // Never returns null: an unset or null size reads as "0", so callers can use it without a
        // null check.
        return video_size == null ? "0" : video_size;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_url_high() {
        return video_url_high;
    }

    public String getVideo_url_stand() {
        return video_url_stand;
    }

    public String getVideo_url_super() {
        return video_url_super;
    }

    public ArrayList<VideoNews.VideoUrlListBean> getVideo_urls() {
        return video_urls;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public boolean isIs_tread() {
        return is_tread;
    }

    public boolean isTryShare() {
        return isTryShare;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setIs_tread(boolean is_tread) {
        this.is_tread = is_tread;
    }

    public void setList_tag(String list_tag) {
        this.list_tag = list_tag;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setRelease_timestamp(long release_timestamp) {
        this.release_timestamp = release_timestamp;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbs(ArrayList<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The field keeps the is prefix while the accessor pair is isTryShare/setTryShare, unlike the
     * is_ fields whose accessors repeat the prefix as isIs_.
     */
    public void setTryShare(boolean tryShare) {
        isTryShare = tryShare;
    }

    public void setVideoLiveStatus(VideoLiveStatus videoLiveStatus) {
        this.videoLiveStatus = videoLiveStatus;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_url_high(String video_url_high) {
        this.video_url_high = video_url_high;
    }

    public void setVideo_url_stand(String video_url_stand) {
        this.video_url_stand = video_url_stand;
    }

    public void setVideo_url_super(String video_url_super) {
        this.video_url_super = video_url_super;
    }

    public void setVideo_urls(ArrayList<VideoNews.VideoUrlListBean> video_urls) {
        this.video_urls = video_urls;
    }

    /**
     * One selectable stream of the entry. It implements Serializable on its own while the outer
     * VideoNews does not, and as a static nested class it holds no reference to an outer entry, so
     * instances can be passed or stored by themselves.
     */
    public static class VideoUrlListBean implements Serializable {
        private int id;
        private String name;
        private String video_url;
        private String video_size;

        public VideoUrlListBean() {
        }

        /**
         * Fills all four fields in one step; the no-argument constructor leaves them at their
         * defaults so setters can fill them.
         */
        public VideoUrlListBean(int id, String name, String video_url, String video_size) {
            this.id = id;
            this.name = name;
            this.video_url = video_url;
            this.video_size = video_size;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVideo_size() {
            // Same null-to-"0" rule as VideoNews.getVideo_size.
            return video_size == null ? "0" : video_size;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * Set through setVideoType and read by getItemType, where only LIVE changes the row type; AD
     * here does not by itself make a row an ad row.
     */
    public enum VideoType{
        PLAY, //播放
        LIVE, //直播
        AD//广告
    }
}
