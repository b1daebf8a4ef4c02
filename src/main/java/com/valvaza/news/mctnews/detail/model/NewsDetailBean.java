/*
 * Carries the data of one article detail page: identity and category, author and sharing data,
 * counts, flags, thumbnails, and two nested collections for related articles and a batch of
 * comments. Every accessor only reads or writes its own field, and nothing is computed, checked or
 * copied. Lists returned by getters are the same objects the setters stored, so a caller that
 * modifies one changes this bean. The nested classes are static and can be built without an outer
 * instance.
 */
package com.valvaza.news.mctnews.detail.model;

import java.io.Serializable;
import java.util.List;

public class NewsDetailBean implements Serializable {

    /**
     * 文章类型 1:新闻(text)，2:图集，3:视频
     */
    public static final int NEWS_TYPE_NEWS = 1;
    /**
     * Callers compare getNews_type() with NEWS_TYPE_NEWS and these two. news_type is a plain int,
     * so any other number in the data is stored as it is and matches none of the three.
     */
    public static final int NEWS_TYPE_GALLARY = 2;
    public static final int NEWS_TYPE_VIDEO = 3;

    /**
     * category_id : 3
     * category_name : DEBT
     * click_count : 3
     * member_id : 44
     * news_feature : 1
     * news_id : 36979
     * news_type : 1
     * praise_count : 0
     * release_time : 2017-04-06 10:17:37
     * relationship : 3
     * source_url :
     * summary : Many ways in which there is goodness in the battle for LME copper inventory. Indeed the battle may be partly enough.
     * tags :
     * thumbs : []
     * title : JPMorgan plans to launch its own cryptocurrency
     * url : /article/36979
     */

    private int category_id;
    /**
     * Fields follow the snake_case keys of the sample above. Fields the sample lacks, such as
     * thumbnail, author, head_img_url, share_link and release_timestamp, follow the same pattern.
     * Primitive fields read 0 or false when never set, so a real 0 can't be told apart from an
     * absent value.
     */
    private String category_name;
    private int click_count;
    /**
     * news_id is a long, unlike the int member_id and category_id.
     */
    private long news_id;
    private String summary;
    /**
     * tags is a single String, not a list, and the sample shows it empty.
     */
    private String tags;
    /**
     * thumbnail is one image string kept apart from the thumbs list, and neither is filled from
     * the other.
     */
    private String thumbnail;
    private String title;
    private String url;//加载哪个文章的url
    private String author;// 新闻作者
    private String head_img_url;// 作者头像
    private String share_link;
    private String source_url;
    private String member_name;
    /**
     * release_time and release_timestamp are set independently. A caller that changes one must
     * change the other to keep both describing the same moment.
     */
    private String release_time;// 2017-04-06 10:17:37
    private long release_timestamp;// 发布时间戳
    private int praise_count;// 点赞数量
    private boolean is_praise;// 是否点赞
    private int review_count;// 评论数量
    private int news_type;// 1.新闻(资讯) 2.图集  3.视频
    /**
     * is_certification is an int while the other is_ flags are booleans, and no method here turns
     * it into true or false.
     */
    private int is_certification;
    private boolean is_enable_relate;
    private int member_id;
    private int news_feature;
    private int relationship;// 与当前登录用户关系
    private boolean is_favorite;// 是否收藏
    /**
     * isOriginal breaks the snake_case pattern, and its accessors are isOriginal and setOriginal.
     */
    private boolean isOriginal;
    /**
     * thumbs holds image strings and stays null until setThumbs is called.
     */
    private List<String> thumbs;
    /**
     * related_article_list and review_list stay null until set, so readers must check for null
     * before iterating.
     */
    private List<RelatedArticleListBean> related_article_list;
    private ReviewListBean review_list;


    public String getAuthor() {
        return author;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getClick_count() {
        return click_count;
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

    public int getNews_feature() {
        return news_feature;
    }

    public long getNews_id() {
        return news_id;
    }

    public int getNews_type() {
        return news_type;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public List<RelatedArticleListBean> getRelated_article_list() {
        return related_article_list;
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

    public ReviewListBean getReview_list() {
        return review_list;
    }

    public String getShare_link() {
        return share_link;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_enable_relate() {
        return is_enable_relate;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public void setIs_enable_relate(boolean is_enable_relate) {
        this.is_enable_relate = is_enable_relate;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setNews_feature(int news_feature) {
        this.news_feature = news_feature;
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

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setRelated_article_list(List<RelatedArticleListBean> related_article_list) {
        this.related_article_list = related_article_list;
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

    public void setReview_list(ReviewListBean review_list) {
        this.review_list = review_list;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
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

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A short record of a linked article: its id, its release time, and a full title alongside a
     * shorter one.
     */
    public static class RelatedArticleListBean {
        /**
         * news_id : 2
         * release_time : 2017-04-01 15:20:00
         * short_title : 高通起诉苹果垄断了LTE专利交叉许可的相关业务
         * title : 高通起诉苹果垄断了LTE专利交叉许可的相关业务，并交涉其在全球范围内向苹果公司销售芯片
         */

        private long news_id;
        private String release_time;
        private String short_title;
        private String title;

        public long getNews_id() {
            return news_id;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getShort_title() {
            return short_title;
        }

        public String getTitle() {
            return title;
        }

        public void setNews_id(long news_id) {
            this.news_id = news_id;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Lists the fields in the order news_id, title, short_title, release_time, with the
         * strings quoted. A null title prints as title='null'.
         */
        @Override
        public String toString() {
            return "RelatedArticleListBean{" +
                    "news_id=" + news_id +
                    ", title='" + title + '\'' +
                    ", short_title='" + short_title + '\'' +
                    ", release_time='" + release_time + '\'' +
                    '}';
        }
    }

    /**
     * Pairs a total comment count with one list of comment entries.
     */
    public static class ReviewListBean {
        /**
         * record_count : 48
         */

        private int record_count;
        /**
         * record_count is stored apart from data_list, and nothing here ties it to
         * data_list.size(). For example, record_count 48 with a three-entry list is accepted as it
         * is.
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public int getRecord_count() {
            return record_count;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setRecord_count(int record_count) {
            this.record_count = record_count;
        }

        /**
         * Embeds data_list through the list's own toString. DataListBean overrides no toString, so
         * each element shows as its class name and hash code, and a null list prints as null.
         */
        @Override
        public String toString() {
            return "ReviewListBean{" +
                    " record_count=" + record_count +
                    ", data_list=" + data_list +
                    '}';
        }

        /**
         * One comment entry. Its fields follow the sample keys plus user_name.
         */
        public static class DataListBean {
            /**
             * review_content : tombó
             * review_id : 258
             * review_time : 2017-02-20 17:25:00
             * review_time_format : 01月25日
             */

            private String review_content;
            private long review_id;
            private String review_time;
            private String review_time_format;
            private String user_name;

            /**
             * The only constructor takes id, user name, time, formatted time and content in that
             * order, which differs from the field order. The last four arguments are all Strings,
             * so swapped arguments still compile. Because this constructor is declared, the class
             * has no no-argument constructor.
             */
            public DataListBean(long review_id, String user_name, String review_time,
                                String review_time_format, String review_content) {
                this.review_id = review_id;
                this.user_name = user_name;
                this.review_time = review_time;
                this.review_time_format = review_time_format;
                this.review_content = review_content;
            }

            public String getReview_content() {
                return review_content;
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

            public String getUser_name() {
                return user_name;
            }

            public void setReview_content(String review_content) {
                this.review_content = review_content;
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

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
