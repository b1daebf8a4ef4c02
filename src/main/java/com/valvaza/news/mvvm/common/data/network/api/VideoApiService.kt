/*
 * Retrofit endpoints for the video channel feed: the channel list, per-channel news, detail, play
 * counts, related items, and liking and unliking. Each call returns an RxJava Single. Every path
 * except the channel list lacks the key_api_url segment, so those paths resolve directly against
 * the base URL. Ids are Ints here.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctvideo.entity.VideoChannel
import com.valvaza.news.mctvideo.entity.VideoDetail
import com.valvaza.news.mctvideo.entity.VideoNews
import com.valvaza.news.mctvideo.entity.VideoRelated

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface VideoApiService {

    @GET("key_api_url/channel/get_video_channel_list")
    fun getVideoChannelList(): Single<VideoChannel>

    /**
     * For example, getVideoNewsList(5, 1, 0, 1) requests channel_id=5&action=1&index=0&is_video=1.
     */
    @GET("news/get_channel_list")
    fun getVideoNewsList(
        @Query("channel_id") channelId: Int,
        @Query("action") action: Int,
        @Query("index") index: Int,
        @Query("is_video") video: Int
    ): Single<List<VideoNews>>


    @GET("news/get_news_detail")
    fun getVideoNewsDetail(
        @Query("news_id") videoNewsId: Int,
        @Query("news_type") videNewsType: Int
    ): Single<VideoDetail>

    @GET("news/update_video_playtimes")
    fun updateVideoPlaytimes(
        @Query("news_id") videoNewsId: Int
    ): Single<String>

    @GET("news/get_video_related_list")
    fun getVideoRelated(@Query("news_id") videoNewsId: Int): Single<VideoRelated>


    /**
     * 点赞
     */
    @Headers(
        "Content-type:application/json;charset=utf-8",
        "Accept:application/json"
    )
    /**
     * target_type is a String here, and both values go in the query string despite the JSON
     * headers.
     */
    @POST("action/praise")
    fun praise(
        @Query("target_id") id: String,
        @Query("target_type") type: String
    ): Single<String>


    /**
     * 取消点赞
     */
    @Headers(
        "Content-type:application/json;charset=utf-8",
        "Accept:application/json"
    )
    @POST("action/cancel_praise")
    fun cancelPraise(
        @Query("target_id") id: String,
        @Query("target_type") type: String
    ): Single<String>

    /**
     * These are plain vals rather than const, so callers read them through companion getters, and
     * nothing in this interface references them.
     */
    companion object {
        val VIDEO_NEWS = 1
        val ALL_NEWS = 0
        val ACTION_QUERY_NEW = 1
        val ACTION_QEURY_HISTORY = 2
    }
}
