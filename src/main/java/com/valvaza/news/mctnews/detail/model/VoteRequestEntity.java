/*
 * Builds the body of a vote submission: one request names a news item and a vote, and carries a
 * list of VoteDataBean entries, one per vote item, each with its own selected flag. The outer
 * news_id and vote_id and the ids inside each entry are set separately, so both levels need
 * filling, and nothing here checks that they match.
 */
package com.valvaza.news.mctnews.detail.model;

import java.util.List;

/**
 * @description:投票提交请求实体
 */

public class VoteRequestEntity {

    private long news_id;
    private int vote_id;
    /**
     * Stored by reference in setVote_data, not copied, so later changes to the caller's list show
     * up in this request; it stays null until set.
     */
    private List<VoteDataBean> vote_data;

    public long getNews_id() {
        return news_id;
    }

    public List<VoteDataBean> getVote_data() {
        return vote_data;
    }

    public int getVote_id() {
        return vote_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public void setVote_data(List<VoteDataBean> vote_data) {
        this.vote_data = vote_data;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }

    /**
     * Each entry repeats news_id and vote_id next to its own vote_item_id. The constructor fills
     * all four, and is_selected can still be flipped later through setIs_selected.
     */
    public static class VoteDataBean {
        private long news_id;
        private int vote_id;
        private int vote_item_id;
        private boolean is_selected;

        public VoteDataBean(long news_id, int vote_id, int vote_item_id, boolean is_selected){
            this.news_id = news_id;
            this.vote_id = vote_id;
            this.vote_item_id = vote_item_id;
            this.is_selected = is_selected;
        }

        public long getNews_id() {
            return news_id;
        }

        public int getVote_id() {
            return vote_id;
        }

        public int getVote_item_id() {
            return vote_item_id;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }

        public void setNews_id(long news_id) {
            this.news_id = news_id;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }

        public void setVote_item_id(int vote_item_id) {
            this.vote_item_id = vote_item_id;
        }
    }
}
