/*
 * Drives the short-video home feed. It differs from the parent in how it treats the first item. On
 * the first non-empty recommendation response, it saves the first video as the home cache and
 * drops it from the posted list. loadTempCache reads that cached video back. If the video is
 * usable, loadTempCache posts it alone and then requests more as a load-more. Otherwise it falls
 * back to a normal first load. The firstLoad flag is shared state between these paths and is
 * cleared after its first use.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

class ShortVideoHomeViewModel(
        shortVideoRepository: ShortVideoRepository,
        reportRepository: ReportRepository,
        relationshipRepository: RelationshipRepository
) : ShortVideoRecommendViewModel(shortVideoRepository, reportRepository, relationshipRepository) {

    private val repository = shortVideoRepository

    /**
     * This flag is true until the first non-empty response arrives. It is never set back to true,
     * so only that one response gives up its first item to the cache.
     */
    private var firstLoad = true
    /**
     * Reassigned on every loadRecommendList call. Each instance captures its own loadMore value,
     * so a callback from an earlier call keeps its own status choice.
     */
    private lateinit var listCallback: HttpResult<List<ShortVideo>>


    override fun loadRecommendList(isLoadMore: Boolean) {
        mutableVideoResult.value = StateData.ofExtra(
                if (isLoadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING
        )

        val loadMore = isLoadMore
        listCallback = object : HttpResult<List<ShortVideo>>(this) {
            override fun onError(apiException: ApiException) {
                mutableVideoResult.value = StateData.ofExtra(
                        if (loadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED
                )
            }

            override fun onSuccess(value: List<ShortVideo>) {
                super.onSuccess(value)
                // Results are mapped the same way as in the parent: EMPTY or NO_MORE when the list
                // is empty, and FINISH or FINISH_MORE otherwise.
                when {
                    value.isEmpty() -> {
                        val status = if (loadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                        mutableVideoResult.value = StateData.create(value, status)
                    }
                    else -> {
                        var list: List<ShortVideo> = value
                        // The first item is cached and then removed from a mutable copy, so the
                        // response list itself is left as it is. For example, a first response of
                        // 5 videos stores video 0 and posts the other 4. Later responses post
                        // every item.
                        if (firstLoad) {
                            firstLoad = false
                            val first = value.first()
                            repository.updateShortVideoHomeCache(first)
                            list = value.toMutableList()
                            list.remove(first)
                        }
                        val status = if (loadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                        mutableVideoResult.value = StateData.create(list, status)
                    }
                }
            }
        }
        repository.recommendationList().subscribe(listCallback)

    }

    override fun loadTempCache() {
        // The cached video is expected to come back through the same HttpResult path as network
        // results.
        repository.getShortVideoHomeCache()
                .subscribe(object : HttpResult<ShortVideo>(this) {
                    override fun onSuccess(value: ShortVideo) {
                        super.onSuccess(value)
                        // A newsId of -1 is treated as having no usable cache.
                        if (value.newsId != -1L) {
                            // Shows the cached video at once. The next call is a load-more, so the
                            // fetched videos are added after the cached one rather than replacing
                            // it.
                            mutableVideoResult.value = StateData.create(listOf(value), ResourceStatus.FINISH)
                            loadRecommendList(true)
                        } else {
                            loadRecommendList(false)
                        }
                    }

                    // If reading the cache fails, nothing is posted and no recommendation load
                    // starts.
                    override fun onError(apiException: ApiException) {

                    }
                })
    }

}
