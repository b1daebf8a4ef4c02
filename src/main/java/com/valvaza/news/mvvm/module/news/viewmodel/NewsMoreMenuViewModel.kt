/*
 * Backs the more-options menu for a news item. Each public method sends one repository request,
 * subscribes with an HttpResult bound to this view model, and writes the outcome into one of five
 * LiveData holders that the UI observes. Collect state and follow relation each share one holder
 * between a load call and a toggle call; loads emit FINISH and toggles emit REFRESH_FINISH, so
 * observers can tell them apart by status. Toggle methods take the current state from the caller
 * rather than from stored fields, and on failure they re-emit that state so the UI can revert.
 */
package com.valvaza.news.mvvm.module.news.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel

import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.event4.ArticleFlagEvent
import com.valvaza.news.mctreport.bean.ReportReasonBean
import com.valvaza.news.mctreport.param.AddReportEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.NewsMenuRepository
import com.valvaza.news.mvvm.module.news.entity.NewsMoreMenuEntity
import com.valvaza.news.report.dialog.ReportDialog
import com.valvaza.newslite.R

class NewsMoreMenuViewModel(private val menuRepository: NewsMenuRepository) : BaseViewModel() {

    /**
     * Shared by loadCollectStatus and toggleCollect; the Boolean is the collected state and the
     * status shows which call produced it.
     */
    private val _collectResultLiveData = MutableLiveData<StateData<Boolean, ResourceStatus>>()
    val collectResultLiveData: LiveData<StateData<Boolean, ResourceStatus>> = _collectResultLiveData

    private val _dislikeResultLiveData = MutableLiveData<StateData<String, ResourceStatus>>()
    val dislikeResultLiveData: LiveData<StateData<String, ResourceStatus>> = _dislikeResultLiveData

    private val _reportResultLiveData = MutableLiveData<StateData<String, ResourceStatus>>()
    val reportResultLiveData: LiveData<StateData<String, ResourceStatus>> = _reportResultLiveData

    private val _reportReasonsResultLiveData = MutableLiveData<StateData<List<NewsMoreMenuEntity>, ResourceStatus>>()
    val reportReasonsResultLiveData: LiveData<StateData<List<NewsMoreMenuEntity>, ResourceStatus>> = _reportReasonsResultLiveData

    /**
     * Shared by loadRelationship and toggleFollow; holds either the code returned by the server or
     * the code computed by toggleFollow.
     */
    private val _relationResultLiveData = MutableLiveData<StateData<Int, ResourceStatus>>()
    val relationResultLiveData: LiveData<StateData<Int, ResourceStatus>> = _relationResultLiveData

    fun loadCollectStatus(targetId: Long, collectionType: Int) {
        menuRepository.checkIsCollect(targetId, collectionType).subscribe(object : HttpResult<Boolean>(this) {
            override fun onSuccess(value: Boolean) {
                super.onSuccess(value)
                _collectResultLiveData.value = StateData.success(value, ResourceStatus.FINISH)
            }

            override fun onError(apiException: ApiException) {
                // A failed check emits false, so only the FAILED status separates it from an item
                // that is not collected.
                _collectResultLiveData.value = StateData.create(false, ResourceStatus.FAILED)
            }
        })
    }

    /**
     * isCollected is the state before the tap, and the request asks for the opposite. Example:
     * isCollected true sends false; success emits false with REFRESH_FINISH, and failure emits
     * true with FAILED so the UI can revert.
     */
    fun toggleCollect(targetId: Long, collectionType: Int, isCollected: Boolean, extraId: Long) {
        menuRepository.addOrCancelCollect(targetId, collectionType, !isCollected, extraId)
            .subscribe(object : HttpResult<String>(this) {
                override fun onSuccess(value: String) {
                    super.onSuccess(value)
                    // Broadcasts the new flag for targetId before this view model's own LiveData
                    // is updated.
                    ArticleFlagEvent.post(targetId, !isCollected)
                    _collectResultLiveData.value = StateData.success(!isCollected, ResourceStatus.REFRESH_FINISH)
                }

                override fun onError(apiException: ApiException) {
                    _collectResultLiveData.value = StateData.create(isCollected, ResourceStatus.FAILED)
                }
            })
    }

    fun dislikeNews(targetId: Long, targetType: Int, disLikeReasons: String) {
        menuRepository.dislikeNews(targetId, targetType, disLikeReasons)
            .subscribe(object : HttpResult<String>(this) {
                override fun onSuccess(value: String) {
                    super.onSuccess(value)
                    _dislikeResultLiveData.value = StateData.success("", ResourceStatus.FINISH)
                }

                override fun onError(apiException: ApiException) {
                    // Only business-kind errors get their message posted; every failure still
                    // emits FAILED.
                    if (apiException.isBusinessServiceKind()) {
                        postMessage(apiException.localizedMessage)
                    }
                    _dislikeResultLiveData.value = StateData.create("", ResourceStatus.FAILED)
                }
            })
    }

    fun loadRelationship(targetId: Long) {
        menuRepository.getRelationShip(targetId).subscribe(object : HttpResult<Int>(this) {
            override fun onSuccess(value: Int) {
                super.onSuccess(value)
                _relationResultLiveData.value = StateData.success(value, ResourceStatus.FINISH)
            }

            override fun onBusinessServiceError(apiException: ApiException) {
                // error 1010 gets no default business error handling
                if (apiException.code != 1010) {
                    super.onBusinessServiceError(apiException)
                }
            }

            override fun onError(apiException: ApiException) {
                // Failure is reported as relation 0 with FAILED status.
                _relationResultLiveData.value = StateData.create(0, ResourceStatus.FAILED)
            }
        })
    }

    fun toggleFollow(targetId: Long, relation: Int) {
        var relationNext = relation
        var isFollow = 0
        // relation is the caller's current code. Codes 0 and 2 become 1 and 3 with isFollow 1,
        // while 1 and 3 become 0 and 2 with isFollow 0. Any other code is sent with isFollow 0 and
        // stays unchanged.
        when (relation) {
            0 -> {
                isFollow = 1
                relationNext = 1
            }

            1 -> {
                relationNext = 0
                isFollow = 0
            }

            2 -> {
                relationNext = 3
                isFollow = 1
            }

            3 -> {
                relationNext = 2
                isFollow = 0
            }

            else -> {
                //忽略
            }
        }
        // A val copy, so the callback captures the computed value rather than the var.
        val myRelationNext = relationNext
        menuRepository.follow(targetId, isFollow)
            .subscribe(object : HttpResult<String>(this) {
                override fun onSuccess(value: String) {
                    super.onSuccess(value)

                    _relationResultLiveData.value = StateData.success(myRelationNext, ResourceStatus.REFRESH_FINISH)
                }

                override fun onError(apiException: ApiException) {
                    // Each known follow error code shows its own string resource as a toast; other
                    // codes show nothing here.
                    when (apiException.code) {
                        4051009 -> AppUtils.showToastRes(R.string.can_not_follow_myself)
                        4051010 -> AppUtils.showToastRes(R.string.follow_again)
                        4051012 -> AppUtils.showToastRes(R.string.follow_cancel_again)
                        4051013 -> AppUtils.showToastRes(R.string.can_not_follow_with_ban)
                        4051014 -> AppUtils.showToastRes(R.string.follow_ban_again)
                    }
                    // Re-emits the relation passed in, not the computed one, so the UI returns to
                    // its prior state.
                    _relationResultLiveData.value = StateData.create(relation, ResourceStatus.FAILED)
                }

            })
    }

    fun loadReportReasons(type: Int) {
        menuRepository.getReportReasons(type).subscribe(object : HttpResult<List<ReportReasonBean>>(this) {
            override fun onSuccess(value: List<ReportReasonBean>) {
                super.onSuccess(value)
                // Each reason becomes a menu entity whose text, reportId and reportClickType come
                // from the bean. The other constructor arguments are the same constants for every
                // row.
                val data = value.map {
                    val mainContent: String = it.mainContent
                    val id: Int = it.id
                    val type1: Int = it.type
                    NewsMoreMenuEntity(-1, mainContent, "", 6, reportId = id, reportClickType = type1)
                }
                _reportReasonsResultLiveData.value = StateData.success(data, ResourceStatus.FINISH)
            }

            override fun onError(apiException: ApiException) {
                // Failure emits an empty list, so observers receive a list in both outcomes.
                _reportReasonsResultLiveData.value = StateData.create(emptyList(), ResourceStatus.FAILED)
            }
        })
    }

    fun reportNews(targetId: Long, targetType: Int, reportContentId: Int, reportContent: String) {
        // The target type is converted through ReportDialog.mapTypeCode, and both ids are sent as
        // strings.
        val params = AddReportEntity(ReportDialog.mapTypeCode(targetType), targetId.toString())

        params.contentId = reportContentId.toString()
        params.reportContent = reportContent
        menuRepository.report(params).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
                _reportResultLiveData.value = StateData.success("", ResourceStatus.FINISH)
            }

            override fun onError(apiException: ApiException) {
                if (apiException.isBusinessServiceKind()) {
                    postMessage(apiException.localizedMessage)
                }
                _reportResultLiveData.value = StateData.create("", ResourceStatus.FAILED)
            }
        })

    }

    /**
     * Nothing is saved or restored here; all state lives in the LiveData holders.
     */
    override fun restoreState(bundle: Bundle?) {
    }
}
