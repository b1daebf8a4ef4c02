/*
 * Loads notification messages, either the common list or the system list depending on a flag read
 * in restoreState, and publishes each load's progress, result or failure through messageResult.
 * loadMessages keeps a page counter that resets on a fresh load and only moves forward after a
 * page that contains messages. The other loaders fetch comment, like or short-video data for a
 * single item and publish it as a one-off event. Each of those events carries the list position or
 * tag passed in by the caller, so the observer knows which row to update.
 */
package com.valvaza.news.mvvm.module.notify

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.SingleEvent
import app.state.PageLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctmine.model.NotificationLikeBean
import com.valvaza.news.mvvm.common.data.model.CommonMessageRsp
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.NotificationRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

/**
 * 通知消息 viewModel
 */
class NotificationViewModel(
        private val notificationRepo: NotificationRepository,
        private val shortVideoRepo: ShortVideoRepository,
        private val newsRepo: NewsRepository): BaseViewModel() {

    /**
     * Chooses commonMessageList over systemMessageList. It stays false until restoreState reads
     * it, so loads made before that use the system list.
     */
    private var isCommonType = false

    private val messageResult = PageLiveData<CommonMessageRsp>().apply { asLiveData() }
    val messageResultLive: LiveData<StateData<CommonMessageRsp, ResourceStatus>> = messageResult
    /**
     * Holds the next page to request. Because it is incremented only after a non-empty success, a
     * failed or empty load asks for the same page again next time.
     */
    private var page = 1 // 当前页码
    private val shortVideoData = MutableLiveData<SingleEvent<ShortVideo>>()
    val shortVideoLive: LiveData<SingleEvent<ShortVideo>> = shortVideoData
    private val likeData = MutableLiveData<SingleEvent<NotificationLikeBean>>()
    val likeLive: LiveData<SingleEvent<NotificationLikeBean>> = likeData
    private val countData = MutableLiveData<SingleEvent<Int>>()
    val countLive: LiveData<SingleEvent<Int>> = countData
    /**
     * A null bundle or a missing key leaves the flag false.
     */
    override fun restoreState(state: Bundle?) {
        isCommonType = state?.getBoolean("is_common_type") ?: false
    }

    /**
     * 获取当前评论
     */
    fun loadCommentCount(id: Long, position: Int) {
        // On success only the position is emitted and the returned string is ignored. Errors are
        // swallowed, so the observer gets no event and the row stays as it was.
        notificationRepo.getCurrentCommentForId(id)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        countData.value = SingleEvent(position)
                    }

                    override fun onError(apiException: ApiException) {
                    }
                })
    }

    /**
     * 获取当前点赞（按新闻类型）
     */
    fun loadReviewByNewsType(id: Long, newsType: Int, position: Int) {
        // Matches loadReview except that newsType is also passed to the repository.
        newsRepo.getReviewForNewsType(id, newsType)
                .subscribe(object : HttpResult<NotificationLikeBean>(this) {
                    override fun onSuccess(value: NotificationLikeBean) {
                        super.onSuccess(value)
                        // Writes the caller's row position onto the bean so the observer can
                        // update that row.
                        value.holderPosition = position
                        likeData.value = SingleEvent(value)
                    }

                    override fun onError(apiException: ApiException) {
                    }
                })
    }

    /**
     * 获取当前点赞
     */
    fun loadReview(id: Long, position: Int) {
        // On error nothing is emitted, so the row keeps its current like state.
        newsRepo.getReview(id)
                .subscribe(object : HttpResult<NotificationLikeBean>(this) {
                    override fun onSuccess(value: NotificationLikeBean) {
                        super.onSuccess(value)
                        value.holderPosition = position
                        likeData.value = SingleEvent(value)
                    }

                    override fun onError(apiException: ApiException) {
                    }
                })
    }

    /**
     * 获取新闻短视频详情
     */
    fun loadShortVideoDetail(sv_id: Long, toDetail: String) {
        shortVideoRepo.getShortVideoDetailWithId(sv_id)
                .subscribe(object : HttpResult<ShortVideo>(this) {
                    override fun onSuccess(value: ShortVideo) {
                        super.onSuccess(value)
                        // Carries the caller's toDetail string through to the observer on the
                        // returned video.
                        value.holderTag = toDetail
                        shortVideoData.value = SingleEvent(value)
                    }

                    override fun onError(apiException: ApiException) {
                    }
                })
    }

    /**
     * 加载消息列表（普通消息或系统消息），结果通过 messageResult 发出
     */
    fun loadMessages(isLoadMore: Boolean, first: Boolean){
        // A fresh load or refresh starts over from the first page. Load-more keeps the current
        // page.
        if (! isLoadMore) {
            page = 1
        }
        // first takes precedence over isLoadMore. For example, first=false with isLoadMore=true
        // gives LOADING_MORE, and first=true gives REFRESHING whatever isLoadMore is.
        val status = if (first) {
            ResourceStatus.REFRESHING
        } else {
            if (isLoadMore) {
                ResourceStatus.LOADING_MORE
            } else {
                ResourceStatus.LOADING
            }
        }
        // The progress state is emitted before the request so the UI can show loading while it
        // waits.
        messageResult.value = StateData.ofExtra(status)
        // Both lists request 15 items, but only the common list is also told whether this is a
        // load-more.
        val source = if (isCommonType) {
            notificationRepo.commonMessageList(
                    isLoadMore = isLoadMore,
                    page = page,
                    size = 15)
        } else {
            notificationRepo.systemMessageList(
                    page = page,
                    size = 15)
        }
        source.subscribe(object : HttpResult<CommonMessageRsp>(this) {

            override fun onSuccess(value: CommonMessageRsp) {
                super.onSuccess(value)
                // A null or empty list means NO_MORE when paging and EMPTY on a fresh load, and
                // the page counter is left unchanged.
                if (value.message_list.isNullOrEmpty()) {
                    val st = if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                    messageResult.value = StateData.success(value, st)
                } else {
                    val st = if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                    messageResult.value = StateData.success(value, st)
                    // For example, after a non-empty page 1 the next load-more requests page 2.
                    page ++
                }
            }

            override fun onError(apiException: ApiException) {
                // Picks the failure status with the same precedence as the loading status above,
                // so a refresh failure is reported as REFRESH_FAILED.
                val st = if (first) {
                    ResourceStatus.REFRESH_FAILED
                } else {
                    if (isLoadMore) {
                        ResourceStatus.FAILED_MORE
                    } else {
                        ResourceStatus.FAILED
                    }
                }
                messageResult.value = StateData.message(apiException.localizedMessage, st)
            }

        })
    }

    /**
     * Requests only the first common page, and only in common mode. It leaves page untouched and
     * emits CACHE_FINISH. Errors and lost connectivity are ignored, so whatever state the list
     * already shows is not replaced.
     */
    fun loadCachedMessages() {
        if (isCommonType) {
            notificationRepo.commonMessageList(
                isLoadMore = false,
                page = 1,
                size = 15)
                    .subscribe(object : HttpResult<CommonMessageRsp>(this) {

                        override fun onSuccess(value: CommonMessageRsp) {
                            super.onSuccess(value)
                            messageResult.value = StateData.success(value, ResourceStatus.CACHE_FINISH)
                        }

                        override fun onError(apiException: ApiException) {

                        }
                        override fun onNoConnectivityError() {

                        }

                    })
        }
    }

    fun messageIsCommonType() = isCommonType
}
