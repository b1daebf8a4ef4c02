package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import android.os.Bundle
import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.CommonModel
import com.valvaza.news.mvvm.common.data.model.RecommendShortVideoRsp
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

/**
 * 模块：短视频
 */

class RecommendVideoViewModel(
        private val shortVideoRepository: ShortVideoRepository,
        reportRepository: ReportRepository,
        relationshipRepository: RelationshipRepository
) : ShortVideoRecommendViewModel(shortVideoRepository, reportRepository, relationshipRepository) {

    //参照物视频
    private lateinit var firstVideo: ShortVideo

    /**
     * This is the cursor the server returns with each recommendation page. It is sent back on the
     * next request, and its value of 0 is used before the first reply.
     */
    private var relevantId: Long = 0

    /**
     * Always reports LOADING_MORE and FAILED_MORE and ignores loadMore, because recommendations
     * are appended after firstVideo. This needs firstVideo to be set, either by restoreState or by
     * loadVideoById, or reading it throws.
     */
    override fun loadRecommendList(loadMore: Boolean) {
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(ResourceStatus.LOADING_MORE)
        shortVideoRepository.recommendationListById(firstVideo.newsId, relevantId)
                .subscribe(object : HttpResult<RecommendShortVideoRsp>(this@RecommendVideoViewModel){
                    override fun onSuccess(data: RecommendShortVideoRsp) {
                        super.onSuccess(data)
                        // The cursor is updated before the result is published, so the next
                        // request continues on from this page.
                        relevantId = data.relevantId
                        resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(data.list, when{
                            // A null or empty list ends paging.
                            data.list.isNullOrEmpty() ->
                                ResourceStatus.NO_MORE
                            else ->
                                ResourceStatus.FINISH_MORE
                        })
                    }
                    override fun onError(apiException: ApiException) {
                        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(ResourceStatus.FAILED_MORE)
                    }
                })
    }

    /**
     * Does nothing until firstVideo has been set.
     */
    override fun loadTempCache() {
        if(this::firstVideo.isInitialized){ //lateinit未初始化判断
            resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(listOf(firstVideo), ResourceStatus.FINISH)
        }
    }

    fun loadVideoById(newsId: Long){
        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(ResourceStatus.LOADING)
        shortVideoRepository.getShortVideoDetailWithId(newsId)
                .subscribe(object : HttpResult<ShortVideo>(this@RecommendVideoViewModel){
                    override fun onSuccess(data: ShortVideo) {
                        super.onSuccess(data)
                        // Fetching by id makes this video the reference for the recommendations
                        // that follow.
                        firstVideo = data
                        resultLiveData.value = StateData.progress<List<ShortVideo>, ResourceStatus>(mutableListOf(data), ResourceStatus.FINISH)
                    }

                    override fun onError(apiException: ApiException) {
                        resultLiveData.value = StateData.ofExtra<MutableList<ShortVideo>, ResourceStatus>(ResourceStatus.FAILED)
                    }
                })
    }

    /**
     * Does not call super. It only sets firstVideo, and a missing or unparseable payload leaves it
     * unset.
     */
    override fun restoreState(bundle: Bundle?) {
        bundle?.run {
            val objContent = getString("short_video_object")
            val data = CommonModel.fromJson(objContent, ShortVideo::class.java)
            data?.let { firstVideo = it }
        }
    }

}
