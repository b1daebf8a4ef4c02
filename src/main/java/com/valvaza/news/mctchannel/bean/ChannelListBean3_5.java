/*
 * Holds one row of a channel feed list and decides which row layout it gets. It implements
 * Serializable and the adapter library's MultiItemEntity interface, whose getItemType result a
 * multi-type list adapter uses to pick a view. Fields are filled through the constructors or
 * setters. getItemType then reads is_top, title, content_type, card_type, news_type, cover_type
 * and thumbs in a fixed order and returns one of the layout constants declared at the top, while
 * getItemTypeExcludeTop runs the same rules without the pin check. getShare_link takes share_link
 * or, failing that, a value from share_map, and the nested ImageEntity, VideoUrls and CardData
 * types carry image entries, video variants and the cards held in card_data.
 */
package com.valvaza.news.mctchannel.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.socks.library.KLog;
import com.valvaza.news.mvvm.common.data.model.Topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelListBean3_5 implements Serializable, MultiItemEntity {

    /**
     * Layout codes returned by getItemType and getItemTypeExcludeTop. They are a separate
     * numbering from the news_type codes they are chosen from: news_type 2 yields GALLERY (5) or
     * GALLERY_BIG_IMAGE (14), never 2. Each value must stay distinct, since a caller of
     * getItemType could not tell two constants with the same number apart.
     */
    public static final int TEXT_ONLY = 2;//纯文本
    public static final int TEXT_IMAGE = 1;//1张图
    public static final int GALLERY = 5;//图集
    public static final int VIDEO = 4;//视频
    public static final int DYNAMIC = 7;//动态
    public static final int NOVEL = 6;//小说
    public static final int AD = 8;//广告
    public static final int TEXT_MULTI_IMAGE = 9;//多图
    public static final int VLOG = 10;//vlog
    public static final int TOPIC = 11;//话题
    public static final int DRAW = 12;//绘画
    public static final int TEXT_NEWS_BIG_IMAGE = 13;//大图（选题）
    public static final int GALLERY_BIG_IMAGE = 14;//大图（图集）
    public static final int VIDEO_BIG_IMAGE = 15;//大图（视频）
    public static final int HOT_TOPIC = 16;//热门话题
    /**
     * Returned before any other rule whenever is_top equals 1, so a pinned row uses this layout
     * whatever its content or title.
     */
    public static final int TOP = 17;//置顶
    /**
     * Chosen in three cases: card_type 1 or 2 on the content_type 0 path, and news_type 8 on
     * either the content_type 0 path or the fallback path for other content types.
     */
    public static final int VLOG_BIG_IMAGE= 18;//甄他发型卡片
    /**
     * Returned for a title equal to "RP", which getItemType checks right after the pin and before
     * any content field.
     */
    public static final int REFRESH_POINT = 99;//分割线

    /**
     * Every constructor that takes an id also copies it into news_id, so both start equal. Later
     * calls to setItem_id or setNews_id change only their own field.
     */
    private long item_id;

    private long click_count;

    /**
     * getItemType branches only on 0, 2, 3 and 4. Any other value, including the 1 listed here,
     * skips the card_type, cover_type and thumbs rules and falls to the news_type checks that
     * return big-image layouts. For example, content_type 1 with news_type 3 gives VIDEO_BIG_IMAGE
     * rather than VIDEO.
     */
    private int content_type;//内容类型：1:文章 2:动态 3：帖子 4：画帖

    /**
     * The layout rules test the codes 2, 3, 4, 6 and 8. Any other value ends in the thumbs rule or
     * TEXT_NEWS_BIG_IMAGE, depending on content_type and cover_type.
     */
    private int news_type;

    /**
     * Besides holding display text, a value exactly equal to "RP" turns the row into a
     * REFRESH_POINT divider in both layout methods.
     */
    private String title;

    private boolean is_favorite;
    /**
     * Kept apart from is_favorite with its own accessors. Nothing in this class copies one flag
     * into the other.
     */
    private boolean isCollect;

    private String release_time;

    /**
     * Only the first constructor fills this. The string-taking constructor fills release_time
     * instead and leaves this at 0.
     */
    private long release_timestamp;

    /**
     * A separate field from showType below. Each has its own getter and setter, and neither is
     * read by the layout rules.
     */
    private int show_type;

    private String category;

    private String author;

    private String head_img_url;

    /**
     * The count decides the small text layouts when content_type, card_type, news_type and
     * cover_type all fall through to that rule. Null or empty gives TEXT_ONLY, one or two entries
     * give TEXT_IMAGE, and three or more give TEXT_MULTI_IMAGE.
     */
    private ArrayList<String> thumbs;

    private long review_count;

    private long praise_count;

    private long index;

    private String batch_no;

    private boolean is_praise;

    private boolean is_tread;

    private int gallery_image_count;

    private String list_tag;

    private String card_label;

    /**
     * Starts at 0 for every instance, including rows built by the no-argument constructor.
     */
    private int isLock = 0;

    private String tags;

    private String video_url;

    private int duration;

    private boolean is_hot;

    /**
     * An int rather than a boolean; only the value 1 makes getItemType return TOP, and 0, 2 or any
     * other number leaves the normal rules in charge.
     */
    private int is_top;

    private int is_certification;

    private String share_link;

    private long member_id;

    private String member_name;

    private String source_url;

    /**
     * Distinct from source_url above. Each of the two spellings has its own accessors, and setting
     * one leaves the other unchanged.
     */
    private String sourceUrl;

    private long play_count;

    private String summary;

    /**
     * Filled with the same value as item_id by every id-taking constructor.
     */
    private long news_id;

    /**
     * Embedded cards for this row. The layout rules never read this list, only card_type.
     */
    private List<CardData> card_data;

    /**
     * Consulted only when content_type is 0. Values 1 and 2 give VLOG_BIG_IMAGE and 3 gives
     * HOT_TOPIC, ahead of every news_type rule.
     */
    private int card_type;

    private String format;

    private String content;

    private String video_size;

    private String definition;

    private boolean is_original;

    /**
     * Stored value only. The constructors that take a type write it here and into news_type, but
     * getItemType computes its answer from news_type and the other fields and never reads this
     * one.
     */
    private int item_type;

    private long share_count;

    private List<Topic> topicList;

    private ArrayList<VideoUrls> video_urls;

    private List<ImageEntity> imageList;

    private int relationship;

    /**
     * On the content_type 0 path, 0 selects GALLERY for news_type 2 and the thumbs-based layouts
     * otherwise. Any non-zero value gives GALLERY_BIG_IMAGE or TEXT_NEWS_BIG_IMAGE. It has no
     * effect on video, novel, ad or other content types.
     */
    private int cover_type;

    /**
     * Read by getShare_link only when share_link is null or empty.
     */
    private Map<String,String> share_map;

    /**
     * 话题主页-\u3000 帖子 + 画帖
     * showType=0：图
     * showType=1：视频
     * showType=2：图文
     */
    private int showType;

    /** 转发资讯 **/
    private int news_feature;
    /**
     * None of the forwarding fields feed getItemType, which decides the layout from the row's own
     * news_type and content_type.
     */
    private int originalNewsType;
    private long originalNewsAuthorId;
    private String originalNewsAuthor;
    private List<String> originalNewsThumbs;
    private List<ImageEntity> originalImageList;
    private String originalNewsTitle;
    private String preload_page_url;
    /** 资讯预览 **/

    private boolean isChanging;

    /**
     * Stored and returned as given. An AD layout comes from news_type 6, not from whether these
     * are set.
     */
    private String ad_link;
    private int ad_open_method;

    private String ad_share_pic;

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public int getAd_open_method() {
        return ad_open_method;
    }

    public void setAd_open_method(int ad_open_method) {
        this.ad_open_method = ad_open_method;
    }

    public String getAd_share_pic() {
        return ad_share_pic;
    }

    public void setAd_share_pic(String ad_share_pic) {
        this.ad_share_pic = ad_share_pic;
    }

    public boolean isChanging() {
        return isChanging;
    }

    public void setChanging(boolean changing) {
        isChanging = changing;
    }

    public int getNews_feature() {
        return news_feature;
    }

    public void setNews_feature(int news_feature) {
        this.news_feature = news_feature;
    }

    public int getOriginalNewsType() {
        return originalNewsType;
    }

    public void setOriginalNewsType(int originalNewsType) {
        this.originalNewsType = originalNewsType;
    }

    public long getOriginalNewsAuthorId() {
        return originalNewsAuthorId;
    }

    public void setOriginalNewsAuthorId(long originalNewsAuthorId) {
        this.originalNewsAuthorId = originalNewsAuthorId;
    }

    public String getOriginalNewsAuthor() {
        return originalNewsAuthor;
    }

    public void setOriginalNewsAuthor(String originalNewsAuthor) {
        this.originalNewsAuthor = originalNewsAuthor;
    }

    public List<String> getOriginalNewsThumbs() {
        return originalNewsThumbs;
    }

    public void setOriginalNewsThumbs(List<String> originalNewsThumbs) {
        this.originalNewsThumbs = originalNewsThumbs;
    }

    public List<ImageEntity> getOriginalImageList() {
        return originalImageList;
    }

    public void setOriginalImageList(List<ImageEntity> originalImageList) {
        this.originalImageList = originalImageList;
    }

    public String getOriginalNewsTitle() {
        return originalNewsTitle;
    }

    public void setOriginalNewsTitle(String originalNewsTitle) {
        this.originalNewsTitle = originalNewsTitle;
    }

    public String getPreload_page_url() {
        return preload_page_url;
    }

    public void setPreload_page_url(String preload_page_url) {
        this.preload_page_url = preload_page_url;
    }

    /**
     * Changes only the stored item_type. The result of getItemType stays tied to news_type and the
     * other fields it reads.
     */
    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageEntity> imageList) {
        this.imageList = imageList;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public ArrayList<VideoUrls> getVideo_urls() {
        return video_urls;
    }

    public void setVideo_urls(ArrayList<VideoUrls> video_urls) {
        this.video_urls = video_urls;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public int getCover_type() {
        return cover_type;
    }

    public void setCover_type(int cover_type) {
        this.cover_type = cover_type;
    }

    public long getShare_count() {
        return share_count;
    }

    public void setShare_count(long share_count) {
        this.share_count = share_count;
    }

    /**
     * Returns the stored item_type, not the computed getItemType. For example, a row built with
     * type 2, content_type 0 and cover_type 0 reports 2 here but GALLERY (5) from getItemType.
     */
    public int getItem_type() {
        return item_type;
    }

    public boolean isIs_original() {
        return is_original;
    }

    public void setIs_original(boolean is_original) {
        this.is_original = is_original;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getGallery_image_count() {
        return gallery_image_count;
    }

    public void setGallery_image_count(int gallery_image_count) {
        this.gallery_image_count = gallery_image_count;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public List<CardData> getCard_data() {
        return card_data;
    }

    public void setCard_data(List<CardData> card_data) {
        this.card_data = card_data;
    }

    public long getNews_id() {
        return news_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public String getCard_label() {
        return card_label;
    }

    public void setCard_label(String card_label) {
        this.card_label = card_label;
    }

    public String getList_tag() {
        return list_tag;
    }

    public void setList_tag(String list_tag) {
        this.list_tag = list_tag;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    /**
     * Despite the boolean-style name this returns the raw int. Callers must compare it to 1 the
     * way getItemType does.
     */
    public int isIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    /**
     * Prefers share_link when it is neither null nor empty. Otherwise it returns the value of the
     * first entry share_map yields, and "" when neither source has anything, so the result is
     * never null unless that map value itself is null.
     */
    public String getShare_link() {
        try {
            if (!TextUtils.isEmpty(share_link)) {
                return share_link;
            }
            // Which entry counts as first depends on the map implementation's iteration order. The
            // loop returns on its first pass, so at most one entry is read.
            if (!(share_map == null) && !share_map.isEmpty()) {
                for (Map.Entry<String, String> entry : share_map.entrySet()) {
                    return entry.getValue();
                }
            }
        } catch (Exception e) {
            // Any exception while reading the map is logged and swallowed, and the method then
            // falls through to the empty-string result.
            KLog.e(e);
        }
        // Reached when share_link is empty and share_map is null or empty, or after a logged
        // exception.
        return "";
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public boolean isIs_tread() {
        return is_tread;
    }

    public void setIs_tread(boolean is_tread) {
        this.is_tread = is_tread;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public long getClick_count() {
        return click_count;
    }

    public void setClick_count(long click_count) {
        this.click_count = click_count;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public long getReview_count() {
        return review_count;
    }

    public void setReview_count(long review_count) {
        this.review_count = review_count;
    }

    public long getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(long praise_count) {
        this.praise_count = praise_count;
    }

    public ArrayList<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(ArrayList<String> thumbs) {
        this.thumbs = thumbs;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public long getPlay_count() {
        return play_count;
    }

    public void setPlay_count(long play_count) {
        this.play_count = play_count;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getNews_type() {
        return news_type;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public long getRelease_timestamp() {
        return release_timestamp;
    }

    public void setRelease_timestamp(long release_timestamp) {
        this.release_timestamp = release_timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    /**
     * Copies item_id into news_id and news_type into item_type. content_type, card_type and
     * cover_type stay 0, so getItemType takes the content_type 0 path; news_type 3 built here
     * gives VIDEO.
     */
    public ChannelListBean3_5(long item_id, int news_type, String title, long release_timestamp, String author) {
        this.item_id = item_id;
        this.news_id = item_id;
        this.news_type = news_type;
        this.item_type = news_type;
        this.title = title;
        this.release_timestamp = release_timestamp;
        this.author = author;

    }

    /**
     * Matches the timestamp constructor except that the fourth argument, though named
     * release_timestamp, is stored as text in release_time, while the long release_timestamp stays
     * 0.
     */
    public ChannelListBean3_5(long item_id, int news_type, String title, String release_timestamp, String author) {
        this.item_id = item_id;
        this.news_id = item_id;
        this.news_type = news_type;
        this.item_type = news_type;
        this.title = title;
        this.release_time = release_timestamp;
        this.author = author;
    }


    /**
     * Leaves news_type and item_type at 0, so with the other fields at defaults getItemType picks
     * by thumbs alone. Null or empty gives TEXT_ONLY, one or two entries give TEXT_IMAGE, and
     * three or more give TEXT_MULTI_IMAGE.
     */
    public ChannelListBean3_5(long item_id, String title, ArrayList<String> thumbs) {
        this.item_id = item_id;
        this.news_id = item_id;
        this.title = title;
        this.thumbs = thumbs;
    }

    /**
     * The single type argument is written to both item_type and news_type, so it drives
     * getItemType through the news_type checks. With type 4 the row becomes NOVEL.
     */
    public ChannelListBean3_5(long item_id, int item_type, String title, ArrayList<String> thumbs) {
        this.item_id = item_id;
        this.item_type = item_type;
        this.news_id = item_id;
        this.news_type = item_type;
        this.title = title;
        this.thumbs = thumbs;
    }

    /**
     * Leaves every field at its default except isLock, which is also 0. With nothing set,
     * getItemType returns TEXT_ONLY, because thumbs is null on the content_type 0 path.
     */
    public ChannelListBean3_5() {
    }

    /**
     * A title of "RP" built here gives a REFRESH_POINT row. Any other title gives TEXT_ONLY, since
     * thumbs stays null.
     */
    public ChannelListBean3_5(String title) {
        this.title = title;
    }

    /**
     * Walks a fixed priority list and returns at the first match: the pin, then the "RP" title,
     * then content_type. On the content_type 0 path, card_type, news_type, cover_type and thumbs
     * follow in that order, and other content types fall to news_type-based big-image layouts.
     * Reordering the checks changes results. For example, content_type 0, card_type 3 and
     * news_type 3 now gives HOT_TOPIC, but would give VIDEO if news_type were tested first.
     */
    @Override
    public int getItemType() {
        // Checked before the title, so a pinned row titled "RP" still returns TOP here.
        // getItemTypeExcludeTop returns REFRESH_POINT for the same row.
        if (is_top==1) {
            return TOP;
        }
        // Calling equals on the literal keeps a null title from throwing. Null simply fails the
        // test.
        if ("RP".equals(this.title)) {
            return REFRESH_POINT;
        }else{
            // Card types take precedence over news_type only on this path. With content_type 2, a
            // card_type of 3 is never looked at.
            if(content_type == 0){//图文
                if(card_type ==1||card_type ==2){
                    return VLOG_BIG_IMAGE;
                }
                if(card_type ==3){
                    return HOT_TOPIC;
                }

                // Gallery rows split on cover_type alone. cover_type 0 gives the small GALLERY
                // layout, and any other value, such as 1 or -1, gives GALLERY_BIG_IMAGE.
                if(news_type ==2){//图集
                    if(cover_type==0){
                        return GALLERY;
                    }else{
                        return GALLERY_BIG_IMAGE;
                    }
                }
                // Video, novel and ad ignore cover_type here. news_type 3 with cover_type 1 still
                // yields VIDEO, not VIDEO_BIG_IMAGE.
                if(news_type ==3){//视频
                    return VIDEO;
                }
                if(news_type ==4){//小说
                    return NOVEL;
                }
                if(news_type ==6){//广告
                    return AD;
                }
                if(news_type ==8){
                    return VLOG_BIG_IMAGE;
                }
                // Reached only when news_type is none of 2, 3, 4, 6 or 8. A non-zero cover_type
                // skips the thumbs count and falls to TEXT_NEWS_BIG_IMAGE.
                if(cover_type==0){
                    if(this.thumbs!=null&&!this.thumbs.isEmpty()){
                        // Three is the threshold. Two thumbs give TEXT_IMAGE, and three or more
                        // give TEXT_MULTI_IMAGE.
                        return this.thumbs.size()>=3 ?TEXT_MULTI_IMAGE:TEXT_IMAGE;
                    }else{
                        return TEXT_ONLY;
                    }

                }

                return TEXT_NEWS_BIG_IMAGE;
            }else if(content_type ==2){//动态
                return DYNAMIC;
            }else if(content_type ==3){//话题
                return TOPIC;
            }else if(content_type ==4){//画帖
                return DRAW;
            }
            // Only content types other than 0, 2, 3 and 4 reach here. Each news_type maps to its
            // big-image variant where one exists, so gallery and video rows never get the small
            // layouts on this path.
            if(news_type ==2){//图集
                return GALLERY_BIG_IMAGE;
            }

            if(news_type ==3){//视频
                return VIDEO_BIG_IMAGE;
            }
            if(news_type ==4){//小说
                return NOVEL;
            }
            if(news_type ==6){//广告
                return AD;
            }
            if(news_type ==8){
                return VLOG_BIG_IMAGE;
            }
            // The default for unmatched news_type values on the fallback path, for example
            // content_type 1 with news_type 0.
            return TEXT_NEWS_BIG_IMAGE;
        }
    }

    /**
     * This applies the same ordered rules as getItemType, but is_top is never consulted. A pinned
     * item gets the layout it would have without the pin.
     */
    public int getItemTypeExcludeTop() {
        // The branches below copy getItemType's rules one for one. Changing one method without the
        // other makes a pinned row's unpinned layout differ from what an unpinned row with the
        // same fields gets.
        if ("RP".equals(this.title)) {
            return REFRESH_POINT;
        }else{
            if(content_type == 0){//图文
                if(card_type ==1||card_type ==2){
                    return VLOG_BIG_IMAGE;
                }
                if(card_type ==3){
                    return HOT_TOPIC;
                }

                if(news_type ==2){//图集
                    if(cover_type==0){
                        return GALLERY;
                    }else{
                        return GALLERY_BIG_IMAGE;
                    }
                }
                if(news_type ==3){//视频
                    return VIDEO;
                }
                if(news_type ==4){//小说
                    return NOVEL;
                }
                if(news_type ==6){//广告
                    return AD;
                }
                if(news_type ==8){
                    return VLOG_BIG_IMAGE;
                }
                // Same thumbs threshold as getItemType: an empty list and a null list both give
                // TEXT_ONLY, and size 3 is the first multi-image case.
                if(cover_type==0){
                    if(this.thumbs!=null&&!this.thumbs.isEmpty()){
                        return this.thumbs.size()>=3 ?TEXT_MULTI_IMAGE:TEXT_IMAGE;
                    }else{
                        return TEXT_ONLY;
                    }
                }
                return TEXT_NEWS_BIG_IMAGE;
            }else if(content_type ==2){//动态
                return DYNAMIC;
            }else if(content_type ==3){//话题
                return TOPIC;
            }else if(content_type ==4){//画帖
                return DRAW;
            }
            if(news_type ==2){//图集
                return GALLERY_BIG_IMAGE;
            }

            if(news_type ==3){//视频
                return VIDEO_BIG_IMAGE;
            }
            if(news_type ==4){//小说
                return NOVEL;
            }
            if(news_type ==6){//广告
                return AD;
            }
            if(news_type ==8){
                return VLOG_BIG_IMAGE;
            }
            return TEXT_NEWS_BIG_IMAGE;
        }
    }

    /**
     * An inner, non-static class, so creating one with new needs an enclosing ChannelListBean3_5
     * instance. Its fields have no access modifier, so code in this package can read them directly
     * as well as through the accessors.
     */
    public class ImageEntity implements Serializable{
        /**
         * Three image URL variants plus width and height are stored side by side. Nothing here
         * checks that they describe the same picture or that the sizes are positive.
         */
        long id;
        long objectId;
        String originalImage;
        String standardImage;
        String compressionImage;
        int width;
        int height;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getObjectId() {
            return objectId;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public void setOriginalImage(String originalImage) {
            this.originalImage = originalImage;
        }

        public String getStandardImage() {
            return standardImage;
        }

        public void setStandardImage(String standardImage) {
            this.standardImage = standardImage;
        }

        public String getCompressionImage() {
            return compressionImage;
        }

        public void setCompressionImage(String compressionImage) {
            this.compressionImage = compressionImage;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Also a non-static inner class needing an enclosing row instance. One entry of the video_urls
     * list, stored next to the row's single video_url and video_size fields, which are not filled
     * from this list.
     */
    public class VideoUrls implements Serializable {
        private long id;
        private String name;
        private String video_url;
        private String video_size;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }
    }

    /**
     * Static, so it can be created without a row instance. It repeats many of the outer row's
     * fields for each card in card_data but has no layout method of its own.
     */
    public static class CardData implements Serializable {
        private long id;
        private long item_id;
        private int item_type;//1:文章 2:动态 3：帖子 4：画帖
        private long index;
        private String release_time;
        private long release_timestamp;
        private String batch_no;
        private String title;
        /**
         * A plain List here, while the outer row uses ArrayList for thumbs, so values cannot be
         * passed between the two setters without a copy or cast.
         */
        private List<String> thumbs;
        private String summary;
        private String content;
        private long member_id;
        private String member_name;
        private String head_img_url;
        private String tags;
        private int is_certification;
        private long click_count;
        private String author;
        private long review_count;
        private long praise_count;
        private String category;
        private boolean is_praise;
        private boolean is_tread;
        /**
         * Kept as an int like the outer is_top. Nothing in this class pins a card or reads this
         * value.
         */
        private int is_top;
        private boolean is_hot;
        private boolean is_favorite;
        private boolean is_original;
        private int relationship;

        /** 甄他卡片 **/
        private String share_link;
        private String format;
        private String definition;
        private String list_tag;
        private int news_feature;
        private String video_size;
        private String video_url;
        private long share_count;
        private int duration;
        private int gallery_image_count;
        /**
         * Its element type is the outer class's inner VideoUrls, so every element was built with
         * an enclosing row instance even though CardData itself needs none.
         */
        private List<VideoUrls> video_urls;
        private long play_count;
        private String preload_page_url;
        /** 甄他卡片 **/

        private boolean isMoreCard;
        private int showHeatValue;//0:不显示，1：显示

        public int getShowHeatValue() {
            return showHeatValue;
        }

        public void setShowHeatValue(int showHeatValue) {
            this.showHeatValue = showHeatValue;
        }

        /**
         * A plain flag with no effect inside this class. Setting it changes nothing else on the
         * card.
         */
        public boolean isMoreCard() {
            return isMoreCard;
        }

        public void setMoreCard(boolean moreCard) {
            isMoreCard = moreCard;
        }


        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public String getList_tag() {
            return list_tag;
        }

        public void setList_tag(String list_tag) {
            this.list_tag = list_tag;
        }

        public int getNews_feature() {
            return news_feature;
        }

        public void setNews_feature(int news_feature) {
            this.news_feature = news_feature;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public long getShare_count() {
            return share_count;
        }

        public void setShare_count(long share_count) {
            this.share_count = share_count;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getGallery_image_count() {
            return gallery_image_count;
        }

        public void setGallery_image_count(int gallery_image_count) {
            this.gallery_image_count = gallery_image_count;
        }

        public List<VideoUrls> getVideo_urls() {
            return video_urls;
        }

        public void setVideo_urls(List<VideoUrls> video_urls) {
            this.video_urls = video_urls;
        }

        public long getPlay_count() {
            return play_count;
        }

        public void setPlay_count(long play_count) {
            this.play_count = play_count;
        }

        public String getPreload_page_url() {
            return preload_page_url;
        }

        public void setPreload_page_url(String preload_page_url) {
            this.preload_page_url = preload_page_url;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getItem_id() {
            return item_id;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public long getIndex() {
            return index;
        }

        public void setIndex(long index) {
            this.index = index;
        }

        public String getRelease_time() {
            return release_time;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public long getRelease_timestamp() {
            return release_timestamp;
        }

        public void setRelease_timestamp(long release_timestamp) {
            this.release_timestamp = release_timestamp;
        }

        public String getBatch_no() {
            return batch_no;
        }

        public void setBatch_no(String batch_no) {
            this.batch_no = batch_no;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getThumbs() {
            return thumbs;
        }

        public void setThumbs(List<String> thumbs) {
            this.thumbs = thumbs;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getMember_id() {
            return member_id;
        }

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getIs_certification() {
            return is_certification;
        }

        public void setIs_certification(int is_certification) {
            this.is_certification = is_certification;
        }

        public long getClick_count() {
            return click_count;
        }

        public void setClick_count(long click_count) {
            this.click_count = click_count;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public long getReview_count() {
            return review_count;
        }

        public void setReview_count(long review_count) {
            this.review_count = review_count;
        }

        public long getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(long praise_count) {
            this.praise_count = praise_count;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public boolean isIs_tread() {
            return is_tread;
        }

        public void setIs_tread(boolean is_tread) {
            this.is_tread = is_tread;
        }

        /**
         * Returns the raw int despite the boolean-style name, matching the outer row's accessor of
         * the same name.
         */
        public int isIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public boolean isIs_hot() {
            return is_hot;
        }

        public void setIs_hot(boolean is_hot) {
            this.is_hot = is_hot;
        }

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        public boolean isIs_original() {
            return is_original;
        }

        public void setIs_original(boolean is_original) {
            this.is_original = is_original;
        }

        /**
         * Stored and returned unchanged. No rule in this class interprets the number.
         */
        public int getRelationship() {
            return relationship;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
        }
    }
}
