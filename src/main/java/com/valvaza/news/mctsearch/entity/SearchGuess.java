/*
 * Holds the guess-words response: a record count and a list of GuessWordsBean entries, each
 * pairing a search text with an int word type.
 */
package com.valvaza.news.mctsearch.entity;

import java.util.List;

public class SearchGuess {

    private int record_count;
    /**
     * Null until set; no empty list is supplied by default.
     */
    private List<GuessWordsBean> guess_words;

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public List<GuessWordsBean> getGuess_words() {
        return guess_words;
    }

    public void setGuess_words(List<GuessWordsBean> guess_words) {
        this.guess_words = guess_words;
    }

    public static class GuessWordsBean {

        /**
         * 搜索词的类型： 0：普通搜索词 1：热门搜索词 2:最新搜索词 3：推荐搜索词
         */
        public static final int SEARCH_WORD_TYPE_NONE = 0;
        /**
         * type is meant to hold 0 to 3 as listed above, but neither the setter nor anything else
         * here checks the value.
         */
        public static final int SEARCH_WORD_TYPE_HOT = 1;
        public static final int SEARCH_WORD_TYPE_NEW = 2;
        public static final int SEARCH_WORD_TYPE_RECOMMEND = 3;

        private int type;
        private String search_content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSearch_content() {
            return search_content;
        }

        public void setSearch_content(String search_content) {
            this.search_content = search_content;
        }
    }
}
