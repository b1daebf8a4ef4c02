/*
 * Retrofit endpoints around topics and the news items under them: hot lists, topic detail feeds,
 * fuzzy and paged search, topic creation, favorites, dislikes, likes, reports, and collects and
 * likes on life posts, plus short video detail and favorites. Each call returns an RxJava Single
 * that emits one decoded result or an error. Several calls pass an OkHttp RequestBody directly,
 * which Retrofit sends unchanged, without a converter, so the caller alone decides the bytes and
 * the media type. Because search takes a nullable title and Retrofit leaves out null query values,
 * passing null sends no title parameter at all.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mvvm.common.data.model.SearchTopicEntity
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 话题相关的接口
 */
interface TopicsApiService {

    /**
     * The hot list is limited by size only, with no page number.
     */
    @GET("key_api_url/topic/hot_list")
    fun getHotList(@Query("pageSize") pageSize: Int): Single<List<Topic>>

    /**
     * Apart from type, every parameter here is a String, including pageNum, so the caller formats
     * the values itself.
     */
    @GET("key_api_url/news/hot_news")
    fun getTopicsListDataByType(
        @Query("releaseTime") releaseTime: String,
        @Query("type") type: Int,
        @Query("showHeatValue") showHeatValue: String,
        @Query("pageNum") pageNum: String
    ): Single<List<TopicListEntity>>

    /**
     * The topic feed is keyed by topicId and paged by releaseTime, not by page number.
     */
    @GET("key_api_url/topic/detail")
    fun getTopicsDetailListByType(
        @Query("topicId") topicId: Long,
        @Query("releaseTime") releaseTime: String,
        @Query("type") type: Int,
        @Query("showHeatValue") showHeatValue: String
    ): Single<List<TopicListEntity>>

    /**
     * 模糊搜索匹配
     */
    @GET("key_api_url/topic/search")
    fun search(@Query("title") keyword: String?): Single<List<Topic>>

    /**
     * 创建话题
     */
    @POST("key_api_url/topic/create")
    fun createTopic(@Body req: RequestBody): Single<Topic>

    /**
     * 搜索话题
     */
    @GET("key_api_url/search/topic")
    fun searchTopic(
        @Query("title") title: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Single<SearchTopicEntity>

    /**
     * Declares JSON headers, but news_id and news_type travel only in the query string.
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/action/add_favorite")
    fun addNewsFavorite(@Query("news_id") id: Long, @Query("news_type") type: Int): Single<String>

    /**
     * Mirrors addNewsFavorite with the same parameters.
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/action/cancel_favorite")
    fun deleteNewsFavorite(@Query("news_id") id: Long, @Query("news_type") type: Int): Single<String>

    /**
     * Every reason is sent in one nolike_types string.
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/action/add_like_no")
    fun dislikeNewsDetail(@Query("news_id") id: Long, @Query("nolike_types") reason: String): Single<String>

    /**
     * 取消点赞
     */
    @GET("key_api_url/action/cancel_praise")
    fun doCancelLikeArticle(@Query("target_id") id: Long, @Query("target_type") type: Int): Single<String>

    /**
     * 点赞
     */
    @GET("key_api_url/action/praise")
    fun doLikeArticle(@Query("target_id") id: Long, @Query("target_type") type: Int): Single<String>

    /**
     * The caller builds the whole RequestBody, so the declared headers and the body's own media
     * type both reach the request.
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/report/add")
    fun report(@Body req: RequestBody): Single<String>

    /**
     * Same pattern as report, sent to the life/report path instead.
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/life/report")
    fun reportDynamic(@Body req: RequestBody): Single<String>

    /**
     * A single endpoint collects or un-collects: isCollect is sent as "true" or "false".
     */
    @GET("key_api_url/life/collect")
    fun collectDynamic(@Query("typeCode") typeCode: Int, @Query("objectId") objectId: Long, @Query("isCollect") isCollect: Boolean): Single<String>

    /**
     * isLike chooses between liking and unliking on the same GET.
     */
    @GET("key_api_url/life/like")
    fun doLike(@Query("objectId") objectId: Long, @Query("isLike") isLike: Boolean, @Query("sourceType") sourceType: Int): Single<String>

    /**
     * 获取单个视频合集
     */
    @GET("key_api_url/small_video/get_video_detail")
    fun getVideoDetail(@Query("id") videoId: Long): Single<ShortVideo>


    /**
     * Adding a short video favorite sends both the news id and the author id.
     */
    @GET("key_api_url/small_video/action/add_collection")
    fun addShortVideoFavorite(@Query("news_id") newsId: Long, @Query("author_id") authorId: Long): Single<String>

    /**
     * Cancelling needs only the news id.
     */
    @GET("key_api_url/small_video/action/cancel_collection")
    fun cancelShortVideoFavorite(@Query("news_id") id: Long): Single<String>
}
