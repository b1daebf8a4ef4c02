/*
 * Declares the Retrofit endpoints for video news, video channels, live streams and praise actions.
 * Retrofit builds the implementation from these annotations. Each method returns a cold RxJava
 * Observable, which sends its request only when subscribed. The response is parsed into a BaseBean
 * wrapped around the payload type. Every argument is sent as a URL query parameter, and the
 * relative paths are resolved against the Retrofit instance's base URL.
 */
package com.valvaza.news.mctvideo.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctvideo.entity.VideoChannel;
import com.valvaza.news.mctvideo.entity.VideoDetail;
import com.valvaza.news.mctvideo.entity.VideoLive;
import com.valvaza.news.mctvideo.entity.VideoLiveDetail;
import com.valvaza.news.mctvideo.entity.VideoLiveDetailCount;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.entity.VideoRelated;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoApi {
    /**
     * 获取视频详情数据
     *
     * @param news_id 获取视频详情必须
     */
    @GET("news/get_news_detail")
    Observable<BaseBean<VideoDetail>> getVideoNewsDetail(@Query("news_id") long news_id, @Query("news_type") int news_type);

    /**
     * 更新视频播放次数
     *
     * @param news_id 视频 id
     */
    @GET("news/update_video_playtimes")
    Observable<BaseBean<String>> update_video_playtimes(@Query("news_id") long news_id);

    /**
     * 获取相关视频数据
     *
     * @param news_id 视频 id
     */
    @GET("news/get_video_related_list")
    Observable<BaseBean<VideoRelated>> getVideoRelated(@Query("news_id") long news_id);

    /**
     * 获取视频列表
     */
    @GET("news/get_channel_list")
    Observable<BaseBean<List<VideoNews>>> getVideoNewsList(@Query("channel_id") int channel_id,
                                                           @Query("action") int action,
                                                           @Query("index") int index,
                                                           @Query("is_video") int is_video,
                                                           @Query("recommendType") int recommendType,
                                                           @Query("lastReleaseTime") long lastReleaseTime);
    /**
     * 获取频道列表
     */
    @GET("channel/get_video_channel_list")
    Observable<BaseBean<VideoChannel>> getVideoChannelList();

    /**
     * Takes no arguments, so the whole live list arrives in a single response with no paging
     * parameters.
     */
    @GET("live/list")
    Observable<BaseBean<List<VideoLive>>> getLiveList();

    /**
     * ids travels as one string, so the caller must already have joined several live ids into the
     * form the server expects; a null value makes Retrofit drop the parameter.
     */
    @GET("live/status")
    Observable<BaseBean<List<VideoLiveNewsStatus>>> getLiveListStatus(@Query("ids") String ids);

    @GET("live/detail")
    Observable<BaseBean<VideoLiveDetail>> getVideoLiveDetail(@Query("id") long id);

    @GET("live/asyn_detail")
    Observable<BaseBean<VideoLiveDetailCount>> getVideoLiveDetailCount(@Query("id") long id);

    /**
     * The boolean is written into the query as the text true or false alongside the live id.
     */
    @GET("live/like")
    Observable<BaseBean<String>> like(@Query("id") long id, @Query("like") boolean like);

    /**
     * Same shape as like, with the tread flag sent as true or false.
     */
    @GET("live/tread")
    Observable<BaseBean<String>> tread(@Query("id") long id, @Query("tread") boolean tread);

    /**
     * Although these are POST calls, target_id and target_type go in the query string and no body
     * is declared; the two fixed headers are added to every call.
     */
    @Headers({"Content-type:application/json;charset=utf-8",
            "Accept:application/json"})
    @POST("action/cancel_praise")
    Observable<BaseBean<String>> cancel_praise(@Query("target_id") String target_id,
                                               @Query("target_type") String target_type);

    /**
     * Same shape as cancel_praise: fixed JSON headers, both values in the query string, and a null
     * value left out by Retrofit.
     */
    @Headers({"Content-type:application/json;charset=utf-8",
            "Accept:application/json"})
    @POST("action/praise")
    Observable<BaseBean<String>> praise(@Query("target_id") String target_id, @Query("target_type") String target_type);
}
