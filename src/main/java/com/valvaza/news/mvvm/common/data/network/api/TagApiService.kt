/*
 * Retrofit endpoints that load the interest tags and save the user's selection.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mvvm.common.data.model.UserTag

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 用户标签接口
 */
interface TagApiService {

    @GET("key_api_url/user/get_interest_tags")
    fun getTagList(): Single<List<UserTag>>

    /**
     * The save is a GET, and every id travels in the single tag_ids string that the caller builds.
     */
    @GET("key_api_url/user/save_user_tags")
    fun updateTagList(@Query("tag_ids") tagIds: String): Single<String>

}
