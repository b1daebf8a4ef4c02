/*
 * Models an article's poll in two forms: the question with its options (vote) and the tallied
 * outcome (vote_result), plus two flags and the deadline text. The nested classes mirror the
 * nested objects of the sample above, and all accessors only read or write fields. The result
 * items implement MultiItemEntity from the BaseRecyclerViewAdapterHelper library, whose multi-type
 * adapters ask getItemType for each item's view type, so each result row's type comes from its
 * position.
 */
package com.valvaza.news.mctnews.detail.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 存储新闻投票的vote model
 */
public class NewsVoteBean {

    /**
     * news_id : 79446
     * has_vote : true
     * vote : {"vote_id":48,"vote_title":"优雅起来","vote_items":[{"item_id":198,"item_name":"优雅离去"},{"item_id":199,"item_name":"出国留学"},{"item_id":200,"item_name":"伸手要钱"},{"item_id":201,"item_name":"老父"},{"item_id":202,"item_name":"加载更多内容"}]}
     * vote_deadline : 2017-12-18 16:00:00
     * is_voted : true
     * vote_result : {"vote_id":48,"vote_title":"优雅","vote_items":[{"item_id":198,"position":4,"item_name":"优雅离去","is_selected":false,"voted_num":"0.00%","vote_per":"0"},{"item_id":201,"position":3,"item_name":"老父","is_selected":false,"voted_num":"0.00%","vote_per":"0"},{"item_id":200,"position":2,"item_name":"伸手要钱","is_selected":false,"voted_num":"0.00%","vote_per":"0"},{"item_id":199,"position":1,"item_name":"出国留学","is_selected":true,"voted_num":"0.00%","vote_per":"0"},{"item_id":202,"position":0,"item_name":"加载更多内容","is_selected":false,"voted_num":"0.00%","vote_per":"0"}]}
     */

    private boolean has_vote;// 是否拥有投票
    /**
     * has_vote and is_voted both start as false until set.
     */
    private boolean is_voted;// 是否已经投票
    private long news_id;
    /**
     * vote_deadline is kept as raw text, and nothing here parses it or compares it with the
     * current time.
     */
    private String vote_deadline;
    /**
     * vote and vote_result are separate objects, each with its own vote_id and title. Nothing
     * checks that they describe the same poll, and either one stays null until set.
     */
    private VoteBean vote;
    private VoteResultBean vote_result;

    public long getNews_id() {
        return news_id;
    }

    public VoteBean getVote() {
        return vote;
    }

    public String getVote_deadline() {
        return vote_deadline;
    }

    public VoteResultBean getVote_result() {
        return vote_result;
    }

    public boolean isHas_vote() {
        return has_vote;
    }

    public boolean isIs_voted() {
        return is_voted;
    }

    public void setHas_vote(boolean has_vote) {
        this.has_vote = has_vote;
    }

    public void setIs_voted(boolean is_voted) {
        this.is_voted = is_voted;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public void setVote(VoteBean vote) {
        this.vote = vote;
    }

    public void setVote_deadline(String vote_deadline) {
        this.vote_deadline = vote_deadline;
    }

    public void setVote_result(VoteResultBean vote_result) {
        this.vote_result = vote_result;
    }

    /**
     * Holds the poll question and its options in the order the data lists them.
     */
    public static class VoteBean {
        /**
         * vote_id : 48
         * vote_title : 优雅起来
         * vote_items : [{"item_id":198,"item_name":"优雅离去"},{"item_id":199,"item_name":"出国留学"},{"item_id":200,"item_name":"伸手要钱"},{"item_id":201,"item_name":"老父"},{"item_id":202,"item_name":"加载更多内容"}]
         */

        private int vote_id;
        /**
         * vote_id is an int here while news_id is a long.
         */
        private String vote_title;
        private List<VoteItemsBean> vote_items;

        public int getVote_id() {
            return vote_id;
        }

        public List<VoteItemsBean> getVote_items() {
            return vote_items;
        }

        public String getVote_title() {
            return vote_title;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }

        public void setVote_items(List<VoteItemsBean> vote_items) {
            this.vote_items = vote_items;
        }

        public void setVote_title(String vote_title) {
            this.vote_title = vote_title;
        }

        /**
         * One option before any results, made up of just an id and a name.
         */
        public static class VoteItemsBean {
            /**
             * item_id : 198
             * item_name : 优雅离去
             */

            private int item_id;
            private String item_name;

            public int getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }
        }
    }

    /**
     * Has the same id and title fields as VoteBean, but its items carry results. The sample lists
     * them with position counting down from 4 to 0, so list order and position need not agree.
     */
    public static class VoteResultBean {
        /**
         * vote_id : 48
         * vote_title : 优雅
         * vote_items : [{"item_id":198,"position":4,"item_name":"优雅离去","is_selected":false,"voted_num":"0.00","vote_per":"0"},{"item_id":201,"position":3,"item_name":"老父","is_selected":false,"voted_num":"0.00%","vote_per":"0"},{"item_id":200,"position":2,"item_name":"伸手要钱","is_selected":false,"voted_num":"0.00%","vote_per":"0"},{"item_id":199,"position":1,"item_name":"出国留学","is_selected":true,"voted_num":"0.00%","vote_per":"0"},{"item_id":202,"position":0,"item_name":"加载更多内容","is_selected":false,"voted_num":"0.00%","vote_per":"0"}]
         */

        private int vote_id;
        private String vote_title;
        private List<VoteResultItemBean> vote_items;

        public int getVote_id() {
            return vote_id;
        }

        public List<VoteResultItemBean> getVote_items() {
            return vote_items;
        }

        public String getVote_title() {
            return vote_title;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }

        public void setVote_items(List<VoteResultItemBean> vote_items) {
            this.vote_items = vote_items;
        }

        public void setVote_title(String vote_title) {
            this.vote_title = vote_title;
        }

        /**
         * Extends an option with its position, a selection flag and two result strings.
         */
        public static class VoteResultItemBean implements MultiItemEntity {
            /**
             * item_id : 198
             * position : 4
             * item_name : 优雅离去
             * is_selected : false
             * voted_num : 0.00%
             * vote_per : 0
             */

            private int item_id;
            private int position;
            private String item_name;
            /**
             * In the sample one item has is_selected true, but nothing here limits how many can.
             */
            private boolean is_selected;
            /**
             * voted_num and vote_per are Strings, so percentage text such as 0.00% arrives
             * untouched. A caller must parse them before doing arithmetic.
             */
            private String voted_num;
            private String vote_per;

            // item types cycle through 0..4
            @Override
            public int getItemType() {
                // Positions 0 to 4 are returned directly and larger ones wrap by modulo 5. For
                // example, 3 gives 3, 5 gives 0, 7 gives 2 and 12 gives 2. A negative position
                // passes this first test and is returned unchanged, so -1 gives -1.
                if (position <= 4) {
                    return position;
                } else {
                    return position % 5;
                }
            }

            public int getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public int getPosition() {
                return position;
            }

            public String getVote_per() {
                return vote_per;
            }

            public String getVoted_num() {
                return voted_num;
            }

            public boolean isIs_selected() {
                return is_selected;
            }

            public void setIs_selected(boolean is_selected) {
                this.is_selected = is_selected;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            /**
             * Changing position also changes the result of getItemType, so the adapter sees the
             * new view type the next time it asks.
             */
            public void setPosition(int position) {
                this.position = position;
            }

            public void setVote_per(String vote_per) {
                this.vote_per = vote_per;
            }

            public void setVoted_num(String voted_num) {
                this.voted_num = voted_num;
            }
        }
    }
}
