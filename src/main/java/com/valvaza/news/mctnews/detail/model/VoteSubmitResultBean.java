/*
 * Holds the reply to a vote submission: a single VoteResultBean with the vote id, the title and
 * the per-item results, read through getVote_result, which is null until set.
 */
package com.valvaza.news.mctnews.detail.model;

import java.util.List;

public class VoteSubmitResultBean {

    private VoteResultBean vote_result;

    public VoteResultBean getVote_result() {
        return vote_result;
    }

    public void setVote_result(VoteResultBean vote_result) {
        this.vote_result = vote_result;
    }

    public static class VoteResultBean {
        private int vote_id;
        private String vote_title;
        /**
         * Reuses the item type nested in NewsVoteBean.VoteResultBean, so submit results and vote
         * results share one item shape.
         */
        private List<NewsVoteBean.VoteResultBean.VoteResultItemBean> vote_items;

        public int getVote_id() {
            return vote_id;
        }

        public List<NewsVoteBean.VoteResultBean.VoteResultItemBean> getVote_items() {
            return vote_items;
        }

        public String getVote_title() {
            return vote_title;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }

        public void setVote_items(List<NewsVoteBean.VoteResultBean.VoteResultItemBean> vote_items) {
            this.vote_items = vote_items;
        }

        public void setVote_title(String vote_title) {
            this.vote_title = vote_title;
        }

    }
}
