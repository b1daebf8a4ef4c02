/*
 * Declares the server calls that create, edit and load one self-media article or video. Each POST
 * sends its ParamArticle or ParamVideo body as JSON with matching content-type and accept headers.
 * Each query answers with the same param type that the add and update calls send, so one object
 * shape serves both directions.
 */
package com.valvaza.news.mctmine.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctmine.param.ParamArticle;
import com.valvaza.news.mctmine.param.ParamVideo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 自媒体文章、视频的新增、修改与查询API
 */
public interface ArticleApi {

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/article/add_article")
    Observable<BaseBean<String>> addArticle(@Body ParamArticle param);

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/article/update_article")
    Observable<BaseBean<String>> updateArticle(@Body ParamArticle param);

    /**
     * Looks up one article by md5Id and id, both sent as query parameters rather than in a body.
     */
    @GET("media/article/query_article")
    Observable<BaseBean<ParamArticle>> queryArticle(@Query("md5Id") int md5Id, @Query("id") long id);

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/video/add_video")
    Observable<BaseBean<String>> addVideo(@Body ParamVideo param);

    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("media/video/update_video")
    Observable<BaseBean<String>> updateVideo(@Body ParamVideo param);

    @GET("media/video/query_video")
    Observable<BaseBean<ParamVideo>> queryVideo(@Query("type") int type, @Query("id") long id);
}
