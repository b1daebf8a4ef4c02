/*
 * Retrofit declarations for news, short video, favorite, praise, review, publishing and
 * friend-recommendation calls, each returning an RxJava Single. Paths are relative and resolve
 * against the Retrofit base URL. Every call passes through the interceptors the client carries.
 * Several endpoints are declared more than once, with different parameter types or extra
 * parameters.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctcomment.entity.Comment
import com.valvaza.news.mctcomment.param.ParamAddReview
import com.valvaza.news.mctmine.model.NotificationLikeBean
import com.valvaza.news.mctnews.detail.model.CommentResponseBean
import com.valvaza.news.mvvm.common.data.model.PublishVideoRequest
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.module.news.entity.FollowChannel
import com.valvaza.news.mvvm.module.news.entity.PraiseDataEntity
import com.valvaza.news.mvvm.module.news.entity.RecommendDynamicListEntity
import com.valvaza.news.mvvm.module.news.entity.RecommendFriendListEntity
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface NewsApiService {

    /**
     * No sub-path, so the call goes to key_api_url itself.
     */
    @GET("key_api_url")
    fun getTopicList(): Single<List<String>>

    /**
     * Both ids go in the query, and the result is a mutable list the caller may edit.
     */
    @GET("key_api_url/news/dynamics/get_recommend_dynamics")
    fun getRecommendDynamic(@Query("dynamicId") dynamicId: Long,
                            @Query("relevantId") relevantId: Long): Single<MutableList<RecommendDynamicListEntity>>


    @GET("key_api_url/small_video/get_video_detail")
    fun getVideoDetail(@Query("id") id: Long): Single<ShortVideo>

    @GET("key_api_url/news/is_collection")
    fun checkCollection(@Query("newsId") newsId: String): Single<Boolean>

    /**
     * Both favorite calls are GETs carrying string ids in the query; the fixed Content-type header
     * is sent although there is no body.
     */
    @GET("key_api_url/action/add_favorite")
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    fun addFavorite(@Query("news_id") newsId: String, @Query("news_type") newsType: String): Single<String>

    @GET("key_api_url/action/cancel_favorite")
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    fun delFavorite(@Query("news_id") newsId: String, @Query("news_type") newsType: String): Single<String>

    /**
     * Uses the same praise and cancel_praise paths as ActionApiService and doLikeArticle below,
     * but with string ids.
     */
    @GET("key_api_url/action/praise")
    fun addPraise(@Query("target_id") targetId: String, @Query("target_type") targetType: String): Single<String>

    @GET("key_api_url/action/cancel_praise")
    fun cancelPraise(@Query("target_id") targetId: String, @Query("target_type") targetType: String): Single<String>

    @GET("key_api_url/news/praise_info")
    fun getPraiseDataStatus(@Query("newsId") newsId: String): Single<PraiseDataEntity>

    /**
     * releaseTime is nullable; Retrofit leaves a null query value out of the URL.
     */
    @GET("key_api_url/news/feed/list")
    fun getFollowChannelData(@Query("action") action: Int, @Query("releaseTime") releaseTime: String?): Single<FollowChannel>


    /**
     * Overloaded: both versions hit get_review, and the second adds a newsType query parameter.
     */
    @GET("key_api_url/action/get_review")
    fun getReview(@Query("id") id: Long): Single<NotificationLikeBean>

    @GET("key_api_url/action/get_review")
    fun getReview(@Query("id") id: Long, @Query("newsType") newsType: Int): Single<NotificationLikeBean>


    /**
     * Paging and sort order go in the query as page_index and order_type, beside the target and
     * news ids.
     */
    @GET("key_api_url/action/get_review_list")
    fun getReplyList(@Query("target_id") targetId: Long,
                     @Query("target_type") targetType: Int,
                     @Query("newsId") newsId: Long,
                     @Query("page_index") page_index: Int,
                     @Query("order_type") order_type: Int): Single<List<Comment>>

    @GET("key_api_url/action/cancel_praise")
    fun doCancelLikeArticle(@Query("target_id") target_id: Long,
                            @Query("target_type") target_type: Int): Single<String>

    @GET("key_api_url/action/praise")
    fun doLikeArticle(@Query("target_id") target_id: Long,
                      @Query("target_type") target_type: Int): Single<String>


    /**
     * The ParamAddReview body is serialized by the client's installed converter, under the fixed
     * JSON content type.
     */
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    @POST("key_api_url/action/add_review")
    fun commitComment(@Body body: ParamAddReview): Single<CommentResponseBean>



    /**
     * isLike is sent as "true" or "false", so one endpoint covers both liking and unliking.
     */
    @GET("key_api_url/life/like")
    fun doLike(@Query("objectId") objectId: Long,
               @Query("isLike") isLike: Boolean,
               @Query("sourceType") sourceType: Int): Single<String>

    /**
     * No fixed headers, so the body content type is whatever the installed converter sets.
     */
    @POST("key_api_url/news/video/post")
    fun publishVideo(@Body request: PublishVideoRequest):Single<String>

    /**
     * Kotlin callers may omit refresh and pageSize, which then go out as 0 and 10; pageNum has no
     * default.
     */
    @GET("key_api_url/relationship/recommend")
    fun getRecommendFriend(@Query("pageNum") pageNum: Int,
                           @Query("refresh") refresh: Int = 0,
                           @Query("pageSize") pageSize: Int = 10)
            : Single<List<RecommendFriendListEntity>>
}
