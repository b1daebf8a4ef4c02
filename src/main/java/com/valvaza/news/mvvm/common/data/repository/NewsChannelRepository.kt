/*
 * Fetches the default news channels and uploads the user's chosen channel list, with each request
 * subscribing on io and observing on the main-thread scheduler.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctchannel.bean.UpdateChannelEntity
import com.valvaza.news.mvvm.common.data.network.api.ChannelApiService
import com.valvaza.news.mvvm.module.channel.entity.NewsChannelName
import io.reactivex.Single

class NewsChannelRepository (
    val channelApiService: ChannelApiService  ,
    schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    fun getDefaultChannel(): Single<List<NewsChannelName>> {
        return channelApiService.getDefaultChannelList()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun updateChannelList(channelList: List<Int>): Single<String> {
        // Each channel id becomes a bean holding the id as text, the constant 1 and its list
        // position as text. For example, [7, 3] yields ("7",1,"0") and ("3",1,"1"), so list order
        // is carried in the third field. An empty list still sends an entity with no beans.
        val channelBeans = ArrayList<UpdateChannelEntity.UpdateChannelsBean>()
        channelList.forEachIndexed { index, i ->
            channelBeans.add(UpdateChannelEntity.UpdateChannelsBean("${i}", 1, "${index}"))
        }
        val updateChannelEntity = UpdateChannelEntity(channelBeans)
        return channelApiService.updateChannelList(updateChannelEntity).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

}
