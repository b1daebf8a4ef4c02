/*
 * Models the video detail payload: author and member data, several video URL variants, thumbnails,
 * counters, viewer flags, topics and a nested page of reviews. ReviewListBeanX pairs a review
 * count with ReviewListBean entries. RelatedVideoListBean describes one entry of a related list,
 * and its getItemType tells a multi-type list adapter whether to draw a video row or a more row.
 * Apart from getVideo_size and getItemType, every accessor just reads or writes its field with no
 * copy or check.
 */
package com.valvaza.news.mctvideo.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mvvm.common.data.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail {
    private String member_name;
    private int member_id;
    /**
     * news_id is a long and member_id an int here, while RelatedVideoListBean keeps member_id as a
     * long, so moving a member id from that class into this one needs a narrowing cast.
     */
    private long news_id;
    private int news_type;
    private String head_img_url;
    private String description;
    /**
     * A list of VideoNews.VideoUrlListBean entries kept beside the single-URL fields below; this
     * class never chooses between them, so each getter returns its raw value.
     */
    private ArrayList<VideoNews.VideoUrlListBean> video_urls;
    /**
     * Kept alongside the release_time string; nothing here derives one from the other, so they
     * agree only if the source data does.
     */
    private long release_timestamp;
    private String author;
    private String format;
    private String release_time;
    private String share_link;
    /**
     * video_url and the high, stand and super variants are independent strings, each null until
     * set.
     */
    private String video_url;
    private String video_size;
    private String video_url_high;
    private String video_url_stand;
    private String video_url_super;
    private List<String> thumbs;
    private String title;
    private String tags;
    private String summary;
    /**
     * Counters are plain ints that start at 0; nothing in this class keeps them in step with
     * is_praise, is_tread or review_list.
     */
    private int play_count;
    private int praise_count;
    private int tread_count;
    private int review_count;
    private int relationship;
    /**
     * Nested review page; its own record_count is separate from review_count above and from the
     * size of its inner list.
     */
    private ReviewListBeanX review_list;
    private int is_certification;
    private boolean is_praise;
    private boolean is_tread;
    private boolean is_favorite;
    /**
     * Topic entries from the shared model package, null until set.
     */
    private List<Topic> topicList;
    /**
     * The field keeps the is prefix while its accessors are isOriginal and setOriginal, so
     * bean-style tools reading accessors see a property named original.
     */
    private boolean isOriginal;

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getFormat() {
        return format;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public int getIs_certification() {
        return is_certification;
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

    public int getRelationship() {
        return relationship;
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

    public ReviewListBeanX getReview_list() {
        return review_list;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Returns the stored list, not a copy, so changes a caller makes show up in this object.
     */
    public List<String> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public int getTread_count() {
        return tread_count;
    }

    /**
     * Falls back to the text 0M when video_size is null or empty, so callers always get a
     * displayable string; a stored value such as 12.3M is returned unchanged.
     */
    public String getVideo_size() {
        return TextUtils.isEmpty(video_size) ? "0M" : video_size;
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

    /**
     * Also returned by reference; the declared type is ArrayList, so callers can use
     * ArrayList-specific methods.
     */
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

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * Flag setters change only the flag; praise_count and tread_count are not adjusted with them,
     * so a caller toggling a flag must update the counter too.
     */
    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setIs_tread(boolean is_tread) {
        this.is_tread = is_tread;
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

    public void setOriginal(boolean original) {
        isOriginal = original;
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

    public void setReview_list(ReviewListBeanX review_list) {
        this.review_list = review_list;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public void setTread_count(int tread_count) {
        this.tread_count = tread_count;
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

    /**
     * Stores the caller's list itself, so later changes to that list are visible through
     * getVideo_urls.
     */
    public void setVideo_urls(ArrayList<VideoNews.VideoUrlListBean> video_urls) {
        this.video_urls = video_urls;
    }

    /**
     * Wraps a page of reviews as a record_count number plus a review_list of entries; the code
     * does not tie the count to the list size.
     */
    public static class ReviewListBeanX {
        /**
         * record_count : 0
         * review_list : []
         */

        private int record_count;
        /**
         * Entries are ReviewListBean, null until set.
         */
        private List<ReviewListBean> review_list;

        public int getRecord_count() {
            return record_count;
        }

        public List<ReviewListBean> getReview_list() {
            return review_list;
        }

        public void setRecord_count(int record_count) {
            this.record_count = record_count;
        }

        /**
         * Replacing the list does not update record_count.
         */
        public void setReview_list(List<ReviewListBean> review_list) {
            this.review_list = review_list;
        }

        /**
         * One review: author nickname and avatar, content, two time strings, support and reply
         * counts, and the viewer flags is_hot, is_praise and is_self.
         */
        public static class ReviewListBean {
            private String head_img;
            private boolean is_hot;
            private boolean is_praise;
            private boolean is_self;
            private String nick_name;
            /**
             * Typed List<?>, so its elements are untyped and callers must cast or inspect each one
             * themselves.
             */
            private List<?> reply_list;
            private String review_content;
            private int review_count;
            private long review_id;
            /**
             * review_time and review_time_format are separate strings; neither getter formats or
             * converts the other.
             */
            private String review_time;
            private String review_time_format;
            private int support_count;

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public List<?> getReply_list() {
                return reply_list;
            }

            public String getReview_content() {
                return review_content;
            }

            public int getReview_count() {
                return review_count;
            }

            public long getReview_id() {
                return review_id;
            }

            public String getReview_time() {
                return review_time;
            }

            public String getReview_time_format() {
                return review_time_format;
            }

            public int getSupport_count() {
                return support_count;
            }

            public boolean isIs_hot() {
                return is_hot;
            }

            public boolean isIs_praise() {
                return is_praise;
            }

            public boolean isIs_self() {
                return is_self;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setIs_hot(boolean is_hot) {
                this.is_hot = is_hot;
            }

            public void setIs_praise(boolean is_praise) {
                this.is_praise = is_praise;
            }

            public void setIs_self(boolean is_self) {
                this.is_self = is_self;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setReply_list(List<?> reply_list) {
                this.reply_list = reply_list;
            }

            public void setReview_content(String review_content) {
                this.review_content = review_content;
            }

            public void setReview_count(int review_count) {
                this.review_count = review_count;
            }

            public void setReview_id(long review_id) {
                this.review_id = review_id;
            }

            public void setReview_time(String review_time) {
                this.review_time = review_time;
            }

            public void setReview_time_format(String review_time_format) {
                this.review_time_format = review_time_format;
            }

            public void setSupport_count(int support_count) {
                this.support_count = support_count;
            }
        }
    }


    /**
     * Implements MultiItemEntity so a multi-type list adapter can ask each item for its view type;
     * the same bean carries both real videos and the more entry.
     */
    public static class RelatedVideoListBean implements MultiItemEntity {
        /**
         * View type codes returned by getItemType; the adapter needs a layout for each code.
         */
        public static final int VIDEO = 2;
        public static final int MORE = 1;
        private String author;
        private String description;
        private String format;
        private String head_img_url;
        /**
         * Field named isIs_review with accessors isIs_review and setIs_review, so bean-style tools
         * see a property is_review.
         */
        private boolean isIs_review;
        /**
         * Starts false and changes only through setRelationShipChanging; bean-style tools expose
         * it as relationShipChanging.
         */
        private boolean isRelationShipChanging;
        private String release_time;
        private String video_size;
        private String video_url;
        private String title;
        /**
         * summary and share_link start as empty strings here, unlike VideoDetail where they start
         * null, so they read non-null until a null is set.
         */
        private String summary = "";
        private String share_link = "";
        private String batch_no;
        private List<String> thumbs;
        private ArrayList<VideoNews.VideoUrlListBean> video_urls;
        private boolean is_favorite;
        private boolean is_praise;
        private boolean is_tread;
        private boolean is_try_share;
        private int duration;
        private int is_certification;
        private int play_count;
        private int relationship;
        private int praise_count;
        private int review_count;
        private long release_timestamp;
        private long member_id;
        private long news_id;
        private String member_name;

        public String getAuthor() {
            return author;
        }

        public String getBatch_no() {
            return batch_no;
        }

        public String getDescription() {
            return description;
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

        public int getIs_certification() {
            return is_certification;
        }

        @Override
        public int getItemType() {
            // Any positive news_id marks a real video: news_id 42 gives VIDEO (2), while the
            // default 0 or a negative id gives MORE (1), so an item with no id renders as the more
            // row.
            return news_id > 0 ? VIDEO : MORE;
        }

        public long getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public long getNews_id() {
            return news_id;
        }

        public int getPlay_count() {
            return play_count;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public int getRelationship() {
            return relationship;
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

        public String getSummary() {
            return summary;
        }

        /**
         * Returned by reference, as in VideoDetail.
         */
        public List<String> getThumbs() {
            return thumbs;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Unlike VideoDetail.getVideo_size there is no 0M fallback here, so a null or empty stored
         * value is returned as is.
         */
        public String getVideo_size() {
            return video_size;
        }

        public String getVideo_url() {
            return video_url;
        }

        /**
         * Same ArrayList type as VideoDetail.getVideo_urls, so the list can move between the two
         * classes without conversion.
         */
        public ArrayList<VideoNews.VideoUrlListBean> getVideo_urls() {
            return video_urls;
        }

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public boolean isIs_review() {
            return isIs_review;
        }

        public boolean isIs_tread() {
            return is_tread;
        }

        public boolean isIs_try_share() {
            return is_try_share;
        }

        public boolean isRelationShipChanging() {
            return isRelationShipChanging;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBatch_no(String batch_no) {
            this.batch_no = batch_no;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public void setIs_certification(int is_certification) {
            this.is_certification = is_certification;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        /**
         * As in VideoDetail, setting is_praise leaves praise_count untouched; callers must update
         * both.
         */
        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public void setIs_review(boolean is_review) {
            isIs_review = is_review;
        }

        public void setIs_tread(boolean is_tread) {
            this.is_tread = is_tread;
        }

        public void setIs_try_share(boolean is_try_share) {
            this.is_try_share = is_try_share;
        }

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setNews_id(long news_id) {
            this.news_id = news_id;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public void setRelationShipChanging(boolean relationShipChanging) {
            isRelationShipChanging = relationShipChanging;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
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

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setThumbs(List<String> thumbs) {
            this.thumbs = thumbs;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        /**
         * Stores the caller's list itself, so later changes to that list are visible through
         * getVideo_urls.
         */
        public void setVideo_urls(ArrayList<VideoNews.VideoUrlListBean> video_urls) {
            this.video_urls = video_urls;
        }


    }
}
