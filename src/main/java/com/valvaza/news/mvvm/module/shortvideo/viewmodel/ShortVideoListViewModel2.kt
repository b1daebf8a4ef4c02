/*
 * Loads a user-facing short video list into the LiveData inherited from the parent view model.
 * Each call makes one request. The result is posted with the same status mapping used by the other
 * short-video view models, based on whether the list is empty and whether this was a load-more.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

class ShortVideoListViewModel2(
    shortVideoRepository: ShortVideoRepository,
    reportRepository: ReportRepository
) :
        BaseUserVideoViewModel(shortVideoRepository, reportRepository) {

    private val repository = shortVideoRepository

    override fun loadVideos(isLoadMore: Boolean) {
        // Only a first load posts LOADING. A load-more posts no loading status at all, so
        // observers see only its final status.
        if (!isLoadMore) {
            mutableVideoResult.value = StateData.ofExtra(ResourceStatus.LOADING)
        }

        // The request is identical for first loads and load-mores. Here isLoadMore only changes
        // which status is posted.
        repository.shortVideoList(false)
                .subscribe(object : HttpResult<List<ShortVideo>>(this) {
                    override fun onError(apiException: ApiException) {
                        mutableVideoResult.value = StateData.ofExtra(
                                if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED
                        )
                    }

                    override fun onSuccess(value: List<ShortVideo>) {
                        super.onSuccess(value)
                        // An empty first load gives EMPTY, and an empty load-more gives NO_MORE.
                        // Otherwise the status is FINISH or FINISH_MORE. The list is posted as
                        // received.
                        val status = if (value.isEmpty()) {
                            if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                        } else {
                            if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                        }
                        mutableVideoResult.value =
                                StateData.create(value, status)
                    }

                    // Leaving the body empty means that whatever the parent does on a connectivity
                    // error is skipped for this request.
                    override fun onNoConnectivityError() {
                        // don't invoke super
                    }
                })
    }
}
