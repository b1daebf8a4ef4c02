/*
 * Wraps RelationshipApiService calls for following, unfollowing and listing relations. Each call
 * returns a Single that runs on the io scheduler and delivers on the main thread. The list
 * endpoints are copied into MutableLists, which callers can extend. follow also broadcasts the
 * intended action on LiveEventBus before the request exists.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.event.LiveEventBus
import app.schedulers.SchedulerProvider
import com.valvaza.news.mvvm.common.data.model.FollowRelation
import com.valvaza.news.mvvm.common.data.model.FollowRequest
import com.valvaza.news.mvvm.common.data.network.api.RelationshipApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single

class RelationshipRepository(
        private val relationshipApiService: RelationshipApiService,
        private val cacheManager: CacheManager,
        schedulersProvider: SchedulerProvider
) : BaseRepository(schedulersProvider) {

    fun follow(userId: Long, action: Int): Single<String> {
        // This posts synchronously when follow() is called, before any subscription or server
        // reply, so listeners hear it even if the request fails or is never subscribed. The value
        // is true only for action 1; 0 and any other value post false.
        LiveEventBus.post2("follow_button_action", action == FOLLOW_ACTION)
        // The action is sent as given, without checking it against the two companion constants.
        return relationshipApiService.follow(FollowRequest(userId, action))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * toMutableList builds a new list from the response. The page and pageSize values are passed
     * to the API without any check.
     */
    fun followList(userId: Int, page: Int, pageSize: Int): Single<MutableList<FollowRelation>> {
        return relationshipApiService.followList(userId, page, pageSize)
                .map { it.toMutableList() }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }


    fun fansList(userId: Int, page: Int, pageSize: Int): Single<MutableList<FollowRelation>> {
        return relationshipApiService.fansList(userId, page, pageSize)
                .map { it.toMutableList() }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Unlike the other list calls, this one takes no userId.
     */
    fun recommend(page: Int, pageSize: Int): Single<MutableList<FollowRelation>> {
        return relationshipApiService.recommend(page, pageSize)
                .map { it.toMutableList() }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun search(keyword: String, page: Int, pageSize: Int): Single<MutableList<FollowRelation>> {
        return relationshipApiService.search(keyword, page, pageSize)
                .map { it.toMutableList() }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * These are the action codes that callers pass to follow(). Only FOLLOW_ACTION is compared in
     * this class.
     */
    companion object {
        const val CANCEL_FOLLOW_ACTION = 0
        const val FOLLOW_ACTION = 1
    }

}
