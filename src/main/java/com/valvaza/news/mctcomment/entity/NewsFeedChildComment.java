/*
 * Holds the parsed response of the news-feed child comment request. It contains one page of
 * replies under a parent plus two extra comment lists, and all of them use
 * NewsFeedComment.ListBean records. ChildCommentBean carries the paging numbers for that page.
 */
package com.valvaza.news.mctcomment.entity;

import java.util.List;

public class NewsFeedChildComment {

    /**
     * Kept apart from the paged list in childComment and not paged itself. Like hotCommentList, it
     * is null until set.
     */
    private List<NewsFeedComment.ListBean> myCommentList;
    private ChildCommentBean childComment;
    private List<NewsFeedComment.ListBean> hotCommentList;

    public ChildCommentBean getChildComment() {
        return childComment;
    }

    public List<NewsFeedComment.ListBean> getHotCommentList() {
        return hotCommentList;
    }

    public List<NewsFeedComment.ListBean> getMyCommentList() {
        return myCommentList;
    }

    public void setChildComment( ChildCommentBean childComment ) {
        this.childComment = childComment;
    }

    public void setHotCommentList( List<NewsFeedComment.ListBean> hotCommentList ) {
        this.hotCommentList = hotCommentList;
    }

    public void setMyCommentList( List<NewsFeedComment.ListBean> myCommentList ) {
        this.myCommentList = myCommentList;
    }

    /**
     * Paging details for list. pages is the page count, so a loader can stop requesting once
     * pageNum reaches it.
     */
    public static class ChildCommentBean {
        private int pageNum;
        private int pageSize;
        /**
         * Stored as a String, unlike the int paging fields beside it, so it must be parsed before
         * any arithmetic or comparison.
         */
        private String total;
        private int pages;
        private List<NewsFeedComment.ListBean> list;

        public List<NewsFeedComment.ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public String getTotal() {
            return total;
        }

        public void setList( List<NewsFeedComment.ListBean> list ) {
            this.list = list;
        }

        public void setPageNum( int pageNum ) {
            this.pageNum = pageNum;
        }

        public void setPageSize( int pageSize ) {
            this.pageSize = pageSize;
        }

        public void setPages( int pages ) {
            this.pages = pages;
        }

        public void setTotal( String total ) {
            this.total = total;
        }

    }
}
