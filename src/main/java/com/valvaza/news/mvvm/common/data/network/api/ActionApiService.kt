/*
 * Retrofit declarations for praise, cancel-praise and dislike calls, each returning an RxJava
 * Single with the raw response text; paths resolve against the Retrofit base URL.
 */
package com.valvaza.news.mvvm.common.data.network.api

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ActionApiService {

    @GET("key_api_url/action/cancel_praise")
    fun cancelPraise(@Query("target_id") targetId: Long, @Query("target_type") targetType: Int): Single<String>

    @GET("key_api_url/action/praise")
    fun praise(@Query("target_id") targetId: Long, @Query("target_type") targetType: Int): Single<String>

    /**
     * Sent as a form-encoded POST; Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("key_api_url/action/add_like_no")
    fun dislike(@Field("news_id") newsId: Long, @Field("nolike_types") nolikeTypes: String?): Single<String>

}
