/*
 * Drives a paged short-video list plus per-row praise and delete actions, publishing each outcome
 * as a StateData status on LiveData the screen observes. loadVideos reads the repository's cached
 * tab list first, and only then requests the network page. The cached list is shown only on a
 * first load and only when it is not empty. refreshVideos skips the cache. isPraising lets only
 * one praise request run at a time. Praise and delete results echo the row position so the view
 * can update that row; mutableVideoResult and loadReportReasons are inherited from
 * ShortVideoViewModel.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import androidx.lifecycle.MutableLiveData

import com.belrelor.arch.network.exception.ApiException
import app.state.ResourceStatus
import app.state.StateData
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import com.valvaza.news.mvvm.module.shortvideo.param.AddOrCancelParam

/**
 * 视频列表基础ViewModel
 */
open class BaseUserVideoViewModel(private val shortVideoRepository: ShortVideoRepository, reportRepository: ReportRepository) :
    ShortVideoViewModel(shortVideoRepository, reportRepository) {


    /**
     * Set before a praise request and cleared in its onError or onSuccess; calls made meanwhile
     * are dropped, not queued.
     */
    var isPraising = false
    /**
     * Each value pairs the row and direction with FINISH or FAILED, so observers know which row
     * and action the result belongs to.
     */
    val praiseLiveData = MutableLiveData<StateData<AddOrCancelParam, ResourceStatus>>()
    /**
     * Holds the affected row's position with FINISH or FAILED.
     */
    val deleteLiveData = MutableLiveData<StateData<Int, ResourceStatus>>()

    /** First-load setup of the list screen: the report reasons its feedback dialog offers. */
    fun initialize() {
        loadReportReasons()
    }

    /**
     * True while a first load's request runs. A page asked for meanwhile would come after the
     * cached list and then be replaced by the first page, so the list asks for more only after it.
     */
    var isFirstLoading = false

    /**
     * Example: a first load with three cached videos posts them as FINISH, then replaces them with
     * the network page as FINISH, or EMPTY if it has none; a load-more posts LOADING_MORE, then
     * FINISH_MORE or NO_MORE, or FAILED_MORE on error.
     */
    open fun loadVideos(loadMore: Boolean) {
        shortVideoRepository.shortVideoTabListCache().subscribe(object : HttpResult<List<ShortVideo>>(this) {
            override fun onSuccess(cacheValue: List<ShortVideo>) {
                super.onSuccess(cacheValue)
                // Raised only once the cache answers, so it covers the span from cache arrival to
                // the network callback.
                if (!loadMore) isFirstLoading = true
                if (!loadMore && cacheValue.isNotEmpty()) {
                    mutableVideoResult.value = StateData.create(cacheValue, ResourceStatus.FINISH)
                } else {
                    // Empty cache or paging: only a status is posted, with no list.
                    mutableVideoResult.value = StateData.ofExtra(if (loadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING)
                }
                // Passes true only for a first load; refreshVideos passes false.
                shortVideoRepository.shortVideoList(!loadMore)
                        .subscribe(object : HttpResult<List<ShortVideo>>(this@BaseUserVideoViewModel) {
                            override fun onError(apiException: ApiException) {
                                isFirstLoading = false
                                mutableVideoResult.value = StateData.ofExtra(if (loadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                            }

                            override fun onSuccess(value: List<ShortVideo>) {
                                super.onSuccess(value)
                                isFirstLoading = false
                                // An empty page ends paging when loading more, but marks the whole
                                // list empty on a first load.
                                val resourceStatus = if (value.isEmpty()) {
                                    if (loadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                                } else {
                                    if (loadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                                }
                                mutableVideoResult.value = StateData.create(value, resourceStatus)
                            }

                            // No status is posted here, so mutableVideoResult keeps whatever
                            // loading or cached state it already had.
                            override fun onNoConnectivityError() {
                                isFirstLoading = false
                            }
                        })
            }

            // The network request starts only from the cache's onSuccess, so when the cache read
            // fails nothing further runs and no status is posted.
            override fun onError(apiException: ApiException) {

            }
        })
    }

    /**
     * Pull-to-refresh. It skips the cache and never touches isFirstLoading, ending in
     * REFRESH_FINISH, REFRESH_EMPTY or REFRESH_FAILED.
     */
    open fun refreshVideos() {
        mutableVideoResult.value = StateData.ofExtra(ResourceStatus.REFRESHING)
        shortVideoRepository.shortVideoList(false)
                .subscribe(object : HttpResult<List<ShortVideo>>(this) {
                    override fun onError(apiException: ApiException) {
                        mutableVideoResult.value = StateData.ofExtra(ResourceStatus.REFRESH_FAILED)
                    }

                    override fun onSuccess(value: List<ShortVideo>) {
                        super.onSuccess(value)
                        val resourceStatus = if (value.isEmpty()) ResourceStatus.REFRESH_EMPTY else ResourceStatus.REFRESH_FINISH
                        mutableVideoResult.value = StateData.create(value, resourceStatus)
                    }

                    // Posts nothing, so the observed value stays REFRESHING.
                    override fun onNoConnectivityError() {

                    }
                })
    }

    fun addOrCancelPraise(videoId: Long, isAddPraise: Boolean, position: Int) {
        if (isPraising) {
            return
        }
        // Raised before subscribing, so a second tap during the request returns at the check
        // above.
        isPraising = true
        shortVideoRepository.addOrCancelPraise(isAddPraise, videoId)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onError(apiException: ApiException) {
                        praiseLiveData.value = StateData.create(AddOrCancelParam(position, isAddPraise), ResourceStatus.FAILED)
                        isPraising = false
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        praiseLiveData.value = StateData.create(AddOrCancelParam(position, isAddPraise), ResourceStatus.FINISH)
                        isPraising = false
                    }
                })
    }

    /**
     * Not guarded like praise: several deletes may run at once, each result keyed by its own
     * position.
     */
    fun deleteVideo(videoId: Long, title: String, authorId: Long, position: Int) {
        shortVideoRepository.deleteShortVideo(videoId, title, authorId)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onError(apiException: ApiException) {
                        // Only business-kind errors surface their message to the user; any error
                        // still posts FAILED for the row.
                        if (apiException.isBusinessServiceKind()) {
                            postMessage(apiException.localizedMessage)
                        }
                        deleteLiveData.value = StateData.create(position, ResourceStatus.FAILED)
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        deleteLiveData.value = StateData.create(position, ResourceStatus.FINISH)
                    }
                })
    }

}
