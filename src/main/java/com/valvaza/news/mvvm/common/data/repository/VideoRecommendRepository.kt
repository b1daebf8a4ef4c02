/*
 * Fetches video detail, related and recommended video lists, and sends favorite, praise and
 * play-count actions for video news, each as a Single subscribed on io and observed on the main
 * thread. Detail and favorite calls pass the constant 3 to the service, and praise calls pass 1.
 * The only state is lastRelevantId. It starts at -1 and is replaced by each recommended-list
 * response, so each getRelatedRecommendList request carries the id from the previous response,
 * whatever news_id that response was for.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctvideo.entity.VideoDetail
import com.valvaza.news.mvvm.common.data.network.api.VideoRecommendApiService
import io.reactivex.Single

class VideoRecommendRepository(val videoRecommendApiService: VideoRecommendApiService,
                               schedulersProvider: SchedulerProvider) : BaseRepository(schedulersProvider) {

    /**
     * Public and mutable, so callers can set it before a request. -1 is the value sent before any
     * recommended-list response has arrived.
     */
    var lastRelevantId: Long = -1

    fun getVideoNewsDetail(id: Long): Single<VideoDetail> {
        // The id is sent as a Long here, while the favorite and praise calls below convert it to a
        // string.
        return videoRecommendApiService.getVideoNewsDetail(id, 3)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun addFavorite(id: Long): Single<String> {
        return videoRecommendApiService.addNewsFavorite(id.toString(), 3)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun cancelFavorite(id: Long): Single<String> {
        return videoRecommendApiService.deleteNewsFavorite(id.toString(), 3)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun praise(id: Long): Single<String> {
        return videoRecommendApiService.praise(id.toString(), 1)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun cancelPraise(id: Long): Single<String> {
        return videoRecommendApiService.cancelPraise(id.toString(), 1)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Keeps only related_video_list from the response and drops its other fields.
     */
    fun getRelatedVideoList(id: Long): Single<List<VideoDetail.RelatedVideoListBean>> {
        return videoRecommendApiService.getVideoRelatedList(id)
                .map {
                    it.related_video_list
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    // Remembers the returned relevant id for the next page request.
    fun getRelatedRecommendList(news_id: Long): Single<List<VideoDetail.RelatedVideoListBean>> {
        return videoRecommendApiService.getVideoRecommendList(news_id, lastRelevantId)
                .map {
                    // Updated only when a response arrives. Two requests started before either
                    // returns both send the same earlier id.
                    lastRelevantId = it.relevantId
                    it.list
                }.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * newsId is passed unchanged. The result is the service's raw string response.
     */
    fun updatePlayTimes(newsId: Long): Single<String> {
        return videoRecommendApiService.updateVideoPlaytimes(newsId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }
}
