/*
 * Declares the Retrofit search endpoints as RxJava Observables: paged news results, guess words
 * and recommended words, each wrapped in BaseBean. It also declares two keyword-suggestion lookups
 * that return raw strings.
 */
package com.valvaza.news.mctsearch.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctsearch.entity.SearchGuess;
import com.valvaza.news.mctsearch.entity.SearchRecommandWords;
import com.valvaza.news.mctsearch.entity.SearchResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Describe: 搜索业务相关接口
 */
public interface SearchApi {
    /**
     * 获取搜索的搜索结果
     */
    @GET("action/get_search_news")
    Observable<BaseBean<SearchResult>> getSearchNews(@Query("q") String keywords, @Query("page_index") int pageIndex, @Query("news_type") int news_type);

    /**
     * 获取猜你想看的关键字
     */
    @GET("action/get_guess_words")
    Observable<BaseBean<SearchGuess>> getGuessWords();

    /**
     * 获取推荐关键字
     */
    @GET("action/get_recommend_words")
    Observable<BaseBean<SearchRecommandWords>> getRecommendWords();

    @GET("https://sp0.baidu.com/5a1Fazu8AA54nxGko9WTAnF6hhy/su")
    Observable<String> getBaiduSearchTips(@Query("wd") String keyword);

    /**
     * The fixed query parameters in this URL are sent unchanged, and keyword is appended as q.
     */
    @GET("https://www.google.com.kh/complete/search?client=psy-ab&hl=km&gs_rn=64&gs_ri=psy-ab&gs_mss=%E1%9E%BC&cp=1&gs_id=2w0&xhr=t")
    Observable<String> getGoogleSearchTips(@Query("q") String keyword);
}
