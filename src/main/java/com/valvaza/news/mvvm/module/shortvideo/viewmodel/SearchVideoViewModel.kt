/*
 * Runs paged keyword searches over short videos and turns each search item into a ShortVideo.
 * searchVideos posts a loading state to resultLiveData, then FINISH or FINISH_MORE with the
 * converted list, EMPTY or NO_MORE when the result has no items, or FAILED or FAILED_MORE on
 * error. The joined flag picks the load-more variant for pages after the first. searchState
 * exposes the base class's videoResult to the screen, and clearResults empties the cached list
 * before a fresh search.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import androidx.lifecycle.LiveData
import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.SearchShortVideo
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

/**
 * 模块：短视频
 * 描述：显示搜索结果列表
 */

class SearchVideoViewModel(private val shortVideoRepository: ShortVideoRepository, reportRepository: ReportRepository)
    : BaseUserVideoViewModel(shortVideoRepository, reportRepository) {
    /**
     * 加载搜索列表
     */
    /** The search result list as the search screen observes it (the list result of this model). */
    val searchState: LiveData<StateData<List<ShortVideo>, ResourceStatus>>
        get() = videoResult

    /** Drops the list cached for the detail screen before a new search starts. */
    fun clearResults() {
        cacheVideoList(null)
    }

    /**
     * joined = true marks an appended page: pageIndex 2 with joined posts LOADING_MORE then
     * FINISH_MORE, while a first page with joined false posts LOADING then FINISH.
     */
    fun searchVideos(keyword: String, pageIndex: Int, pageSize: Int, joined: Boolean){
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(if(joined) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING)
        shortVideoRepository.getVideoListBySearchKey(keyword, pageIndex, pageSize)
                .subscribe(object : HttpResult<SearchShortVideo>(this@SearchVideoViewModel) {
                    override fun onError(apiException: ApiException) {
                        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>( if(joined) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }
                    override fun onSuccess(data: SearchShortVideo) {
                        super.onSuccess(data)
                        val listData = data.data_list
                        // A missing or empty data_list is posted as an empty list, so the page
                        // sees EMPTY on a first search and NO_MORE when appending.
                        if(listData == null || listData.isEmpty()){
                            resultLiveData.value = StateData.progress(mutableListOf<ShortVideo>(), if(joined) ResourceStatus.NO_MORE else ResourceStatus.EMPTY)
                        }else{
                            // Converts each item positionally into a ShortVideo; constant values
                            // (empty strings, 0, false, -1) fill the remaining positions, and
                            // is_praise is passed in two positions.
                            val shortVideoList = listData.map {
                                ShortVideo(it.author, "", "", it.duration, "", it.head_img_url, 0, it.is_certification,
                                        it.member_id, it.member_name, it.news_id.toLong(), it.news_type, it.play_count, it.is_praise,
                                        it.up_count, it.release_timeStamp, it.review_count, it.share_link, it.summary, it.tags,
                                        it.thumbs, it.title, "", it.video_url, it.author_id, it.relationship, it.is_praise,
                                        false, it.shareCount, -1, it.topicList, it.isOriginal)
                            }
                            resultLiveData.value = StateData.progress(shortVideoList, if(joined) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH)
                        }
                    }

                    // Nothing is posted in this case, so the loading state set at the start stays
                    // as the last value.
                    override fun onNoConnectivityError() {
                        //无网络时不做处理
                    }
                })
    }
}
