/*
 * Retrofit endpoints for short video collections: feeds and recommendations, detail and view
 * counting, likes, blocking an author, favorites and watch history with their deletion, block-word
 * checking, search, deleting a video and publishing one. Every call returns an RxJava Single that
 * emits the decoded body once or an error, so nothing is sent until a caller subscribes. Data
 * travels in three ways: query parameters, bodies serialized by the configured converter, and one
 * form-encoded field. Paging differs by call: search uses pageNum and pageSize, the member lists
 * page by a cursor string, and favorites and history take a Long marking the last item already
 * loaded.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctmine.param.DeleteArticleParam
import com.valvaza.news.mvvm.common.data.model.CheckBlockResponse
import com.valvaza.news.mvvm.common.data.model.CheckBlockWordRequest
import com.valvaza.news.mvvm.common.data.model.FavoriteShortVideo
import com.valvaza.news.mvvm.common.data.model.HistoryShortVideo
import com.valvaza.news.mvvm.common.data.model.PublishVideoRequest
import com.valvaza.news.mvvm.common.data.model.RecommendShortVideoRsp
import com.valvaza.news.mvvm.common.data.model.SearchShortVideo
import com.valvaza.news.mvvm.common.data.model.ShortVideo

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ShortVideoApiService {

    /**
     * 获取视频简集列表
     */
    @GET("key_api_url/small_video/get_video_list")
    fun getShortVideoList(): Single<List<ShortVideo>>

    /**
     * 限制用户， 参数要有
     */
    @FormUrlEncoded
    @POST("key_api_url/small_video/block_author")
    fun blockAuthor(@Field("blockAuthorId") authorId: Long): Single<String>


    /**
     * 根据 ID 关键字获取推荐的视频合集
     */
    @GET("key_api_url/small_video/get_recommend_list")
    fun recommendationListById(@Query("newsId") newsId: Long, @Query("relevantId") relevantId: Long): Single<RecommendShortVideoRsp>

    /**
     * 获取各个短视频顶部推荐列表
     */
    @GET("key_api_url/small_video/get_detail_recommendation")
    fun getRecommendationList(): Single<List<ShortVideo>>

    /**
     * 点赞
     */
    @POST("key_api_url/action/praise")
    fun praise(@Query("target_id") id: String, @Query("target_type") type: Int): Single<String>

    /**
     * 取消点赞
     */
    @GET("key_api_url/action/cancel_praise")
    fun cancelPraise(@Query("target_id") id: Long, @Query("target_type") type: Int): Single<String>

    /**
     * 删除收藏
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/small_video/action/del_collection")
    fun deleteCollection(@Body ids: LongArray): Single<String>

    /**
     * 删除访问历史
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/small_video/del_visit_history")
    fun deleteHistory(@Body ids: LongArray): Single<String>

    /**
     * 验证
     */
    @POST("key_api_url/block_word/check_block_word")
    fun checkBlockWord(@Body blockWordRequest: CheckBlockWordRequest): Single<CheckBlockResponse>

    /**
     * 删除短视频
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/media/news/deleteNews")
    fun deleteShortVideo(@Body param: DeleteArticleParam): Single<String>

    /**
     * 搜索视频
     */
    @GET("key_api_url/search/news")
    fun getListBySearchKey(
        @Query("keyword") keyword: String,
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Single<SearchShortVideo>


    /**
     * 获取自己视频合集列表
     */
    @GET("key_api_url/small_video/get_my_video_list")
    fun getMyShortVideoList(
        @Query("memberId") memberId: String,
        @Query("releaseTime") pagingCursor: String,
        @Query("pageSize") pageSize: Int,
    ): Single<List<ShortVideo>>

    /**
     * 获取别人视频合集列表
     */
    @GET("key_api_url/small_video/get_video_list_by_memberId")
    fun getOtherPeopleShortVideoList(
        @Query("memberId") memberId: String,
        @Query("releaseTime") pagingCursor: String,
        @Query("pageSize") pageSize: Int,
    ): Single<List<ShortVideo>>

    /**
     * 获取用户收藏的短视频合集列表
     */
    @GET("key_api_url/small_video/action/get_collection")
    fun shortCollectionVideoList(@Query("lastCollectTime") lastCollectTime: Long): Single<List<FavoriteShortVideo>>

    /**
     * 获取用户短视频合集浏览记录
     */
    @GET("key_api_url/small_video/visit_history")
    fun shortHistoryVideoList(@Query("lastTime") lastTime: Long): Single<List<HistoryShortVideo>>

    /**
     * 获取单个视频合集
     */
    @GET("key_api_url/small_video/get_video_detail")
    fun videoDetail(@Query("id") videoId: Long): Single<ShortVideo>

    /**
     * 增加视频合集的浏览量
     */
    @GET("key_api_url/small_video/watch_video")
    fun watchShortVideo(@Query("id") videoId: Long): Single<String>

    /**
     * 发布短视频
     */
    @POST("key_api_url/small_video/action/add_vlog")
    fun publishShortVideo(@Body req: PublishVideoRequest): Single<String>

}
