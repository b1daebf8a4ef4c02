/*
 * Models one entry of a news channel feed as a serializable bean that also tells a
 * BaseRecyclerViewAdapterHelper multi-type adapter which layout to use. Constructors fill a few
 * identifying fields, and everything else arrives through setters. Several getters derive a value
 * instead of returning a field. getItemType maps title, news_type and the thumbnail count onto the
 * item constants declared at the top, getThumb and getHead_img_url fall back when data is absent,
 * and getTopicListStr turns a topic list into a hashtag line.
 */
package com.valvaza.news.mctchannel.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mvvm.common.data.model.FollowRelation;
import com.valvaza.news.mvvm.common.data.model.Topic;

import java.io.Serializable;
import java.util.List;

public class ChannelListBean implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = -5032314085301125316L;

    /**
     * These are item view types returned by getItemType. They are layout codes and do not match
     * the news_type values that select them: news_type 3 yields VIDEO, which is 4.
     */
    public static final int TEXT_IMAGE = 1;
    public static final int TEXT_ONLY = 2;
    public static final int VIDEO = 4;
    public static final int GALLERY = 5;
    public static final int NOVEL = 6;
    public static final int AD = 8;

    public static final int TEXT_MULTI_IMAGE = 9;
    public static final int DYNAMIC = 7;
    /**
     * Returned for an entry whose title is exactly "RP", before any other check.
     */
    public static final int REFRESH_POINT = 99;
    public static final int SHOW_TYPE_LIFE_URL = 1;
    public static final int SHOW_TYPE_THIRD_URL = 2;
    public static final int SHOW_TYPE_NEWS = 3;

    public static final int SHOW_TYPE_TOPIC = 4;
    public static int CHECK_FAIL = 2;
    public static int CHECKING = 0;
    public static int CHECKING_SUCCESS = 1;

    /**
     * Inner rather than static, so each instance is tied to an enclosing ChannelListBean and must
     * be created through one; newsId and newsType start at -1 while topicId starts at 0.
     */
    public class ShareLinkNews {
        private long newsId = -1;
        private int newsType = -1;
        private String title;
        private long topicId;

        public long getNewsId() {
            return this.newsId;
        }

        public int getNewsType() {
            return this.newsType;
        }

        public String getTitle() {
            return this.title;
        }

        public long getTopicId() {
            return this.topicId;
        }

        public void setNewsId(long newsId) {
            this.newsId = newsId;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }
    }

    private String Commentator;
    /**
     * Thumbnail URLs. Their count decides between the single-image and multi-image layouts, and
     * the first one is what getThumb returns.
     */
    private List<String> thumbs;
    private int news_feature;
    private int is_dynamic;
    /**
     * Starts at -1 rather than 0, which keeps an unset duration apart from a zero-length one.
     */
    private int duration = -1;
    private long index;
    private int gallery_image_count;
    private int height;
    private int width;
    private long news_id;
    private int news_type;
    private String title;
    private String ad_link;
    private String ad_share_pic;
    private int ad_open_method;
    private String summary;
    private String list_tag;
    private String release_time;
    private int click_count;
    private String author;
    /**
     * showType and show_type below are two separate fields with their own accessors, so setting
     * one leaves the other unchanged.
     */
    private int showType;
    private String batch_no;
    private String share_link;
    private String category;
    private long release_timestamp;
    private String sourceUrl;
    private int member_id;
    private String member_name;
    private String head_img;
    private int up_count;
    private int review_count;
    private int isApprove;
    private String video_url;
    private String page_url;
    private int play_count;
    /**
     * These are booleans, unlike the int flags is_top and is_dynamic, so their getters use the is
     * prefix.
     */
    private boolean is_favorite;
    private boolean is_praise;
    private int is_top;
    private int show_type;
    /**
     * Starts empty rather than null, so getTags returns "" until a setter stores something else.
     */
    private String tags = "";
    private List<Topic> topicList;
    private String nick_name;
    /**
     * Stays -1 until setChannelId is called.
     */
    private int channelId = -1;
    private List<FollowRelation> members;

    private int dynamic_type;
    private List<String> forwardMemberNickNameList;
    /**
     * This is the first avatar source tried; gravatar and head_img are the fallbacks read by
     * getHead_img_url.
     */
    private String head_img_url;
    private int is_certification;
    private int media_status;
    private String gravatar;

    /**
     * Keeps the release time as text. The next constructor takes a numeric timestamp instead, and
     * each constructor leaves the other form unset.
     */
    public ChannelListBean(long news_id, int news_type, String title, String release_time, String author) {
        this.news_id = news_id;
        this.news_type = news_type;
        this.title = title;
        this.release_time = release_time;
        this.author = author;
    }

    public ChannelListBean(long news_id, int news_type, String title, long release_timestamp, String author) {
        this.news_id = news_id;
        this.news_type = news_type;
        this.title = title;
        this.release_timestamp = release_timestamp;
        this.author = author;
    }

    public ChannelListBean() {

    }

    /**
     * Leaves news_type at 0, so getItemType picks a layout from the thumbnail count alone.
     */
    public ChannelListBean(long news_id, String title, List<String> thumbs) {
        this.news_id = news_id;
        this.title = title;
        this.thumbs = thumbs;
    }

    public ChannelListBean(long news_id, int news_type, String title, List<String> thumbs) {
        this.news_id = news_id;
        this.news_type = news_type;
        this.title = title;
        this.thumbs = thumbs;
    }

    /**
     * Builds a title-only entry; passing "RP" makes it a refresh point.
     */
    public ChannelListBean(String title) {
        this.title = title;
    }

    public String getAd_link() {
        return this.ad_link;
    }

    public int getAd_open_method() {
        return this.ad_open_method;
    }

    public String getAd_share_pic() {
        return this.ad_share_pic;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getBatch_no() {
        return this.batch_no;
    }

    public String getCategory() {
        return this.category;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public int getClick_count() {
        return this.click_count;
    }

    public String getCommentator() {
        return this.Commentator;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getDynamic_type() {
        return this.dynamic_type;
    }

    public List<String> getForwardMemberNickNameList() {
        return this.forwardMemberNickNameList;
    }

    public int getGallery_image_count() {
        return this.gallery_image_count;
    }

    public String getGravatar() {
        return this.gravatar;
    }

    public String getHead_img() {
        return this.head_img;
    }

    /**
     * Falls back in order: head_img_url if non-empty, else gravatar if non-empty, else head_img as
     * stored, which may itself be null. For example, head_img_url "" with gravatar "g.png" returns
     * "g.png".
     */
    public String getHead_img_url() {
        String headImgUrl = this.head_img_url;
        if (headImgUrl == null || headImgUrl.equals("")) {
            String gravatarUrl = this.gravatar;
            return (gravatarUrl == null || gravatarUrl.equals("")) ? this.head_img : this.gravatar;
        }
        return this.head_img_url;
    }

    public int getHeight() {
        return this.height;
    }

    public long getIndex() {
        return this.index;
    }

    public int getIsApprove() {
        return this.isApprove;
    }

    public int getIs_certification() {
        return this.is_certification;
    }

    public int getIs_dynamic() {
        return this.is_dynamic;
    }

    public boolean isIs_favorite() {
        return this.is_favorite;
    }

    public boolean isIs_praise() {
        return this.is_praise;
    }

    public int getIs_top() {
        return this.is_top;
    }

    /**
     * Runs in a fixed order. The "RP" title wins first, then news_type 2, 3 and 4 return GALLERY,
     * VIDEO and NOVEL at once. Otherwise a provisional layout comes from thumbs: three or more
     * give TEXT_MULTI_IMAGE, one or two give TEXT_IMAGE, and none or null give TEXT_ONLY. After
     * that, news_type 5 or 6 replaces it with DYNAMIC or AD. Example: news_type 1 with two thumbs
     * returns 1 (TEXT_IMAGE), while news_type 5 with four thumbs computes 9 first but returns 7.
     */
    @Override
    public int getItemType() {
        // equals is called on the literal, so a null title simply fails this check.
        if ("RP".equals(getTitle())) {
            return REFRESH_POINT;
        }

        int itemType;
        if (getNews_type() == 2) {
            return GALLERY;
        } else if (getNews_type() == 3) {
            return VIDEO;
        } else if (getNews_type() == 4) {
            return NOVEL;
        } else if (getThumbs() != null && !getThumbs().isEmpty()) {
            if (getThumbs().size() >= 3) {
                itemType = TEXT_MULTI_IMAGE;
            } else {
                itemType = TEXT_IMAGE;
            }

        } else {
            itemType = TEXT_ONLY;
        }

        // Checked after the thumbnail step, so dynamic and ad entries ignore their thumbnail
        // count.
        if (getNews_type() == 5) {
            return DYNAMIC;
        }

        if (getNews_type() == 6) {
            return AD;
        }
        return itemType;
    }

    public String getList_tag() {
        return this.list_tag;
    }

    public int getMedia_status() {
        return this.media_status;
    }

    public int getMember_id() {
        return this.member_id;
    }

    public String getMember_name() {
        return this.member_name;
    }

    public List<FollowRelation> getMembers() {
        return this.members;
    }

    public int getNews_feature() {
        return this.news_feature;
    }

    public long getNews_id() {
        return this.news_id;
    }

    public int getNews_type() {
        return this.news_type;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public String getPage_url() {
        return this.page_url;
    }

    public int getPlay_count() {
        return this.play_count;
    }

    public String getRelease_time() {
        return this.release_time;
    }

    public long getRelease_timestamp() {
        return this.release_timestamp;
    }

    public int getReview_count() {
        return this.review_count;
    }

    public String getShare_link() {
        return this.share_link;
    }

    public int getShowType() {
        return this.showType;
    }

    public int getShow_type() {
        return this.show_type;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTags() {
        return this.tags;
    }

    /**
     * Returns the first thumbnail, or "" when the list is null or empty; the result is null only
     * if the first element itself is null.
     */
    public String getThumb() {
        List<String> list = this.thumbs;
        return (list == null || list.isEmpty()) ? "" : this.thumbs.get(0);
    }

    public List<String> getThumbs() {
        return this.thumbs;
    }

    public String getTitle() {
        return this.title;
    }

    public List<Topic> getTopicList() {
        return this.topicList;
    }

    /**
     * Formats the list passed in, not the topicList field. Each topic becomes "#title# " with a
     * trailing space, so titles "A" and "B" give "#A# #B# ". A null or empty list gives "", and
     * StringBuilder appends a null title as the text "null".
     */
    public String getTopicListStr(List<Topic> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append("#").append(list.get(i).getTitle()).append("# ");
        }
        return stringBuilder.toString();
    }

    public int getUp_count() {
        return this.up_count;
    }

    public String getVideo_url() {
        return this.video_url;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public void setAd_open_method(int ad_open_method) {
        this.ad_open_method = ad_open_method;
    }

    public void setAd_share_pic(String ad_share_pic) {
        this.ad_share_pic = ad_share_pic;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public void setCommentator(String commentator) {
        this.Commentator = commentator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDynamic_type(int dynamic_type) {
        this.dynamic_type = dynamic_type;
    }

    public void setForwardMemberNickNameList(List<String> forwardMemberNickNameList) {
        this.forwardMemberNickNameList = forwardMemberNickNameList;
    }

    public void setGallery_image_count(int gallery_image_count) {
        this.gallery_image_count = gallery_image_count;
    }

    /**
     * gravatar, head_img and head_img_url all feed getHead_img_url, so setting any one of them can
     * change what that getter returns.
     */
    public void setGravatar(String gravatar) {
        this.gravatar = gravatar;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public void setIs_dynamic(int is_dynamic) {
        this.is_dynamic = is_dynamic;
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

    public void setList_tag(String list_tag) {
        this.list_tag = list_tag;
    }

    public void setMedia_status(int media_status) {
        this.media_status = media_status;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMembers(List<FollowRelation> members) {
        this.members = members;
    }

    public void setNews_feature(int news_feature) {
        this.news_feature = news_feature;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    /**
     * news_type drives getItemType: values 2 to 6 choose a fixed layout regardless of thumbnails.
     */
    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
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

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Accepts null, after which getTags returns null instead of the initial empty string.
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Changing thumbs can switch an ordinary entry between TEXT_ONLY, TEXT_IMAGE and
     * TEXT_MULTI_IMAGE, and it also changes getThumb.
     */
    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    /**
     * A title of exactly "RP" turns the entry into a REFRESH_POINT item.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
