/*
 * Wraps the news network API and the follow-channel cache in RxJava Singles for the UI layer. Most
 * methods forward their arguments to the matching NewsApiService call unchanged, subscribe on the
 * io scheduler and observe on the main thread, so subscribers receive results and errors on the
 * main thread. getRecommendFriend derives a first-page flag before forwarding. The follow-channel
 * data is written to the cache in the background by saveFollowListCache and read back by
 * getFollowDataListCache under the same key.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.valvaza.news.mctcomment.entity.Comment
import com.valvaza.news.mctcomment.param.ParamAddReview
import com.valvaza.news.mctmine.model.NotificationLikeBean
import com.valvaza.news.mctnews.detail.model.CommentResponseBean
import com.valvaza.news.mvvm.common.data.model.PublishVideoRequest
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.api.NewsApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import com.valvaza.news.mvvm.module.news.entity.FollowChannel
import com.valvaza.news.mvvm.module.news.entity.PraiseDataEntity
import com.valvaza.news.mvvm.module.news.entity.RecommendDynamicListEntity
import com.valvaza.news.mvvm.module.news.entity.RecommendFriendListEntity
import io.reactivex.Single

/**
 * The scheduler provider is handed to BaseRepository, and every method here reads it back as
 * schedulersProvider to choose its threads.
 */
class NewsRepository(
        private val newsApiService: NewsApiService, private val cacheManager: CacheManager,
        schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    /**
     * Without observeOn, callbacks would arrive on an io thread, and code that touches views in
     * them would fail; the same io and main-thread pairing repeats in every method below.
     */
    fun checkCollection(newsId: String): Single<Boolean> {
        return newsApiService.checkCollection(newsId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun delFavorite(target_id: String, target_type: String): Single<String> {
        return newsApiService.delFavorite(target_id, target_type)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun addFavorite(target_id: String, target_type: String): Single<String> {
        return newsApiService.addFavorite(target_id, target_type).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun addPraise(targetId: String, targetType: String): Single<String> {
        return newsApiService.addPraise(targetId, targetType).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun cancelPraise(targetId: String, targetType: String): Single<String> {
        return newsApiService.cancelPraise(targetId, targetType).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Expression-bodied, but the scheduler chain matches the other methods.
     */
    fun getShortVideoDetail(id: Long): Single<ShortVideo> =
            newsApiService.getVideoDetail(id).subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())

    fun commitComment(paramAddReview: ParamAddReview): Single<CommentResponseBean> {
        return newsApiService.commitComment(paramAddReview).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun publishVideo(publishVideoRequest: PublishVideoRequest) : Single<String> {
        return newsApiService.publishVideo(publishVideoRequest).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun doLikeArticle(optionType: Long, likeType: Int) : Single<String> {
        return newsApiService.doLikeArticle(optionType, likeType).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun doCancelLikeArticle(optionType: Long, likeType: Int) : Single<String> {
        return newsApiService.doCancelLikeArticle(optionType, likeType).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun doLike(targetId: Long, isLike: Boolean, type: Int): Single<String> {
        return newsApiService.doLike(targetId, isLike, type).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun getTopicList() : Single<List<String>> {
        return newsApiService.getTopicList().subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun getRecommendDynamic(id : Long, lastId : Long) : Single<MutableList<RecommendDynamicListEntity>> {
        return newsApiService.getRecommendDynamic(id, lastId).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * 查看某条评论下的回复列表
     * @param id 评论的id
     * @param type 查询类型
     * @param lastId 上一页最后一条回复的id
     * @param page 页码
     * @param size 每页条数
     */
    fun getReplyList(id: Long = 0L, type: Int = 0, lastId: Long = 0L, page: Int = 1, size: Int = 1) : Single<List<Comment>> {
        // With no arguments this asks for page 1 of comment 0 with a page size of 1, so callers
        // listing replies must pass id and size themselves.
        return newsApiService
                .getReplyList(id, type, lastId, page, size)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun getRecommendFriend(page: Int): Single<List<RecommendFriendListEntity>> {
        // The flag is 1 only for page 1: page 1 sends isFirst 1, while page 2 or page 0 sends 0.
        var isFirst = 0
        if (page == 1) {
            isFirst = 1
        }
        return newsApiService.getRecommendFriend(page, isFirst)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * A null channelId is passed straight through to the API call.
     */
    fun getFollowDataList(page: Int, channelId: String?): Single<FollowChannel> {
        return newsApiService.getFollowChannelData(page, channelId).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Runs on the io scheduler and returns nothing, so callers get no signal when the write ends;
     * a read started right after may still see the older cached value.
     */
    fun saveFollowListCache(data: FollowChannel) {
        schedulersProvider.executeOnIo(Runnable {
            // The key and the trailing true must match the read in getFollowDataListCache, or that
            // read will not find this entry.
            cacheManager.saveCacheToSP(
                "follow_channel",
                data,
                true
            )
        })
    }

    fun getFollowDataListCache(): Single<FollowChannel?> {
        // Single.just only seeds the chain; its value is ignored, and the cache read inside map
        // runs when subscribed on the io scheduler rather than on the calling thread.
        return Single.just("").map {
            var followDataListCache = cacheManager.getCacheFromSP<FollowChannel>(
                "follow_channel", FollowChannel::class.java,
                null, true
            )

            // When nothing is cached the read yields null, and the placeholder from
            // FollowChannel.holderInstance() is emitted instead.
            followDataListCache ?: FollowChannel.holderInstance()
        }.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun getPraiseStatus(newsId: String): Single<PraiseDataEntity> {
        return newsApiService.getPraiseDataStatus(newsId).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun getReview(id : Long) : Single<NotificationLikeBean> {
        return newsApiService.getReview(id).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Unlike getReview, this passes type to the two-argument getReview call on the API.
     */
    fun getReviewForNewsType(id : Long, type : Int) : Single<NotificationLikeBean> {
        return newsApiService.getReview(id , type).subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }
}
