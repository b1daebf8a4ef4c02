/*
 * Backs the follow feed screen: it loads the followed-channel feed (from a local cache, by
 * refresh, or page by page), the recommended-friend list, like toggles, short-video details and
 * follow actions on recommended friends. Each result goes out through its own LiveData. Every
 * request method subscribes to a repository call with an HttpResult bound to this view model, and
 * its onSuccess/onError overrides write the final StateData; the feed and friend loaders first
 * post an in-progress status. The three feed loaders share followListData, so the last response to
 * arrive decides what observers and followListPreview see.
 */
package com.valvaza.news.mvvm.module.news.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.SingleEvent
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.module.news.entity.FollowChannel
import com.valvaza.news.mvvm.module.news.entity.RecommendFriendListEntity
import com.valvaza.newslite.R

/**
 * Follow actions go through relationshipRepository; every other request goes through
 * newsRepository.
 */
class FollowViewModel(private val newsRepository: NewsRepository, private val relationshipRepository: RelationshipRepository) : BaseViewModel() {

    /**关注列表**/
    private val followListData = MutableLiveData<StateData<FollowChannel, ResourceStatus>>()
    val followListLiveData: LiveData<StateData<FollowChannel, ResourceStatus>>
        get() = followListData

    /**推荐好友**/
    private val recommendFriendsData = MutableLiveData<StateData<List<RecommendFriendListEntity>, ResourceStatus>>()
    val recommendFriendsLiveData: LiveData<StateData<List<RecommendFriendListEntity>, ResourceStatus>>
        get() = recommendFriendsData
    /**点赞**/
    val likeData = MutableLiveData<StateData<Int, Boolean>>()
    /**取消点赞**/
    val cancelLikeData = MutableLiveData<StateData<Int, Boolean>>()
    /**短视频**/
    val shortVideoData = MutableLiveData<SingleEvent<StateData<ShortVideo, Boolean>>>()
    /**喜欢好友**/
    private val friendFollowData = MutableLiveData<StateData<RecommendFriendListEntity, ResourceStatus>>()
    val friendFollowLiveData: LiveData<StateData<RecommendFriendListEntity, ResourceStatus>>
        get() = friendFollowData

    /**
     * Holds the channel number resolved by restoreState. It is 0 until restoreState runs, because
     * restoreState replaces 0 with a language-dependent default.
     */
    private var channelNo: Int = 0

    val channelId: String
        get() = channelNo.toString()

    /**
     * 获取推荐好友
     */
    fun loadRecommendFriends(type: Int) {
        // setValue is LiveData's main-thread-only setter, and the same holds for every setValue in
        // the callbacks below.
        recommendFriendsData.setValue(StateData.ofExtra(ResourceStatus.LOADING))

        newsRepository.getRecommendFriend(type)
                .subscribe(object : HttpResult<List<RecommendFriendListEntity>>(this) {
                    override fun onError(apiException: ApiException) {
                        recommendFriendsData.setValue(StateData.ofExtra(ResourceStatus.FAILED))
                    }

                    override fun onSuccess(value: List<RecommendFriendListEntity>) {
                        super.onSuccess(value)
                        // An empty list still counts as a success and is delivered with EMPTY. For
                        // example, 0 friends gives EMPTY and 3 friends gives FINISH.
                        val resourceStatus = if (value.isEmpty()) ResourceStatus.EMPTY else ResourceStatus.FINISH
                        recommendFriendsData.setValue(StateData.success(value, resourceStatus))
                    }
                })
    }

    /**
     * 获取关注频道列表
     */
    fun refreshFollowList(type: Int, releaseTime: String) {
        // Refresh uses its own REFRESH_* statuses, so observers can tell a pull-to-refresh result
        // apart from an initial or paged load on the same LiveData.
        followListData.setValue(StateData.ofExtra(ResourceStatus.REFRESHING))

        newsRepository.getFollowDataList(type, releaseTime)
                .subscribe(object : HttpResult<FollowChannel>(this) {

                    override fun onSuccess(value: FollowChannel) {
                        super.onSuccess(value)
                        // feedList may be null as well as empty. Both map to REFRESH_EMPTY, and
                        // the response object is still delivered.
                        val resourceStatus = if (value.feedList.isNullOrEmpty()) ResourceStatus.REFRESH_EMPTY else ResourceStatus.REFRESH_FINISH
                        followListData.setValue(StateData.success(value, resourceStatus))
                    }

                    override fun onError(apiException: ApiException) {
                        followListData.setValue(StateData.ofExtra(ResourceStatus.REFRESH_FAILED))
                    }
                })
    }

    /**
     * 获取关注频道列表-缓存
     */
    fun loadFollowListCache() {
        followListData.setValue(StateData.ofExtra(ResourceStatus.LOADING))

        newsRepository.getFollowDataListCache()
                .subscribe(object : HttpResult<FollowChannel?>(this) {

                    override fun onSuccess(value: FollowChannel?) {
                        super.onSuccess(value)
                        // A null or empty cache posts nothing, so followListData keeps the LOADING
                        // status set above. Only a non-empty cached feed is published, as FINISH.
                        value ?: return
                        if (!value.feedList.isNullOrEmpty()) {
                            followListData.setValue(StateData.success(value, ResourceStatus.FINISH))
                        }
                    }

                    override fun onError(apiException: ApiException) {
                        followListData.setValue(StateData.ofExtra(ResourceStatus.FAILED))
                    }
                })
    }

    /**
     * 获取新的关注频道数据列表
     */
    fun loadMoreFollowList(type: Int, releaseTime: String, isLoadMore: Boolean) {
        // isLoadMore chooses between the paged (_MORE) statuses and the first-page statuses, and
        // the same flag is read again in both callbacks below.
        followListData.setValue(StateData.ofExtra(if (isLoadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING))

        newsRepository.getFollowDataList(type, releaseTime)
                .subscribe(object : HttpResult<FollowChannel>(this) {

                    override fun onSuccess(value: FollowChannel) {
                        super.onSuccess(value)
                        // There are four outcomes. An empty feed gives NO_MORE on a paged load and
                        // EMPTY on a first load; a non-empty feed gives FINISH_MORE or FINISH.
                        val resourceStatus = if (value.feedList.isNullOrEmpty()) {
                            if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                        } else {
                            if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                        }
                        followListData.setValue(StateData.success(value, resourceStatus))
                    }

                    override fun onError(apiException: ApiException) {
                        followListData.setValue(StateData.ofExtra(if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED))
                    }
                })
    }

    /**
     * 获取关注频道列表的预览数据
     */
    val followListPreview: FollowChannel
        get() = buildFollowListPreview()

    /**
     * Keeps at most the first 10 items of the latest feed in a new FollowChannel. For example, 25
     * items give indices 0–9, and 7 items are all kept. With no data yet or a null feedList, the
     * result holds an empty list.
     */
    private fun buildFollowListPreview(): FollowChannel {
        val followChannel = FollowChannel(mutableListOf())
        followListData.value?.data?.let {
            val feedList = it.feedList

            if (feedList != null) {
                if (feedList.size > 10) {
                    // subList returns a view backed by the original list, not a copy.
                    followChannel.feedList = feedList.subList(0, 10)
                } else {
                    followChannel.feedList = it.feedList
                }
            }
        }

        return followChannel
    }

    /**
     * Only forwards the given channel to the repository; no load method here writes the cache by
     * itself.
     */
    fun saveFollowListCache(dataList: FollowChannel) {
        newsRepository.saveFollowListCache(dataList)
    }

    /**点赞**/
    fun likeItem(tId: Long, targetType: Long, type: Int, position: Int) {

        // true marks a like, and cancelLikeItem sends the same call with false.
        newsRepository.doLike(tId, true, type)
                .subscribe(object : HttpResult<String>(this) {

                    override fun onError(apiException: ApiException) {
                        // A failure carries only false and no position, so observers cannot tell
                        // which item failed. likeArticle writes to this same likeData.
                        likeData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        // Success echoes the caller's position so the observer can update that
                        // row.
                        likeData.setValue(StateData.success(position, true))
                    }
                })
    }

    /**取消点赞**/
    fun cancelLikeItem(tId: Long, targetType: Long, type: Int, position: Int) {

        newsRepository.doLike(tId, false, type)
                .subscribe(object : HttpResult<String>(this) {

                    override fun onError(apiException: ApiException) {
                        cancelLikeData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        cancelLikeData.setValue(StateData.success(position, true))
                    }
                })
    }

    /**点赞**/
    fun likeArticle(newsId: Long, channelId: Int, position: Int) {

        newsRepository.doLikeArticle(newsId, channelId)
                .subscribe(object : HttpResult<String>(this) {

                    override fun onError(apiException: ApiException) {
                        likeData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        likeData.setValue(StateData.success(position, true))
                    }
                })
    }

    /**取消点赞**/
    fun cancelLikeArticle(newsId: Long, channelId: Int, position: Int) {

        // Shares cancelLikeData with cancelLikeItem, so both kinds of cancel reach the same
        // observer.
        newsRepository.doCancelLikeArticle(newsId, channelId)
                .subscribe(object : HttpResult<String>(this) {

                    override fun onError(apiException: ApiException) {
                        cancelLikeData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        cancelLikeData.setValue(StateData.success(position, true))
                    }
                })
    }

    /**
     * 获取短视频详情
     */
    fun loadShortVideo(shortVideoId: Long) {

        newsRepository.getShortVideoDetail(shortVideoId)
                .subscribe(object : HttpResult<ShortVideo>(this) {
                    override fun onSuccess(value: ShortVideo) {
                        super.onSuccess(value)
                        shortVideoData.setValue(SingleEvent(StateData.success(value, true)))
                    }

                    override fun onError(apiException: ApiException) {
                        shortVideoData.setValue(SingleEvent(StateData.ofExtra(false)))
                    }

                })
    }

    /**
     * A null Bundle or a missing CHANNEL_ID key both give 0, which is then replaced by one of two
     * fixed channel numbers chosen by LanguageUtils.isChineseLanguage(). Any non-zero value passed
     * in is kept as it is.
     */
    override fun restoreState(args: Bundle?) {
        channelNo = args?.getInt("CHANNEL_ID") ?: 0
        if (channelNo == 0) {
            channelNo = if (LanguageUtils.isChineseLanguage()) 204 else 205
        }
    }

    /**
     * 喜欢/已喜欢用户操作
     */
    fun changeRelationship(receiveMemberEntity: RecommendFriendListEntity?) {
        // takeIf drops the call while an earlier request for the same entity is still in flight,
        // so a second tap cannot send a second follow request.
        receiveMemberEntity?.takeIf {
            !it.isRelationShipChanging
        }?.let { recommendFriendListEntity ->
            var type = 0
            val newRelationship: Int
            val oldRelationship = recommendFriendListEntity.relationship

            // 0 <-> 1 and 2 <-> 3; moving to 1 or 3 is a follow request (type = 1)
            newRelationship = when (recommendFriendListEntity.relationship) {
                0 -> {
                    type = 1
                    1
                }

                1 -> {
                    0
                }

                2 -> {
                    type = 1
                    3
                }
                3 -> {
                    2
                }
                else -> {
                    oldRelationship
                }
            }

            // The flag is set before the request and cleared only in onSuccess or
            // onError(Throwable). The entity is changed in place, so observers receive this same
            // object with LOADING and then FINISH or FAILED.
            recommendFriendListEntity.isRelationShipChanging = true
            friendFollowData.setValue(StateData.success(recommendFriendListEntity, ResourceStatus.LOADING))

            relationshipRepository.follow(recommendFriendListEntity.memberId, type)
                    .subscribe(object : HttpResult<String>(this) {

                        override fun onSuccess(value: String) {
                            super.onSuccess(value)
                            // relationship is written only after the server confirms, so the
                            // LOADING emission above still carries the old value.
                            recommendFriendListEntity.relationship = newRelationship
                            recommendFriendListEntity.isRelationShipChanging = false
                            friendFollowData.setValue(StateData.success(recommendFriendListEntity, ResourceStatus.FINISH))
                        }

                        override fun onError(apiException: ApiException) {
                            // Each listed code posts one string resource through postCode; any
                            // other code posts nothing from here.
                            when (apiException.code) {
                                4051009 -> postCode(R.string.can_not_follow_myself)
                                4051010 -> postCode(R.string.follow_again)
                                4051012 -> postCode(R.string.follow_cancel_again)
                                4051013 -> postCode(R.string.can_not_follow_with_ban)
                                4051014 -> postCode(R.string.follow_ban_again)
                            }
                        }

                        // Restores the entity and publishes it with FAILED through
                        // StateData.create. The other failure paths in this class use ofExtra with
                        // no data, whereas this one lets the observer redraw that friend's row.
                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            recommendFriendListEntity.isRelationShipChanging = false
                            recommendFriendListEntity.relationship = oldRelationship
                            friendFollowData.setValue(StateData.create(recommendFriendListEntity, ResourceStatus.FAILED))
                        }
                    })
        }
    }
}
