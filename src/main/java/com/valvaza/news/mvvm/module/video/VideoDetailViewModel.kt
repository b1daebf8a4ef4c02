/*
 * Drives a video detail screen: it loads the detail and the related videos, records plays, and
 * sends follow, praise and favorite actions. Outcomes are published as StateData paired with a
 * ResourceStatus. Every request subscribes through an HttpResult bound to this view model. Several
 * onError overrides are empty, so those failures publish nothing. toggleFollow changes the
 * related-video bean in place, guarded by isRelationShipChanging, and publishes LOADING followed
 * by FINISH or FAILED. Praise and favorite results carry the list position, so the screen can
 * refresh a single row.
 */
package com.valvaza.news.mvvm.module.video

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctvideo.entity.VideoDetail
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.VideoRecommendRepository
import com.valvaza.newslite.R

class VideoDetailViewModel(
    private val videoRecommendRepository: VideoRecommendRepository,
    private val relationshipRepository: RelationshipRepository
) : BaseViewModel() {
    val relatedVideos: MutableLiveData<StateData<List<VideoDetail.RelatedVideoListBean>, ResourceStatus>> =
        MutableLiveData()
    val videoDetail: MutableLiveData<StateData<VideoDetail, ResourceStatus>> = MutableLiveData()

    private val relationshipState: MutableLiveData<StateData<VideoDetail.RelatedVideoListBean, ResourceStatus>> =
        MutableLiveData()
    /**
     * The private mutable states are exposed only as read-only LiveData, while relatedVideos and
     * videoDetail stay publicly mutable.
     */
    val relationship: LiveData<StateData<VideoDetail.RelatedVideoListBean, ResourceStatus>> = relationshipState

    private val praiseState: MutableLiveData<StateData<Int, ResourceStatus>> =
        MutableLiveData()
    val praise: LiveData<StateData<Int, ResourceStatus>> = praiseState

    private val messageState: MutableLiveData<StateData<Int, ResourceStatus>> =
        MutableLiveData()
    val message: LiveData<StateData<Int, ResourceStatus>> = messageState

    init {
        videoRecommendRepository.lastRelevantId = -1
    }

    /**
     * Reports a play for the video; an API failure is ignored and nothing is published.
     */
    fun recordPlayTimes(id: Long) {
        videoRecommendRepository.updatePlayTimes(id)
            .subscribe(object : HttpResult<String>(this) {
                override fun onError(apiException: ApiException) {}
            })
    }

    fun loadVideoDetail(id: Long) {
        videoRecommendRepository.getVideoNewsDetail(id)
            .subscribe(object : HttpResult<VideoDetail>(this) {
                override fun onSuccess(value: VideoDetail) {
                    super.onSuccess(value)
                    // Only success reaches videoDetail; the empty onError below leaves observers
                    // without any signal on failure.
                    videoDetail.value = StateData.success(value,
                        ResourceStatus.FINISH)
                }

                override fun onError(apiException: ApiException) {
                }
            })
    }

    fun loadRelatedVideos(id: Long) {
        videoRecommendRepository.getRelatedRecommendList(id)
            .subscribe(object :
                HttpResult<List<VideoDetail.RelatedVideoListBean>>(this) {
                override fun onSuccess(value: List<VideoDetail.RelatedVideoListBean>) {
                    super.onSuccess(value)
                    // An empty list is marked FINISH and a non-empty one FINISH_MORE, so three
                    // related videos, for example, arrive with FINISH_MORE.
                    if (value.isEmpty()) {
                        relatedVideos.value = StateData.success(
                            value,
                            ResourceStatus.FINISH
                        )
                    } else {
                        relatedVideos.value = StateData.success(
                            value,
                            ResourceStatus.FINISH_MORE
                        )
                    }
                }

                override fun onError(apiException: ApiException) {
                    // A failure still delivers an empty list, built with create and marked FAILED,
                    // so observers can always read a list.
                    relatedVideos.value = StateData.create(
                        ArrayList(),
                        ResourceStatus.FAILED
                    )
                }
            })
    }

    fun toggleFollow(relatedVideoListBean: VideoDetail.RelatedVideoListBean) {
        // Returns while an earlier follow request for this same bean is still pending, so repeated
        // taps send only one request.
        if (relatedVideoListBean.isRelationShipChanging) {
            return
        }
        val oldRelationship = relatedVideoListBean.relationship
        var action = 0
        var relationship = oldRelationship

        // Relationship 0 sends action 1 and becomes 1, and 1 sends action 0 and becomes 0.
        // Likewise, 2 sends action 1 and becomes 3, and 3 sends action 0 and becomes 2. Any other
        // value sends action 0 and keeps the relationship.
        when (relatedVideoListBean.relationship) {
            0 -> {
                action = 1
                relationship = action
            }
            1 -> {
                action = 0
                relationship = action
            }
            2 -> {
                action = 1
                relationship = 3
            }
            3 -> {
                action = 0
                relationship = 2
            }
        }

        // The flag is set and LOADING is published on the same bean before the request, so the UI
        // can show progress on that item.
        relatedVideoListBean.isRelationShipChanging = true
        relationshipState.value = StateData.success(
            relatedVideoListBean,
            ResourceStatus.LOADING
        )

        relationshipRepository
            .follow(relatedVideoListBean.member_id, action)
            .subscribe(
                object : HttpResult<String>(this) {
                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        // The new relationship is written to the bean only after the server
                        // accepts the request.
                        relatedVideoListBean.relationship = relationship
                        relatedVideoListBean.isRelationShipChanging = false
                        relationshipState.value = StateData.success(
                            relatedVideoListBean,
                            ResourceStatus.FINISH
                        )
                    }

                    override fun onError(apiException: ApiException) {
                        // Handle specific error codes with message resources
                        when (apiException.code) {
                            4051009 -> postCode(R.string.can_not_follow_myself)
                            4051010 -> postCode(R.string.follow_again)
                            4051012 -> postCode(R.string.follow_cancel_again)
                            4051013 -> postCode(R.string.can_not_follow_with_ban)
                            4051014 -> postCode(R.string.follow_ban_again)
                        }
                    }

                    // Restores the old relationship and clears the flag so a retry can pass the
                    // guard, then publishes the bean as FAILED.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        relatedVideoListBean.isRelationShipChanging = false
                        relatedVideoListBean.relationship = oldRelationship
                        relationshipState.value = StateData.create<VideoDetail.RelatedVideoListBean, ResourceStatus>(
                            relatedVideoListBean,
                            ResourceStatus.FAILED
                        )
                    }
                }
            )
    }

    fun updatePraise(isPraise: Boolean, id: Long, position: Int) {
        // isPraise is the requested state: true calls praise and false calls cancelPraise. Both
        // paths publish the same position with FINISH, so the value alone does not say which
        // action succeeded.
        if (isPraise) {
            videoRecommendRepository.praise(id)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        praiseState.value = StateData.success(position,
                            ResourceStatus.FINISH)
                    }

                    // A failed praise publishes nothing, so the row keeps whatever state the
                    // screen showed.
                    override fun onError(apiException: ApiException) {}
                })
        } else {
            videoRecommendRepository.cancelPraise(id)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        praiseState.value = StateData.success(position,
                            ResourceStatus.FINISH)
                    }

                    // A failed cancel likewise publishes nothing.
                    override fun onError(apiException: ApiException) {}
                })
        }
    }

    /**
     * Favorite results are published on the message LiveData, not on the praise one, again
     * carrying the list position.
     */
    fun updateFavorite(isFavorite: Boolean, id: Long, position: Int) {
        // true adds the favorite and false cancels it, and each success path publishes the
        // position with FINISH.
        if (isFavorite) {
            videoRecommendRepository.addFavorite(id)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        messageState.value = StateData.success(position,
                            ResourceStatus.FINISH)
                    }

                    // Failures in either favorite path publish nothing.
                    override fun onError(apiException: ApiException) {}
                })
        } else {
            videoRecommendRepository.cancelFavorite(id)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        messageState.value = StateData.success(position,
                            ResourceStatus.FINISH)
                    }

                    override fun onError(apiException: ApiException) {}
                })
        }
    }

    /**
     * Nothing is saved or restored from the bundle.
     */
    override fun restoreState(bundle: Bundle?) {
    }
}
