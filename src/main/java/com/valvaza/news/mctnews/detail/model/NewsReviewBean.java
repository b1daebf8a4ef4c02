/*
 * Holds a page of comments as a total count and a list of comment entries, with plain accessors
 * and a toString that prints both.
 */
package com.valvaza.news.mctnews.detail.model;

import java.util.List;

public class NewsReviewBean {


    /**
     * record_count is independent of review_list's size, and no method here reconciles the two.
     */
    private int record_count;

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

    public void setReview_list(List<ReviewListBean> review_list) {
        this.review_list = review_list;
    }

    /**
     * Elements of review_list print with Object's default text because ReviewListBean does not
     * override toString. A null list prints as null.
     */
    @Override
    public String toString() {
        return "NewsReviewBean{" +
                " record_count=" + record_count +
                ", review_list=" + review_list +
                '}';
    }

    /**
     * Repeats the fields of NewsDetailBean.ReviewListBean.DataListBean. It declares no
     * constructor, so it gets the default no-argument one and is filled through setters.
     */
    public static class ReviewListBean {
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
        /**
         * user_name is not in the sample above and is null until set.
         */
        private String user_name;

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
