/*
 * Fetches any absolute or relative URL; @Streaming makes Retrofit hand over the body unbuffered.
 */
package com.valvaza.news.mvvm.common.data.network.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApiService {

    @Streaming
    @GET
    fun download(@Url url: String?): Single<ResponseBody>
}
