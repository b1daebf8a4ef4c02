/*
 * Declares two paged Retrofit search endpoints, one for news and one for life results.
 */
package com.valvaza.news.mctsearch.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctsearch.entity.SearchLifeResult;
import com.valvaza.news.mctsearch.entity.SearchResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both methods take the same keyword, type, pageNum and pageSize query values. They send them as
 * given and do no paging or range checks of their own.
 */
public interface SearchTypeApi {
    /**
     * 获取搜索的结果(新闻)
     */
    @GET("search/news")
    Observable<BaseBean<SearchResult>> getSearchTypeNews(@Query("keyword") String keyword, @Query("type") int type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取搜索的结果(生活)
     */
    @GET("search/life")
    Observable<BaseBean<SearchLifeResult>> getSearchLifeTypeNews(@Query("keyword") String keyword, @Query("type") int type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
