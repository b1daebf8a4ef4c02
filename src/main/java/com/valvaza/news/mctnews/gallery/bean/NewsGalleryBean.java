/*
 * Holds the data of one gallery item as plain fields with getters and setters and no logic: member
 * and author details, counters, release time in two forms, text fields, a list of ImagesBean
 * entries, thumbnail strings, topics, like and favorite flags, a share link and a nested
 * ReviewListBean. The outer class and both nested classes implement Serializable, so a whole item,
 * with its images and review summary, can be written out as one object graph. No setter checks or
 * derives anything, so related values are only as consistent as the code that fills them.
 */
package com.valvaza.news.mctnews.gallery.bean;

import com.valvaza.news.mvvm.common.data.model.Topic;

import java.io.Serializable;
import java.util.List;

public class NewsGalleryBean implements Serializable {
    /**
     * Fixed so that a serialized instance still matches this class after the class changes;
     * altering the value makes Java serialization reject instances written with the old one.
     */
    private static final long serialVersionUID = -6589589708997038010L;

    private String head_img_url;
    /**
     * Stored on its own; nothing here keeps it equal to the size of images.
     */
    private int image_count;
    private int is_certification;
    private int member_id;
    private String member_name;
    private long news_id;
    private int news_type;
    private boolean isOriginal;
    private int praise_count;
    private int relationship;
    /**
     * release_time and release_timestamp are set separately and are never converted into each
     * other here.
     */
    private String release_time;
    private long release_timestamp;
    /**
     * review_count and review_list.record_count are separate values that this class never
     * reconciles.
     */
    private int review_count;
    private ReviewListBean review_list;
    private String summary;
    private String tags;
    private String title;
    private String author;
    /**
     * The getters return the same list object the setter was given, not a copy, so a caller that
     * mutates a returned list changes this bean; images, thumbs and topicList stay null until set.
     */
    private List<ImagesBean> images;
    private List<String> thumbs;
    private List<Topic> topicList;
    private boolean is_praise;
    private boolean is_favorite;
    private String share_link;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public long getNews_id() {
        return news_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public int getNews_type() {
        return news_type;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    /**
     * Unlike is_praise and is_favorite, whose accessors are isIs_praise and isIs_favorite, this
     * field's accessors are isOriginal and setOriginal.
     */
    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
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

    public int getReview_count() {
        return review_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public ReviewListBean getReview_list() {
        return review_list;
    }

    public void setReview_list(ReviewListBean review_list) {
        this.review_list = review_list;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    /**
     * One image of the item, with an id, the url to load and its caption text; it has its own
     * serialVersionUID so it is written together with the outer bean.
     */
    public static class ImagesBean implements Serializable {
        private static final long serialVersionUID = 9041026924228903387L;

        private String image_desc;
        private int image_id;
        private String image_url;

        public String getImage_desc() {
            return image_desc;
        }

        public void setImage_desc(String image_desc) {
            this.image_desc = image_desc;
        }

        public int getImage_id() {
            return image_id;
        }

        public void setImage_id(int image_id) {
            this.image_id = image_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * Review summary nested in the item: record_count is a stored total and review_list holds the
     * entries, and nothing requires the two to agree in size.
     */
    public static class ReviewListBean implements Serializable {
        private static final long serialVersionUID = 9218561540821824417L;
        private int record_count;
        /**
         * Declared as List<?>, so entries come back as Object and callers must cast them; the
         * outer bean can only be serialized if every entry is itself serializable.
         */
        private List<?> review_list;

        public int getRecord_count() {
            return record_count;
        }

        public void setRecord_count(int record_count) {
            this.record_count = record_count;
        }

        public List<?> getReview_list() {
            return review_list;
        }

        public void setReview_list(List<?> review_list) {
            this.review_list = review_list;
        }
    }
}
