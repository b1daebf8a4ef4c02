/*
 * Retrofit declarations for collect, favorite, dislike and report actions on news, short video and
 * dynamic items, each returning an RxJava Single; paths resolve against the Retrofit base URL.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctreport.bean.ReportReasonBean
import com.valvaza.news.mctreport.param.AddReportEntity
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 说明: 新闻 视频 动态 更多
 */
interface NewsMenuApi {

    /**
     * One endpoint both collects and uncollects, chosen by isCollect, which Retrofit sends as
     * "true" or "false".
     */
    @GET("key_api_url/life/collect")
    fun addDynamicCollect(@Query("typeCode") typeCode:Int, @Query("objectId") objectId:Long, @Query("isCollect") isCollect:Boolean):Single<String>

    /**
     * Answers with an Int, unlike isNewsCollected, which answers with a Boolean.
     */
    @GET("key_api_url/life/isCollected")
    fun isDynamicCollected(@Query("objectId") objectId:Long,
                           @Query("sourceType") sourceType: Int): Single<Int>

    //////////////////////////////////   新闻start  ///////////////////////////////////////

    @GET("key_api_url/news/is_collection")
    fun isNewsCollected(@Query("newsId") newsId: Long):Single<Boolean>

    //收藏新闻
    @POST("key_api_url/action/add_favorite")
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    fun addNewsFavorite(@Query("news_id") newsId: Long, @Query("news_type")newsType:Int):Single<String>

    //取消收藏新闻
    @POST("key_api_url/action/cancel_favorite")
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    fun deleteNewsFavorite(@Query("news_id")newsId: Long, @Query("news_type")newsType: Int):Single<String>

    /**
     * A POST whose values all travel in the query. Retrofit attaches an empty body to a POST that
     * has no body. When RequestEncryptInterceptor is on the client, its token helpers prefer a
     * non-null body, so they gather their params from that empty body rather than from these query
     * values.
     */
    @POST("key_api_url/action/add_like_no")
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    fun dislikeNewsDetail(@Query("news_id")newsId: Long, @Query("news_type")newsType: Int, @Query("nolike_types")likeType:String):Single<String>

    //////////////////////////////////   新闻end  ///////////////////////////////////////

    @POST("key_api_url/report/add")
    @Headers("Content-type:application/json;charset=utf-8", "Accept:application/json")
    fun report(@Body entity: AddReportEntity):Single<String>

    /**
     * Reasons are fetched per objectType string and returned as a list of ReportReasonBean.
     */
    @GET("key_api_url/report/reportContent")
    fun getReportReason(@Query("objectType") objectType: String):Single<List<ReportReasonBean>>


    //////////////////////////////////   视频start  ///////////////////////////////////////
    //    取消收藏
    @GET("key_api_url/small_video/action/cancel_collection")
    fun cancelShortVideoFavorite(@Query("news_id") newsId: Long):Single<String>

    /**
     * The second argument, named newsType, goes out as the author_id query value.
     */
    @GET("key_api_url/small_video/action/add_collection")
    fun addShortVideoFavorite(@Query("news_id") newsId: Long,
                              @Query("author_id") newsType:Long):Single<String>


    //////////////////////////////////   视频end  ///////////////////////////////////////
}
