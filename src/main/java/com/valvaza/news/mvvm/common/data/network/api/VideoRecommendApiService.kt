/*
 * Retrofit endpoints for a single video's page: its recommendations, detail, likes, play count,
 * related list and favorites. All paths carry the key_api_url segment and all news ids are Longs.
 * Each call returns an RxJava Single emitting one decoded result or an error.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctvideo.entity.VideoDetail
import com.valvaza.news.mctvideo.entity.VideoRelated
import com.valvaza.news.mvvm.common.data.model.VideoRecommend

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface VideoRecommendApiService {

    /**
     * Recommendations are keyed by the pair newsId and relevantId.
     */
    @GET("key_api_url/news/video/recommend/list")
    fun getVideoRecommendList(
        @Query("newsId") newsId: Long,
        @Query("relevantId") relevantId: Long
    ): Single<VideoRecommend>

    @GET("key_api_url/news/get_news_detail")
    fun getVideoNewsDetail(
        @Query("news_id") videoNewsId: Long,
        @Query("news_type") videNewsType: Int
    ): Single<VideoDetail>

    /**
     * 点赞
     */
    @Headers(
        "Content-type:application/json;charset=utf-8",
        "Accept:application/json"
    )
    /**
     * target_type is an Int and the id is a String, sent only as query parameters, though the
     * headers declare JSON.
     */
    @POST("key_api_url/action/praise")
    fun praise(
        @Query("target_id") id: String,
        @Query("target_type") type: Int
    ): Single<String>


    /**
     * 取消点赞
     */
    @Headers(
        "Content-type:application/json;charset=utf-8", "Accept:application/json"
    )
    /**
     * Takes the same parameters as praise, so a toggle can pass identical values to either call.
     */
    @POST("key_api_url/action/cancel_praise")
    fun cancelPraise(
        @Query("target_id") id: String,
        @Query("target_type") type: Int
    ): Single<String>

    /**
     * Sends news_id and expects only a String reply.
     */
    @GET("key_api_url/news/update_video_playtimes")
    fun updateVideoPlaytimes(
        @Query("news_id") videoNewsId: Long
    ): Single<String>

    /**
     * Same lookup as VideoApiService.getVideoRelated, but with a Long id under the key_api_url
     * path.
     */
    @GET("key_api_url/news/get_video_related_list")
    fun getVideoRelatedList(@Query("news_id") videoNewsId: Long): Single<VideoRelated>

    @Headers(
        "Content-type:application/json;charset=utf-8", "Accept:application/json"
    )
    /**
     * news_id is a String here, whereas TopicsApiService.addNewsFavorite sends a Long for the same
     * parameter.
     */
    @POST("key_api_url/action/add_favorite")
    fun addNewsFavorite(@Query("news_id") id: String, @Query("news_type") type: Int): Single<String>

    @Headers(
        "Content-type:application/json;charset=utf-8", "Accept:application/json"
    )
    /**
     * Mirrors addNewsFavorite.
     */
    @POST("key_api_url/action/cancel_favorite")
    fun deleteNewsFavorite(@Query("news_id") id: String, @Query("news_type") type: Int): Single<String>

}
