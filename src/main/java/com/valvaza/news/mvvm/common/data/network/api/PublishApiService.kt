/*
 * Declares the call that posts a PublishNewsFeedRequest as the JSON body and yields the server's
 * answer as a String.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mvvm.common.data.model.PublishNewsFeedRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 发布动态接口
 */
interface PublishApiService {

    @POST("key_api_url/news/dynamics/publish")
    fun publishNewsFeed(@Body request: PublishNewsFeedRequest): Single<String>
}
