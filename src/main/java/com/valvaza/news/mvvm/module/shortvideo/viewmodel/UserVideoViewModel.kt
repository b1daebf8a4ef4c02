/*
 * Loads short-video lists for the current member or for another member, and restores the video
 * handed to the page. Each loader posts LOADING or LOADING_MORE to resultLiveData, then the list
 * with FINISH or FINISH_MORE, an empty list with EMPTY or NO_MORE, or FAILED or FAILED_MORE on
 * error. restoreState runs the base restore and then places the JSON video from the bundle into
 * shortVideoRepository.tempListCache as a one-item list.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import android.os.Bundle
import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.CommonModel
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

/**
 * 模块：短视频
 */

class UserVideoViewModel(private val shortVideoRepository: ShortVideoRepository, reportRepository: ReportRepository)
    : BaseUserVideoViewModel(shortVideoRepository, reportRepository) {

    private fun applyBundle(bundle: Bundle?){
        bundle?.run{
            getBoolean("is_single_video")
            getBoolean("show_comment")
            getInt("from_page", 4098)
            getInt("search_page_index", 1)
            getString("search_keyword", "")
            // The parsed short_video_object, when non-null, replaces the repository cache with a
            // one-item list; a null bundle or a null parse result leaves the cache untouched.
            val objContent = getString("short_video_object")
            val data = CommonModel.fromJson(objContent, ShortVideo::class.java)
            data?.run{
                val tempList: List<ShortVideo> = listOf(this)
                shortVideoRepository.tempListCache = tempList
            }
        }
    }

    /**
     * 加载我的视频列表
     */
    fun loadMyVideos(memberId: String, releaseTime: String, loadMore: Boolean){
        // memberId and releaseTime go straight to the repository; loadMore only selects which
        // loading, result and failure states are posted.
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(if(loadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING)
        // The list is posted as the repository returns it, with no approval filter applied.
        shortVideoRepository.getMyShortVideoList(memberId, releaseTime)
                .subscribe(object : HttpResult<List<ShortVideo>>(this@UserVideoViewModel) {
                    override fun onError(apiException: ApiException) {
                        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>( if(loadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }

                    override fun onSuccess(data: List<ShortVideo>) {
                        super.onSuccess(data)
                        // First load gives FINISH or EMPTY and load-more gives FINISH_MORE or
                        // NO_MORE, depending on whether the list is empty.
                        resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(data, when{
                            data.isEmpty() -> if(loadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                            else -> if(loadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                        })
                    }
                })
    }

    /**
     * 加载其他视频列表
     */
    fun loadOtherVideos(memberId: String, releaseTime: String, loadMore: Boolean){
        // Same state flow as loadMyVideos, applied to another member's list fetched with
        // getOtherShortVideoList.
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(if(loadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING)
        shortVideoRepository.getOtherShortVideoList(memberId, releaseTime)
                .subscribe(object : HttpResult<List<ShortVideo>>(this@UserVideoViewModel) {
                    // A failure posts only a status with no list: FAILED on a first load,
                    // FAILED_MORE when loading more.
                    override fun onError(apiException: ApiException) {
                        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>( if(loadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }

                    override fun onSuccess(data: List<ShortVideo>) {
                        super.onSuccess(data)
                        resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(data, when{
                            data.isEmpty() -> if(loadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                            else -> if(loadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                        })
                    }
                })
    }

    /**
     * super.restoreState runs first; applyBundle then replaces tempListCache when the bundle holds
     * a video that parses to a non-null value.
     */
    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        applyBundle(bundle)
    }

}
