/*
 * Wraps one page of work items, with an int total, an int page count and a list of the nested
 * ListBean. Each ListBean is a get/set bean that implements MultiItemEntity, and its getItemType
 * picks one of two layout codes from newsType alone.
 */
package com.valvaza.news.mctmine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WorksEntity {

    /**
     * An int here, whereas UserLifeListEntity keeps its total as a String.
     */
    private int total;
    private int pages;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so instances need no enclosing WorksEntity; it is the only part of
     * this file that uses the MultiItemEntity import.
     */
    public static class ListBean implements MultiItemEntity{

        private int id;
        private String title;
        /**
         * The only field getItemType reads; as a primitive int, an unset value is 0 and maps to
         * TYPE_WORKS.
         */
        private int newsType;
        private int clickCount;
        private int duration;
        private long approveTime;
        private int isApprove;
        private int reviewCount;
        private String reason;
        /**
         * A List here, unlike the ";"-separated String thumbs in UserLifeEntity; it is returned as
         * stored and stays null until assigned.
         */
        private List<String> thumbs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getNewsType() {
            return newsType;
        }

        public int getClickCount() {
            return clickCount;
        }

        public int getDuration() {
            return duration;
        }

        public long getApproveTime() {
            return approveTime;
        }

        public int getIsApprove() {
            return isApprove;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getThumbs() {
            return thumbs;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setApproveTime(long approveTime) {
            this.approveTime = approveTime;
        }

        public void setIsApprove(int isApprove) {
            this.isApprove = isApprove;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setThumbs(List<String> thumbs) {
            this.thumbs = thumbs;
        }


        /**
         * Layout codes returned by getItemType; TYPE_VIDEO here is 2, while
         * UserVideoEntity.TYPE_VIDEO is 1, so the two constants are not interchangeable.
         */
        public static final int TYPE_WORKS = 1;
        public static final int TYPE_VIDEO = 2;

        /**
         * A newsType of 3 gives TYPE_VIDEO (2); any other value, for example 1 or an unset 0,
         * gives TYPE_WORKS (1).
         */
        @Override
        public int getItemType() {
            if(getNewsType()==3){
                return TYPE_VIDEO;
            }else {
                return TYPE_WORKS;
            }
        }
    }
}
