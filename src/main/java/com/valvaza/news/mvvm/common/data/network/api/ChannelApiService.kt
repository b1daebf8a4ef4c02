/*
 * Retrofit declarations for news channels, each a one-shot RxJava Single. One fetches the default
 * channel list; the other posts an UpdateChannelEntity and yields the answer as a String.
 */
package com.valvaza.news.mvvm.common.data.network.api

import com.valvaza.news.mctchannel.bean.UpdateChannelEntity
import com.valvaza.news.mvvm.module.channel.entity.NewsChannelName
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 新闻频道接口
 */
interface ChannelApiService {

    @GET("key_api_url/channel/get_default_channel_list")
    fun getDefaultChannelList(): Single<List<NewsChannelName>>

    @POST("key_api_url/user/update_my_channel_list")
    fun updateChannelList(@Body entity: UpdateChannelEntity): Single<String>
}
