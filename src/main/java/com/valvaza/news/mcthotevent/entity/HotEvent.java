/*
 * Holds the promotional list payload: a latest-activity time string, a record count and a list of
 * entries. Each entry carries display text, images, share fields and routing values such as open
 * method, page type, native redirect, link, news type and news id. Field names keep the payload's
 * snake_case form. Only the nested entry type is Serializable, so single entries, not the whole
 * page, can be put in an Intent extra or Bundle. The static getLifeStrings helper turns a list of
 * entries into their titles.
 */
package com.valvaza.news.mcthotevent.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门活动
 */
public class HotEvent {
    /**
     * 打开方式: 1为站内, 2为站外
     */
    public static final int OPEN_IN = 1;
    public static final int OPEN_OUT = 2;

    /**
     * Kept as the raw string; nothing here parses it as a time.
     */
    private String activity_latest_time;

    /**
     * Stays 0 when no value is set.
     */
    private int record_count;

    /**
     * Stays null until set; passing null to getLifeStrings throws a NullPointerException.
     */
    private List<DataListBean> data_list;

    public String getActivity_latest_time() {
        return activity_latest_time;
    }

    public void setActivity_latest_time(String activity_latest_time) {
        this.activity_latest_time = activity_latest_time;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * Serializable so one entry can travel on its own, apart from the outer HotEvent.
     */
    public static class DataListBean implements Serializable {
        /**
         * 打开方式
         */
        private int open_method = OPEN_IN;
        /**
         * 页面类型
         */
        private int page_type;
        /**
         * Stored and returned unchanged; nothing in this class interprets the value.
         */
        private int native_redirect;
        /**
         * 跳转链接
         */
        private String link;
        /**
         * 文章类型
         */
        private int news_type;
        /**
         * 文章id
         */
        private long news_id;
        /**
         * 创建时间
         */
        private String created_time;
        /**
         * 分享标题
         */
        private String share_title;
        /**
         * 分享图片
         */
        private String share_pic_url;
        /**
         * 活动图片
         */
        private String pic_url;
        /**
         * 活动概述
         */
        private String description;
        /**
         * 活动标题
         */
        private String title;
        /**
         * Stays 0 when no value is set.
         */
        private int id;

        /**
         * Copies each entry's title in list order, so output size equals input size; null titles
         * are kept as null items. For example, entries titled "A" and "B" give ["A", "B"], and an
         * empty list gives an empty list.
         */
        public static List<String> getLifeStrings(List<DataListBean> data_list) {
            List<String> titles = new ArrayList<>();
            for (DataListBean dataListBean : data_list) {
                titles.add(dataListBean.getTitle());
            }
            return titles;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public int getNative_redirect() {
            return native_redirect;
        }

        public long getNews_id() {
            return news_id;
        }

        public int getNews_type() {
            return news_type;
        }

        /**
         * Returns OPEN_IN until setOpen_method replaces it, because of the field initializer.
         */
        public int getOpen_method() {
            return open_method;
        }

        public int getPage_type() {
            return page_type;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getShare_pic_url() {
            return share_pic_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getTitle() {
            return title;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNative_redirect(int native_redirect) {
            this.native_redirect = native_redirect;
        }

        public void setNews_id(long news_id) {
            this.news_id = news_id;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public void setOpen_method(int open_method) {
            this.open_method = open_method;
        }

        public void setPage_type(int page_type) {
            this.page_type = page_type;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setShare_pic_url(String share_pic_url) {
            this.share_pic_url = share_pic_url;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
