/*
 * Retrofit endpoints for paged user and system message lists, both decoded into the same
 * CommonMessageRsp shape.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mvvm.common.data.model.CommonMessageRsp

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationApiService {

    /**
     * pageNum goes out as page_index, so getCommonMessageList(1, 20) requests
     * page_index=1&page_size=20.
     */
    @GET("key_api_url/user/get_common_user_message")
    fun getCommonMessageList(@Query("page_index") pageNum: Int, @Query("page_size") pageSize: Int): Single<CommonMessageRsp>

    @GET("key_api_url/user/get_sys_user_message")
    fun getSystemMessageList(@Query("page_index") pageNum: Int, @Query("page_size") pageSize: Int): Single<CommonMessageRsp>
}
