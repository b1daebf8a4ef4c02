/*
 * Forwards short-video user actions (praise, cancel praise, dislike, blocking an author, play
 * records and complaints) to the two repositories. Each request subscribes with an HttpResult tied
 * to this view model and calls its onSuccess through super. None of these requests changes this
 * class's LiveData. The list result lives in mutableVideoResult: outside code reads it as
 * videoResult, and subclasses use it under a second name. restoreState supplies the saved
 * position, and loadReportReasons fills reportReasons for later reads.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel

import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctreport.bean.ReportReasonBean
import com.valvaza.news.mvvm.common.data.model.ComplaintReportRequest
import com.valvaza.news.mvvm.common.data.model.ComplaintRequest
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

abstract class ShortVideoViewModel constructor(
    private val shortVideoRepository: ShortVideoRepository,
    private val reportRepository: ReportRepository
) : BaseViewModel() {

    /**
     * This stays null until loadReportReasons succeeds, and only this class can assign it.
     */
    var reportReasons: List<ReportReasonBean>? = null
        private set
    protected val mutableVideoResult = MutableLiveData<StateData<List<ShortVideo>, ResourceStatus>>()

    /**
     * This is the same object as mutableVideoResult, typed as LiveData so outside code cannot post
     * to it.
     */
    val videoResult: LiveData<StateData<List<ShortVideo>, ResourceStatus>> = mutableVideoResult
    /**
     * -1 means no saved position; only restoreState assigns it.
     */
    protected var position = -1
        private set

    /** The list result as the subclasses name it (the same LiveData as mutableVideoResult). */
    protected val resultLiveData: MutableLiveData<StateData<List<ShortVideo>, ResourceStatus>>
        get() = mutableVideoResult

    /** Posts a string resource as the page message. */
    protected fun showMessage(resId: Int) {
        // The resource id is resolved to text first, then posted through BaseViewModel's
        // postMessage.
        postMessage(com.valvaza.news.mctutils.AppUtils.getString(resId))
    }

    /** The saved list position as the subclasses name it. */
    protected val currentPosition: Int
        get() = position

    override fun restoreState(bundle: Bundle?) {
        // A null bundle gives -1, but a bundle without this key gives 0, because Bundle.getInt
        // defaults to 0.
        position = bundle?.getInt("short_video_position") ?: -1
    }

    /**
     * 点赞
     *
     * @param newsId
     */
    fun praise(newsId: Long) {
        // Only the request is sent; no item or LiveData here reflects the new praise state.
        shortVideoRepository.praise(newsId).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
            }

            override fun onError(apiException: ApiException) {
            }
        })
    }

    // 取消点赞
    fun cancelPraise(newsId: Long) {
        shortVideoRepository.cancelPraise(newsId).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
            }

            override fun onError(apiException: ApiException) {
            }
        })
    }

    /**
     * 将不喜欢当前小视频的事件告知后台
     * @param newsId 用户不喜欢的新闻Id
     */
    fun dislikeShortVideo(newsId: Long) {
        shortVideoRepository.dislikeShortVideo(newsId).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
            }

            override fun onError(apiException: ApiException) {

            }
        })
    }

    fun blockAuthor(uid: Long) {
        shortVideoRepository.blockAuthor(uid).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
            }

            override fun onError(apiException: ApiException) {

            }
        })

    }

    open fun cacheVideoList(cache: List<ShortVideo>?) {
        // The list is kept on the repository rather than in this view model, and null stores null.
        shortVideoRepository.tempListCache = cache
    }

    fun recordPlay(newsId: Long) {
        shortVideoRepository.playShortVideo(newsId).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
            }

            override fun onError(apiException: ApiException) {
            }
        })
    }

    /**
     * 举报
     */
    fun complainShortVideo(complaintRequest: ComplaintRequest) {
        // Copies the four complaint fields, in order, into the shape the report repository takes.
        val reportRequest = ComplaintReportRequest(
            complaintRequest.objectId,
            complaintRequest.objectType,
            complaintRequest.contentId,
            complaintRequest.reportContent
        )
        reportRepository.complaintShortVideo(reportRequest).subscribe(object :
            HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
            }

            override fun onError(apiException: ApiException) {}
        })
    }

    /**
     * 获取举报原因
     */
    fun loadReportReasons() {
        reportRepository.shortVideoComplaintReasonList().subscribe(object :
            HttpResult<List<ReportReasonBean>>(this) {
            override fun onSuccess(value: List<ReportReasonBean>) {
                super.onSuccess(value)
                // Set after super.onSuccess, replacing any earlier list; a later call overwrites
                // it again.
                reportReasons = value
            }

            override fun onError(apiException: ApiException) {
            }
        })
    }
}
