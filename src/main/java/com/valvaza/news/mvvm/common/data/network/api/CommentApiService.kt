/*
 * Retrofit declaration fetching one comment by id, emitting the raw response text.
 */
package com.valvaza.news.mvvm.common.data.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CommentApiService {
    @GET("key_api_url/life/comment/currentComment")
    fun currentComment(@Query("id")id:Long): Single<String>
}
