/*
 * Declares two Retrofit GET endpoints relative to the configured base URL, each emitting one
 * BaseBean that wraps a list of RankingBean through an RxJava Observable.
 */
package com.valvaza.news.mctranking.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctranking.bean.RankingBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface RankingApi {
    /**
     * 热门排名
     */
    @GET("news/hotRankings")
    Observable<BaseBean<List<RankingBean>>> getHotRanking();

    /**
     *分享排名
     */
    @GET("news/shareRankings")
    Observable<BaseBean<List<RankingBean>>> getShareRanking();
}
