/*
 * Holds the recommended-words response as one string, stored and returned unchanged.
 */
package com.valvaza.news.mctsearch.entity;

public class SearchRecommandWords {

    private String recommend_words;

    public String getRecommend_words() {
        return recommend_words;
    }

    public void setRecommend_words(String recommend_words) {
        this.recommend_words = recommend_words;
    }
}
