/*
 * Wraps the short-video and action network services, and a shared preference and cache store,
 * behind RxJava Singles for the screens above it. Each remote call is subscribed on the io
 * scheduler and delivers its result on the main thread, so callers only subscribe. The feed list
 * is written to the "short_video_list_cache" key whenever a fetch returns items. That same key is
 * the offline fallback in shortVideoList and the source for shortVideoTabListCache.
 * Guide-visibility flags and the double-click guide timestamp live in the preference store and are
 * read and written synchronously, except for the topic-guide pair, which runs through a Single.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctmine.param.DeleteArticleParam
import com.valvaza.news.mvvm.common.data.model.CheckBlockResponse
import com.valvaza.news.mvvm.common.data.model.CheckBlockWordRequest
import com.valvaza.news.mvvm.common.data.model.FavoriteShortVideo
import com.valvaza.news.mvvm.common.data.model.HistoryShortVideo
import com.valvaza.news.mvvm.common.data.model.PublishVideoRequest
import com.valvaza.news.mvvm.common.data.model.RecommendShortVideoRsp
import com.valvaza.news.mvvm.common.data.model.SearchShortVideo
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.data.network.api.ActionApiService
import com.valvaza.news.mvvm.common.data.network.api.ShortVideoApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single
import org.joda.time.DateTime

class ShortVideoRepository(
    private val shortVideoApiService: ShortVideoApiService,
    private val actionApiService: ActionApiService,
    private val cacheManager: CacheManager,
    schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    //读取时返回缓存列表的副本
    var tempListCache: List<ShortVideo>? = null
        get() {
            // Each read builds a fresh mutable copy, so a caller can add to or remove from the
            // returned list without changing the stored one; a null field stays null.
            return field?.toList()?.toMutableList()
        }

    /**
     * 点赞或取消点赞视频
     *
     * @param isPraise
     * @param videoId
     * @return
     */
    fun addOrCancelPraise(isPraise: Boolean, videoId: Long): Single<String> {
        // Both branches use the same scheduler pair, but they go to different endpoints: praise
        // gets the id as a String, while cancelPraise gets the raw Long.
        return if (isPraise) {
            shortVideoApiService.praise(videoId.toString(), 1)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())
        } else {
            shortVideoApiService.cancelPraise(videoId, 1)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())
        }
    }

    /**
     * 点赞视频
     *
     * @param videoId
     * @return
     */
    fun praise(videoId: Long): Single<String> {
        // Unlike addOrCancelPraise, this goes through the action service rather than the
        // short-video service, with a Long id.
        return actionApiService.praise(videoId, 1)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 播放视频
     *
     * @param videoId
     * @return
     */
    fun playShortVideo(videoId: Long): Single<String> {
        return shortVideoApiService.watchShortVideo(videoId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 取消赞
     *
     * @param videoId
     * @return
     */
    fun cancelPraise(videoId: Long): Single<String> {
        return actionApiService.cancelPraise(videoId, 1)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 新刷新小视频列表
     *
     * @return
     */
    fun getMyShortVideoList(memberId: String, releaseTime: String, limit: Int = 15): Single<List<ShortVideo>> {
        // The releaseTime string and limit (default 15) are passed through unchanged, so any
        // paging rule comes from the service.
        return shortVideoApiService.getMyShortVideoList(memberId, releaseTime, limit)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }
    /**
     * 新刷新小其他用户视频列表
     *
     * @return
     */
    fun getOtherShortVideoList(memberId: String, releaseTime: String, limit: Int = 15): Single<List<ShortVideo>> {
        return shortVideoApiService.getOtherPeopleShortVideoList(memberId, releaseTime, limit)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 黑名单
     *
     * @param userId
     * @return
     */
    fun blockAuthor(userId: Long): Single<String> {
        return shortVideoApiService.blockAuthor(userId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 小视频发表
     *
     * @param publishVideoRequest
     * @return
     */
    fun publishShortVideo(publishVideoRequest: PublishVideoRequest): Single<String> {
        return shortVideoApiService.publishShortVideo(publishVideoRequest)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun shortVideoList(force: Boolean): Single<List<ShortVideo>> {
        // The map step runs after every successful response, before the result reaches the caller.
        val shortVideoListResponseSingle = shortVideoApiService.getShortVideoList()
                .map {
                    // An empty response is handed back to the caller but not saved, so the last
                    // non-empty list stays in the cache.
                    if (it.isNotEmpty())
                        cacheManager.saveCacheToSP("short_video_list_cache", it, true)
                    it
                }
        // Only when force is true does a failure, in either the request or the save in the map
        // step, fall back to the cached list; when force is false the error reaches the subscriber
        // unchanged.
        return (if (force) shortVideoListResponseSingle.onErrorReturn {
            // With no cached list the fallback throws the empty-data exception, so the Single
            // still fails instead of emitting an empty list.
            cacheManager.getCacheFromSP("short_video_list_cache", ShortVideo::class.java, MutableList::class.java, true) as List<ShortVideo>?
                    ?: throw ApiException.emptyData(null)
        } else shortVideoListResponseSingle)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 短视频 更新小视频刷新缓存数据
     *
     * @param shortVideo
     */
    fun updateShortVideoHomeCache(shortVideo: ShortVideo) = schedulersProvider.executeOnIo {
        // Writes on the io scheduler to the key that getShortVideoHomeCache reads.
        cacheManager.saveCacheToSP("short_video_home_cache", shortVideo, true)
    }

    /**
     * 获取小视频刷新的缓存数据
     */
    fun getShortVideoHomeCache(): Single<ShortVideo> {
        // Single.just("") only starts the chain, so the cache read in map runs on the io scheduler
        // each time someone subscribes.
        return Single.just("")
                .map { cacheManager.getCacheFromSP("short_video_home_cache", ShortVideo::class.java, null, true) ?: ShortVideo.holderInstance() }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun shortVideoTabListCache(): Single<List<ShortVideo>> {
        return Single.just("")
                .map {
                    // Reads the same key that shortVideoList fills, and yields an empty list
                    // rather than an error when nothing is stored.
                    cacheManager.getCacheFromSP("short_video_list_cache",
                        ShortVideo::class.java, MutableList::class.java, true
                    ) as MutableList<ShortVideo>? ?: emptyList<ShortVideo>()
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * The flag defaults to false until updateHasSmoothGuideVisible stores a value.
     */
    fun isHasShowSmoothGuide() = cacheManager.sp.getBoolean("short_video_smooth_guide_visible", false, false)

    fun updateHasSmoothGuideVisible(b: Boolean) = cacheManager.sp.putBoolean("short_video_smooth_guide_visible", b, false)

    fun isShowDoubleClickGuide(): Boolean {
        // The stored value is a millisecond timestamp, and 0 is what comes back when nothing has
        // been stored yet.
        val l = cacheManager.sp.getLong("short_video_double_click_guide_visible", 0, false)
        // -1 turns the guide off for good, and 0 means it has never been shown, so it shows.
        return if (l == -1L) {
            false
        } else if (l == 0L) {
            true
        } else {
            // Any other negative value falls to the current time, which compares as the same day
            // and so returns false.
            val guideShowTimeStopTime = if (l > 0) DateTime(l) else DateTime()
            // Only the calendar day counts, not the time of day. A stamp from yesterday at 23:00
            // gives true, while one from today at 08:00 gives false until midnight passes.
            guideShowTimeStopTime.withTimeAtStartOfDay().isBefore(DateTime().withTimeAtStartOfDay())
        }
    }

    /**
     * Passing -1 hides the guide permanently. Passing a positive timestamp hides it until the next
     * calendar day, as checked in isShowDoubleClickGuide.
     */
    fun updateDoubleClickGuideShowTime(time: Long) = cacheManager.sp.putLong("short_video_double_click_guide_visible", time, false)

    /**
     * 获取视频搜索列表
     *
     * @param keyword
     * @param page
     * @param size
     * @param topic
     * @return
     */
    fun getVideoListBySearchKey(keyword: String, page: Int, size: Int, topic: Int = 20): Single<SearchShortVideo> {
        // The service takes topic before page and size, so this call reorders the arguments; topic
        // defaults to 20 when not given.
        return shortVideoApiService.getListBySearchKey(keyword, topic, page, size)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 获取视频详情
     *
     * @param detailId
     * @return
     */
    fun getShortVideoDetailWithId(detailId: Long): Single<ShortVideo> {
        return shortVideoApiService.videoDetail(detailId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 删除视频
     *
     * @param videoId
     * @param title
     * @param authorId
     * @return
     */
    fun deleteShortVideo(videoId: Long, title: String, authorId: Long): Single<String> {
        // The three values are packed into a DeleteArticleParam, the same parameter type used for
        // deleting an article.
        return shortVideoApiService.deleteShortVideo(DeleteArticleParam(videoId, title, authorId))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 不感兴趣
     *
     * @param videoId
     * @return
     */
    fun dislikeShortVideo(videoId: Long): Single<String> {
        // The second argument is sent as the fixed string "0".
        return actionApiService.dislike(videoId, "0")
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 内容审核
     *
     * @param content
     * @return
     */
    fun checkContentValid(content: String?, topics: List<Topic>?): Single<CheckBlockResponse> {
        // Either value may be null; both are wrapped as given into the request, and any check is
        // left to the service.
        return shortVideoApiService.checkBlockWord(CheckBlockWordRequest(content, topics))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun shortCollectVideoList(userId: Long): Single<List<FavoriteShortVideo>> {

        return shortVideoApiService.shortCollectionVideoList(userId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun shortHistoryVideoList(uid: Long): Single<List<HistoryShortVideo>> {
        return shortVideoApiService.shortHistoryVideoList(uid)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 获取推荐的短视频列表
     *
     * @return
     */
    fun recommendationList(): Single<List<ShortVideo>> {
        return shortVideoApiService.getRecommendationList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())

    }
    /**
     * 获取推荐的短视频列表
     *
     * @param videoId 当前短视频ID
     * @return
     */
    fun recommendationListById(userId: Long,videoId: Long): Single<RecommendShortVideoRsp> {
        return shortVideoApiService.recommendationListById(userId,videoId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())

    }

    /**
     * 删除收藏短视频
     *
     * @param ids 当前短视频ID列表
     * @return
     */
    fun deleteCollectVideo(ids: LongArray): Single<String> {
        // The ids array is sent whole in one request, and the Single emits the service's single
        // string reply.
        return shortVideoApiService.deleteCollection(ids)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 删除历史短视频
     *
     * @param ids 当前短视频ID列表
     * @return
     */
    fun deleteHistoryVideo(ids: LongArray): Single<String> {
        // Works like deleteCollectVideo, but goes to the history endpoint.
        return shortVideoApiService.deleteHistory(ids)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 小视频是否需要显示添加话题的小蓝点
     */
    fun isNeedShowTopicGuide() =
            Single.just("")
                    .map { cacheManager.sp.getBoolean("is_need_show_add_topic_btn_guide", true, false) }
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())

    fun updateNeedShowTopicGuide() {
        // Subscribes at once, so the flag is written to false on the io scheduler as soon as this
        // is called; after that, isNeedShowTopicGuide emits false instead of its default of true.
        Single.just("").map { cacheManager.sp.putBoolean("is_need_show_add_topic_btn_guide", false, false) }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .subscribe()
    }
}
