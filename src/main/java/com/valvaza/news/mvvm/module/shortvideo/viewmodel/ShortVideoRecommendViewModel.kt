/*
 * Base view model for the recommended short-video feed, which its subclasses extend. It loads the
 * recommendation list into the inherited video LiveData. It replays a window of at most four
 * cached videos from the current position. It toggles following a video's author, reporting
 * progress through a separate single-video LiveData. It also tracks two one-time guides in the
 * repository. toggleFollow uses a per-video flag to reject a second toggle while one is in flight.
 * The new relationship code is committed only when the request succeeds.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.newslite.R

/**
 * 推荐小视频的ViewModel
 */
open class ShortVideoRecommendViewModel(
    shortVideoRepository: ShortVideoRepository,
    reportRepository: ReportRepository,
    private val relationshipRepository: RelationshipRepository
) : ShortVideoViewModel(shortVideoRepository, reportRepository) {

    private val repository = shortVideoRepository

    /**
     * Carries the state of one video during a follow toggle. It is exposed read-only as result, so
     * only this class posts to it.
     */
    private val singleResultLiveData = MutableLiveData<StateData<ShortVideo, ResourceStatus>>()
    val result: LiveData<StateData<ShortVideo, ResourceStatus>> = singleResultLiveData

    /**
     * Both start at -1. Nothing in this class reads or writes them after that.
     */
    var firstPosition = -1
    var lastPosition = -1

    /**
     * Posts LOADING or LOADING_MORE first, then one result status. The result is EMPTY or NO_MORE
     * for an empty list, and FINISH or FINISH_MORE otherwise. Subclasses can override this to
     * change how results are handled.
     */
    open fun loadRecommendList(isLoadMore: Boolean) {
        mutableVideoResult.value = StateData.ofExtra(
            if (isLoadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING
        )
        repository.recommendationList().subscribe(object : HttpResult<List<ShortVideo>>(this) {
            override fun onError(apiException: ApiException) {
                mutableVideoResult.value = StateData.ofExtra(
                        if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED
                )
            }

            override fun onSuccess(value: List<ShortVideo>) {
                super.onSuccess(value)
                val status = if (value.isEmpty()) {
                    if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                } else {
                    if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                }

                mutableVideoResult.value =
                        StateData.create(value, status)
            }

        })
    }

    /**
     * Posts a window of at most four videos, starting at currentPosition (clamped to 0) and ending
     * at the list's end or start+4, whichever comes first. For example, with 5 cached videos and
     * currentPosition 2, start is 2 and end is 6. The list is then cut to subList(2, 5), which is
     * three videos. A null cache posts nothing.
     */
    open fun loadTempCache() {
        val listFromTabHost = repository.tempListCache
        val start = if (currentPosition > 0) currentPosition else 0
        val end = if (listFromTabHost == null) 0 else {
            start + 4
        }
        if (listFromTabHost != null) {
            mutableVideoResult.value = StateData.create(
                    listFromTabHost.subList(
                            start,
                            if (listFromTabHost.size <= end) listFromTabHost.size else end
                    ),
                    ResourceStatus.FINISH
            )
        }
    }

    /**
     * Returns the stored flag as it was before this call. If it was false and this is not a
     * configuration change, the flag is set, so the next call returns true. On a configuration
     * change it is read without being set, so a recreated screen does not use up the guide.
     */
    fun consumeSmoothGuide(isConfigurationChanged: Boolean): Boolean {
        val result = repository.isHasShowSmoothGuide()
        if (!isConfigurationChanged && !result) {
            repository.updateHasSmoothGuideVisible(true)
        }
        return result
    }

    fun setSmoothGuideVisible(static: Boolean) {
        repository.updateHasSmoothGuideVisible(static)
    }

    /**
     * A video whose isRelationShipChanging flag is set is ignored, so a second tap during a
     * request sends nothing. Codes 0 and 2 become follow requests (1). Codes 1 and 3 become
     * unfollow requests (0). Any other code keeps its value and sends an unfollow request.
     */
    fun toggleFollow(shortVideo: ShortVideo) {
        if (shortVideo.isRelationShipChanging) {
            return
        }
        val currentState = shortVideo.relationship
        var changedState = currentState
        var isToFollow = false
        // relationship codes toggle in pairs: 0 <-> 1 and 2 <-> 3
        when (shortVideo.relationship) {
            0 -> {
                changedState = 1
                isToFollow = true
            }
            1 -> {
                changedState = 0
            }
            2 -> {
                changedState = 3
                isToFollow = true
            }
            3 -> {
                changedState = 2
            }
        }

        // The flag and the LOADING post happen before the request, so observers can show progress
        // while it runs.
        shortVideo.isRelationShipChanging = true
        singleResultLiveData.value = StateData.create(shortVideo, ResourceStatus.LOADING)
        relationshipRepository.follow(shortVideo.memberId.toLong(), if (isToFollow) 1 else 0)
            .subscribe(object : HttpResult<String>(this) {
                override fun onError(apiException: ApiException) {
                    // Each listed code shows a matching message resource. Any other code shows
                    // nothing from this handler.
                    when (apiException.code) {
                        4051009 -> {
                            showMessage(R.string.can_not_follow_myself)
                        }
                        4051010 -> {
                            showMessage(R.string.follow_again)
                        }
                        4051012 -> {
                            showMessage(R.string.follow_cancel_again)
                        }
                        4051013 -> {
                            showMessage(R.string.can_not_follow_with_ban)
                        }
                        4051014 -> {
                            showMessage(R.string.follow_ban_again)
                        }
                    }
                }

                override fun onSuccess(value: String) {
                    super.onSuccess(value)
                    // The relationship code changes only here, after the server accepts the
                    // request. The flag is cleared in the same step.
                    shortVideo.relationship = changedState
                    shortVideo.isRelationShipChanging = false
                    singleResultLiveData.value = StateData.create(shortVideo, ResourceStatus.FINISH)
                }

                // Clears the flag so the video can be toggled again. It puts back the code that
                // was read before the request, then posts FAILED.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    shortVideo.isRelationShipChanging = false
                    shortVideo.relationship = currentState
                    singleResultLiveData.value = StateData.create(shortVideo, ResourceStatus.FAILED)
                }
            })
    }

    fun resetDoubleClickGuide() {
        // Writes -1 as the stored show time, replacing any earlier timestamp.
        repository.updateDoubleClickGuideShowTime(-1)
    }

    fun consumeDoubleClickGuide(): Boolean {
        // When the guide is due, the current time is stored, so later checks see that it was just
        // shown. When it is not due, the stored time is left as it is.
        val result = repository.isShowDoubleClickGuide()
        if (result) {
            repository.updateDoubleClickGuideShowTime(System.currentTimeMillis())
        }
        return result
    }

}
