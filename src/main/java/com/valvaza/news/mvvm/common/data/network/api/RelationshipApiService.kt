/*
 * Retrofit endpoints for the follow graph: following a member, paged fan and follow lists for a
 * given member, name search, recommendations and a one-member relationship lookup. Each call
 * returns an RxJava Single that emits the decoded body once or fails with the network or
 * conversion error. Lists are paged by pageNum and pageSize query parameters. follow is the only
 * call that sends a body: FollowRequest is serialized by the converter the Retrofit instance was
 * built with.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mvvm.common.data.model.FollowRelation
import com.valvaza.news.mvvm.common.data.model.FollowRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户关注关系接口
 */
interface RelationshipApiService {

    /**
     * 关注
     */
    @POST("key_api_url/relationship/follow")
    fun follow(@Body followRequest: FollowRequest): Single<String>

    /**
     * 粉丝列表
     */
    @GET("key_api_url/relationship/fans_list")
    fun fansList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("memberId") memberId: Int
    ): Single<MutableList<FollowRelation>>

    /**
     * 关注列表
     */
    @GET("key_api_url/relationship/follow_list")
    fun followList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("memberId") memberId: Int
    ): Single<MutableList<FollowRelation>>

    /**
     * 关注搜索
     */
    @GET("key_api_url/relationship/search")
    fun search(
        @Query("name") name: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Single<MutableList<FollowRelation>>

    /**
     * 推荐关注
     */
    @GET("key_api_url/relationship/recommend")
    fun recommend(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Single<MutableList<FollowRelation>>

    /**
     * The answer is a bare Int. The member id here is a Long sent as toMemberId, while the list
     * calls take memberId as an Int.
     */
    @GET("key_api_url/relationship/getRelationship")
    fun getRelationship(@Query("toMemberId") id: Long) : Single<Int>

}
