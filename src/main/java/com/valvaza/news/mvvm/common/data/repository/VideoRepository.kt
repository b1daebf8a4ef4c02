/*
 * Builds one Rx pipeline that fetches the video channel list, stores a non-empty result and its
 * save time in shared preferences, and on failure serves that stored list if it is at most a day
 * old. Requests run on the io scheduler and results arrive on the main thread.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider

import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctvideo.entity.VideoChannel
import com.valvaza.news.mvvm.common.data.network.api.VideoApiService
import com.valvaza.news.mvvm.common.manager.CacheManager

import io.reactivex.Single

class VideoRepository(
    videoApiService: VideoApiService,
    cacheManager: CacheManager,
    schedulersProvider: SchedulerProvider,
) : BaseRepository(schedulersProvider) {

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
         */
        private val CHANNEL_LIST_CACHE_EXPIRED_TIME = 24 * 60 * 60 * 1000L
    }

    val videoChannelList: Single<MutableList<VideoChannel.VideoChannelsBean>>

    init {
        videoChannelList = videoApiService.getVideoChannelList()
            .map {
                // A null or empty list skips saving, so the earlier cache and its timestamp are
                // kept.
                it.video_channels?.takeIf { !it.isEmpty() }?.apply {
                    cacheManager.saveCacheToSP("video_channel_bean_json_", it.video_channels, true)
                    cacheManager.sp.putLong("video_channel_bean_time_json_", System.currentTimeMillis())
                }
                it.video_channels
            }
            // Fall back to the cached channel list while it is still fresh; otherwise rethrow as an API error
            .onErrorReturn {
                val currentTime = System.currentTimeMillis()
                val cacheTime = cacheManager.sp.getLong("video_channel_bean_time_json_")
                // Example: data saved 25 hours ago gives 90,000,000 ms, over the limit, so no
                // cache is read.
                val cacheData = if (currentTime - cacheTime <= CHANNEL_LIST_CACHE_EXPIRED_TIME) {
                    cacheManager.getCacheFromSP("video_channel_bean_json_", VideoChannel.VideoChannelsBean::class.java, MutableList::class.java, true) as MutableList<VideoChannel.VideoChannelsBean>?
                } else
                    null
                // Falling back to an absent or empty cache fails with ApiException.emptyData.
                if (cacheData.isNullOrEmpty()) {
                    throw ApiException.emptyData(null)
                }
                cacheData
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }
}
