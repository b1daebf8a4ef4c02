/*
 * Pairs one review, held as a nested ReviewBean, with an int holderPosition, and both types can be
 * written with Java serialization. Values go in and out only through the setters and getters, with
 * no checks. review is null until set. holderPosition defaults to 0, which is also a valid
 * position, so an unset position cannot be told apart from position 0.
 */
package com.valvaza.news.mctmine.model;

import java.io.Serializable;

public class NotificationLikeBean implements Serializable {

    /**
     * Explicit, so the outer class keeps a stable stream identifier. ReviewBean declares none, so
     * the JVM derives one from its class shape, and any change to its fields or methods alters it.
     */
    private static final long serialVersionUID = 457714126971248349L;
    private int holderPosition;
    private ReviewBean review;

    public int getHolderPosition() {
        return holderPosition;
    }

    public ReviewBean getReview() {
        return review;
    }

    public void setHolderPosition(int holderPosition) {
        this.holderPosition = holderPosition;
    }

    public void setReview(ReviewBean review) {
        this.review = review;
    }

    /**
     * This nested class implements Serializable so that a NotificationLikeBean whose review is
     * non-null can be serialized as well.
     */
    public static class ReviewBean implements Serializable {
        private String head_img;
        /**
         * The is_ fields use two types: is_hot, is_praise and is_self are booleans read through
         * isIs_ methods, while is_certification is an int read through getIs_certification.
         */
        private int is_certification;
        private boolean is_hot;
        private boolean is_praise;
        private boolean is_self;
        private int media_status;
        private String member_name;
        private String nick_name;

        private String review_content;
        private int review_count;
        /**
         * An int, unlike review_timestamp and the long ids in NotificationBean, so ids above
         * Integer.MAX_VALUE cannot be held here.
         */
        private int review_id;
        /**
         * review_time, review_time_format and review_timestamp are independent fields. None is
         * computed from another, so each must be set on its own.
         */
        private String review_time;
        private String review_time_format;
        private long review_timestamp;
        private int support_count;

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

        public String getNick_name() {
            return nick_name;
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

        public String getReview_time() {
            return review_time;
        }

        public String getReview_time_format() {
            return review_time_format;
        }

        public long getReview_timestamp() {
            return review_timestamp;
        }

        public int getSupport_count() {
            return support_count;
        }

        /**
         * Boolean getters keep the field name after the is prefix, giving isIs_hot. JavaBeans
         * introspection therefore reports a property named is_hot.
         */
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

        public void setIs_certification(int is_certification) {
            this.is_certification = is_certification;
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

        public void setMedia_status(int media_status) {
            this.media_status = media_status;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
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

        public void setReview_time(String review_time) {
            this.review_time = review_time;
        }

        public void setReview_time_format(String review_time_format) {
            this.review_time_format = review_time_format;
        }

        public void setReview_timestamp(long review_timestamp) {
            this.review_timestamp = review_timestamp;
        }

        public void setSupport_count(int support_count) {
            this.support_count = support_count;
        }
    }
}
