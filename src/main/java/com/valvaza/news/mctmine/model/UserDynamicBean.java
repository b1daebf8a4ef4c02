/*
 * Models one user's activity feed: profile header fields plus a list of DynamicListBean items,
 * each being either a post the user published or a comment/forward that also carries the fields of
 * the original content. A multi-type list adapter calls getItemType on each item, which maps
 * is_dynamic, dynamic_type, action_type and originalNewsType to one of the TYPE_* view codes, or
 * to REFRESH_POINT for a marker item. The nick-name getters put a hint from UserSession, chosen by
 * media_status, in front of the stored name, so media_status must be set for the prefix to match.
 * Helper methods turn parallel id/name lists into mention models and topic lists into hashtag
 * text.
 */
package com.valvaza.news.mctmine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.data.model.Topic;
import com.valvaza.news.mvvm.module.hottopics.entity.AtUserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level feed holder for one user; unlike the nested item class it does not implement
 * Serializable.
 */
public class UserDynamicBean {

    private String AccountCertificationDesc;
    /**
     * Kept as its own field and never derived from the size of dynamic_list.
     */
    private int record_count;
    private String member_name;
    private String head_img;
    /**
     * Stays null until set; the getter hands out this same list, so a caller's edits change the
     * bean.
     */
    private List<DynamicListBean> dynamic_list;
    private String nick_name;
    /**
     * Chooses the prefix that getNick_name adds to nick_name.
     */
    private int media_status;
    private int is_certification;

    public String getAccountCertificationDesc() {
        return AccountCertificationDesc;
    }

    public List<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public int getMedia_status() {
        return media_status;
    }

    public String getMember_name() {
        return member_name;
    }

    /**
     * Builds the name as UserSession.getMediaStatusHintFor(media_status) followed by the stored
     * nick_name, so the result differs from what setNick_name stored; passing it back to the
     * setter would store the prefix as part of the name.
     */
    public String getNick_name() {
        return UserSession.getMediaStatusHintFor(media_status) + nick_name;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setAccountCertificationDesc(String accountCertificationDesc) {
        AccountCertificationDesc = accountCertificationDesc;
    }

    public void setDynamic_list(List<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public void setMedia_status(int media_status) {
        this.media_status = media_status;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    /**
     * Stores the bare name; the media-status prefix is added only on read.
     */
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    /**
     * One row of the feed; implementing MultiItemEntity lets the multi-type adapter read
     * getItemType to pick a layout, and Serializable lets a whole item travel as one
     * Java-serialized value.
     */
    public static class DynamicListBean implements MultiItemEntity,Serializable{

        /**
         * getItemType compares is_dynamic only with DYNAMIC; NOT_DYNAMIC or any other value takes
         * the comment/forward branch.
         */
        public static final int NOT_DYNAMIC = 0; //不是动态，从评论或转发过来的
        public static final int DYNAMIC = 1; //是动态，从发布界面过来的
        /**动态默认类型,没有媒体文件*/
        public static final int TEXT_ONLY = 2;
        /**动态类型为1张图片*/
        public static final int ONE_IMAGE = 1;
        /**动态类型为1个或多个视频*/
        public static final int VIDEO = 4;
        /**动态类型为3图或多图*/
        public static final int THREE_IMAGE = 3;
        /**动态类型为多图图集*/
        public static final int GALLERY = 5;
        /**动态刷新分割线*/
        public static final int REFRESH_POINT = 99;

        /**
         * View-type codes returned by getItemType; they sit well above the content-shape codes and
         * REFRESH_POINT, so none of them clash.
         */
        public static final int TYPE_DYNAMIC = 4097; //普通动态类型
        public static final int TYPE_DYNAMIC_REPLY = 4098; //动态回复类型
        public static final int TYPE_NEWS_REPLY = 4100; //文章回复类型
        /**
         * Chosen for a published item whose dynamic_type is 12.
         */
        public static final int TYPE_VIDEO = 4101;

        public static final int TYPE_VLOG_REPLY = 4104;

        public static final int TYPE_VIDEO_REPLY = 4102;


        /**
         * Fixed version stamp for Java serialization; changing it makes items that were serialized
         * earlier fail to deserialize.
         */
        private static final long serialVersionUID = -7766201506672395773L;

        private String action_time;
        private int action_type;
        private long dynamic_action_id;//动态转发ID
        private int index;
        private String dynamic_content;
        private String dynamic_desc;
        private int review_count;
        private long news_id;
        private String news_url;
        private int review_id;
        private double video_duration;
        private String share_link;
        private int play_count;
        private int praise_count;
        private String thumb;
        private String head_img;
        private String news_short_title;
        private String summary;
        private String review_content;
        private String Commentator;
        /**
         * thumbArr, forwardMemberList and forwardMemberNickNameList are plain lists set from
         * outside; the forward lists are the id/name pairs that getAtNameList pairs by index.
         */
        private List<String> thumbArr;
        private List<String> forwardMemberList;
        private List<String> forwardMemberNickNameList;
        /**
         * Cache filled by its getter from forwardMemberNickNameList; no setter writes it.
         */
        private List<String> forwardMemberNickNameListRemoveAtOne;
        private String news_title;
        private String member_name;
        /**
         * Defaults to 1 when no value is set.
         */
        private int isApprove = 1;
        private List<Topic> topicList;
        private int news_type;

        private String author_name;
        private String target_nick_name;
        private boolean is_praise;
        private boolean isCollect;
        /**
         * Defaults to -1, so an item whose id was never set can be told apart from id 0.
         */
        private int member_id = -1;
        private long dynamic_id;
        private long action_timestamp;
        private int dynamic_type;
        private List<String> dynamic_thumbArr;
        private int is_fixed;
        private int is_certification;
        private String originalNewsAuthor;
        private String originalNewsTitle;
        private String originalSourceUrl;
        private long originalNewsId; //原文章id
        private long originalNewsAuthorId; //原文章作者id
        private int originalReviewCount;
        private int originalShowType;
        private int originalNewsType;
        private List<String> originalNewsGalleryImageList;
        private List<String> originalNewsThumbs;
        private List<ChannelListBean3_5.ImageEntity> originalImageList;
        private List<Topic> originalTopicList;
        private List<ChannelListBean3_5.ImageEntity> imageList;
        private int media_status;
        /**
         * Both default to 0 until set.
         */
        private int width,height;
        private int is_dynamic;
        private int praise_content_num;

        /**
         * Only constructor, so every item starts with a title; new DynamicListBean("RP") makes the
         * refresh marker that getItemType turns into REFRESH_POINT.
         */
        public DynamicListBean(String news_title) {
            this.news_title = news_title;
        }

        public String getAction_time() {
            return action_time;
        }

        public long getAction_timestamp() {
            return action_timestamp;
        }

        public int getAction_type() {
            return action_type;
        }

        /**
         * Pairs ids and names by position into mention models; the lists come in as arguments, and
         * no instance field is read.
         */
        public List<AtUserModel> getAtNameList(List<String> idsList, List<String> namesList) {
            List<AtUserModel> userList = new ArrayList<>();
            // Returns a new empty list, never null, when either list is missing or empty.
            if (idsList == null || idsList.isEmpty() || namesList == null || namesList.isEmpty())
                return userList;

            // Stops at the shorter list, so unmatched entries are dropped: ids ["7","9"] with
            // names ["amy"] give one model, (7, "@amy").
            int size = Math.min(idsList.size(), namesList.size());
            for (int i = 0; i < size; i++) {
                // Each id must be a decimal long; a non-numeric id makes Long.parseLong throw
                // NumberFormatException and no list is returned.
                userList.add(new AtUserModel(Long.parseLong(idsList.get(i)), "@" + namesList.get(i)));
            }
            return userList;

        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getCommentator() {
            return Commentator;
        }

        public long getDynamic_action_id() {
            return dynamic_action_id;
        }

        public String getDynamic_content() {
            return dynamic_content;
        }

        public String getDynamic_desc() {
            return dynamic_desc;
        }

        public long getDynamic_id() {
            return dynamic_id;
        }

        public List<String> getDynamic_thumbArr() {
            return dynamic_thumbArr;
        }

        public int getDynamic_type() {
            return dynamic_type;
        }

        public List<String> getForwardMemberList() {
            return forwardMemberList;
        }

        public List<String> getForwardMemberNickNameList() {
            return forwardMemberNickNameList;
        }

        /**
         * Returns forwardMemberNickNameList without its first entry: ["a","b","c"] gives
         * ["b","c"].
         */
        public List<String> getForwardMemberNickNameListRemoveAtOne() {
            // Builds the copy only when the source has entries and no copy exists yet; after that,
            // later calls return the same cached list. While the source is null or empty the
            // result is null.
            if (forwardMemberNickNameList != null && !forwardMemberNickNameList.isEmpty() && forwardMemberNickNameListRemoveAtOne == null) {
                forwardMemberNickNameListRemoveAtOne = new ArrayList<>(forwardMemberNickNameList);
                // Removes from the copy, so forwardMemberNickNameList itself keeps all its names.
                forwardMemberNickNameListRemoveAtOne.remove(0);
            }
            return forwardMemberNickNameListRemoveAtOne;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getHeight() {
            return height;
        }

        public List<ChannelListBean3_5.ImageEntity> getImageList() {
            return imageList;
        }

        public int getIndex() {
            return index;
        }

        public int getIsApprove() {
            return isApprove;
        }

        public int getIs_certification() {
            return is_certification;
        }

        public int getIs_dynamic() {
            return is_dynamic;
        }

        public int getIs_fixed() {
            return is_fixed;
        }

        /**
         * Picks the adapter view type. Trace: is_dynamic 0, action_type 2, originalNewsType 3
         * gives TYPE_VIDEO_REPLY (4102); is_dynamic 1, dynamic_type 12 gives TYPE_VIDEO (4101).
         */
        @Override
        public int getItemType() {
            // Checked first so the marker item gets REFRESH_POINT whatever its other fields hold.
            if ("RP".equals(news_title)) {
                return REFRESH_POINT;
            }
            //当这个动态在动态发布界面时(isDynamic == 1)
            if (is_dynamic == DYNAMIC) {
                // Only 12 maps to TYPE_VIDEO; 11 and every other value fall to TYPE_DYNAMIC.
                switch (dynamic_type) {
                    case 12:
                        return TYPE_VIDEO;
                    case 11:
                    default:
                        return TYPE_DYNAMIC;
                }
            } else {
                // 评论或转发操作
                if (action_type == 2 || action_type == 4) {
                    // Types 1, 2 and 4 share TYPE_NEWS_REPLY; values not listed here, including 0
                    // when originalNewsType was never set, fall back to TYPE_DYNAMIC.
                    switch (originalNewsType) {
                        case 1:
                            return TYPE_NEWS_REPLY;
                        case 2:
                            return TYPE_NEWS_REPLY;
                        case 4:
                            return TYPE_NEWS_REPLY;
                        case 3:
                            return TYPE_VIDEO_REPLY;
                        case 5:
                            return TYPE_DYNAMIC_REPLY;
                        case 8:
                            return TYPE_VLOG_REPLY;
                        default:
                            return TYPE_DYNAMIC;
                    }
                }
                // Any other action type shows as a plain dynamic.
                return TYPE_DYNAMIC;
            }
        }

        public int getMedia_status() {
            return media_status;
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

        public String getNews_short_title() {
            return news_short_title;
        }

        public String getNews_title() {
            return news_title;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getNews_url() {
            return news_url;
        }

        public List<ChannelListBean3_5.ImageEntity> getOriginalImageList() {
            return originalImageList;
        }

        public String getOriginalNewsAuthor() {
            return originalNewsAuthor;
        }

        public long getOriginalNewsAuthorId() {
            return originalNewsAuthorId;
        }

        public List<String> getOriginalNewsGalleryImageList() {
            return originalNewsGalleryImageList;
        }

        public long getOriginalNewsId() {
            return originalNewsId;
        }

        public List<String> getOriginalNewsThumbs() {
            return originalNewsThumbs;
        }

        public String getOriginalNewsTitle() {
            return originalNewsTitle;
        }

        public int getOriginalNewsType() {
            return originalNewsType;
        }

        public int getOriginalReviewCount() {
            return originalReviewCount;
        }

        public int getOriginalShowType() {
            return originalShowType;
        }

        public String getOriginalSourceUrl() {
            return originalSourceUrl;
        }

        public List<Topic> getOriginalTopicList() {
            return originalTopicList;
        }

        public int getPlay_count() {
            return play_count;
        }

        public int getPraise_content_num() {
            return praise_content_num;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public String getReview_content() {
            return review_content;
        }

        public int getReview_count() {
            return review_count;
        }

        public int getReview_id() {
            return review_id;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Adds the same media-status prefix as the outer getNick_name, using this item's own
         * media_status, so the returned text differs from what setTarget_nick_name stored.
         */
        public String getTarget_nick_name() {
            return UserSession.getMediaStatusHintFor(media_status) + target_nick_name;
        }

        public String getThumb() {
            return thumb;
        }

        public List<String> getThumbArr() {
            return thumbArr;
        }

        public List<Topic> getTopicList() {
            return topicList;
        }

        /**
         * Formats topics as hashtags, each as "#" + title + "# ": titles "news" and "tech" give
         * "#news# #tech# ", with a trailing space. Because the list is a parameter, it can format
         * either topicList or originalTopicList.
         */
        public String getTopicListStr(List<Topic> tagList) {
            // Null or empty input gives "" instead of null.
            if (tagList == null || tagList.isEmpty()) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tagList.size(); i++) {
                builder.append("#");
                builder.append(tagList.get(i).getTitle());
                builder.append("# ");
            }
            return builder.toString();
        }

        public double getVideo_duration() {
            return video_duration;
        }

        public int getWidth() {
            return width;
        }

        public boolean isCollect() {
            return isCollect;
        }

        /**
         * Reads is_praise; the getter name follows the field name as it stands.
         */
        public boolean isIs_praise() {
            return is_praise;
        }

        public void setAction_time(String action_time) {
            this.action_time = action_time;
        }

        public void setAction_timestamp(long action_timestamp) {
            this.action_timestamp = action_timestamp;
        }

        public void setAction_type(int action_type) {
            this.action_type = action_type;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        /**
         * Writes isCollect, which isCollect() reads.
         */
        public void setCollect(boolean collect) {
            isCollect = collect;
        }

        public void setCommentator(String commentator) {
            Commentator = commentator;
        }

        public void setDynamic_action_id(long dynamic_action_id) {
            this.dynamic_action_id = dynamic_action_id;
        }

        public void setDynamic_content(String dynamic_content) {
            this.dynamic_content = dynamic_content;
        }

        public void setDynamic_desc(String dynamic_desc) {
            this.dynamic_desc = dynamic_desc;
        }

        public void setDynamic_id(long dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public void setDynamic_thumbArr(List<String> dynamic_thumbArr) {
            this.dynamic_thumbArr = dynamic_thumbArr;
        }

        public void setDynamic_type(int dynamic_type) {
            this.dynamic_type = dynamic_type;
        }

        public void setForwardMemberList(List<String> forwardMemberList) {
            this.forwardMemberList = forwardMemberList;
        }

        public void setForwardMemberNickNameList(List<String> forwardMemberNickNameList) {
            this.forwardMemberNickNameList = forwardMemberNickNameList;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImageList(List<ChannelListBean3_5.ImageEntity> imageList) {
            this.imageList = imageList;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIsApprove(int isApprove) {
            this.isApprove = isApprove;
        }

        public void setIs_certification(int is_certification) {
            this.is_certification = is_certification;
        }

        /**
         * Changing this moves getItemType between its published branch and its comment/forward
         * branch.
         */
        public void setIs_dynamic(int is_dynamic) {
            this.is_dynamic = is_dynamic;
        }

        public void setIs_fixed(int is_fixed) {
            this.is_fixed = is_fixed;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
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

        public void setNews_id(long news_id) {
            this.news_id = news_id;
        }

        public void setNews_short_title(String news_short_title) {
            this.news_short_title = news_short_title;
        }

        /**
         * Setting "RP" here turns an existing item into the refresh marker as well.
         */
        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public void setNews_url(String news_url) {
            this.news_url = news_url;
        }

        public void setOriginalImageList(List<ChannelListBean3_5.ImageEntity> originalImageList) {
            this.originalImageList = originalImageList;
        }

        public void setOriginalNewsAuthor(String originalNewsAuthor) {
            this.originalNewsAuthor = originalNewsAuthor;
        }

        public void setOriginalNewsAuthorId(long originalNewsAuthorId) {
            this.originalNewsAuthorId = originalNewsAuthorId;
        }

        public void setOriginalNewsGalleryImageList(List<String> originalNewsGalleryImageList) {
            this.originalNewsGalleryImageList = originalNewsGalleryImageList;
        }

        public void setOriginalNewsId(long originalNewsId) {
            this.originalNewsId = originalNewsId;
        }

        public void setOriginalNewsThumbs(List<String> originalNewsThumbs) {
            this.originalNewsThumbs = originalNewsThumbs;
        }

        public void setOriginalNewsTitle(String originalNewsTitle) {
            this.originalNewsTitle = originalNewsTitle;
        }

        public void setOriginalNewsType(int originalNewsType) {
            this.originalNewsType = originalNewsType;
        }

        public void setOriginalReviewCount(int originalReviewCount) {
            this.originalReviewCount = originalReviewCount;
        }

        public void setOriginalShowType(int originalShowType) {
            this.originalShowType = originalShowType;
        }

        public void setOriginalSourceUrl(String originalSourceUrl) {
            this.originalSourceUrl = originalSourceUrl;
        }

        public void setOriginalTopicList(List<Topic> originalTopicList) {
            this.originalTopicList = originalTopicList;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public void setPraise_content_num(int praise_content_num) {
            this.praise_content_num = praise_content_num;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public void setReview_content(String review_content) {
            this.review_content = review_content;
        }

        public void setReview_count(int review_count) {
            this.review_count = review_count;
        }

        public void setReview_id(int review_id) {
            this.review_id = review_id;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTarget_nick_name(String target_nick_name) {
            this.target_nick_name = target_nick_name;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setThumbArr(List<String> thumbArr) {
            this.thumbArr = thumbArr;
        }

        public void setTopicList(List<Topic> topicList) {
            this.topicList = topicList;
        }

        public void setVideo_duration(double video_duration) {
            this.video_duration = video_duration;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
