/*
 * Drives a recommended-dynamics feed. loadRecommendDynamic pages items from NewsRepository, like
 * and cancelLike send like toggles, and toggleFollow follows or unfollows an item's author through
 * RelationshipRepository. Results go to LiveData the UI observes; like results carry the list
 * position so only that row needs updating. The feed request uses recommendDynamicId, which only
 * restoreState sets, so restoreState must run before the first load. toggleFollow changes the
 * passed entity in place and posts that same instance.
 */
package com.valvaza.news.mvvm.module.news.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel

import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.module.news.entity.RecommendDynamicListEntity
import com.valvaza.newslite.R

class RecommendDynamicViewModel(
    private val newsRepository: NewsRepository,
    private val relationshipRepository: RelationshipRepository
) : BaseViewModel() {
    private val _recommendListLiveData = MutableLiveData<StateData<MutableList<RecommendDynamicListEntity>, ResourceStatus>>()
    val recommendListLiveData: LiveData<StateData<MutableList<RecommendDynamicListEntity>, ResourceStatus>> = _recommendListLiveData

    /**
     * Publicly mutable. On success the data is the row position and the extra is true; on failure
     * only the extra false is set.
     */
    val likeResult = MutableLiveData<StateData<Int, Boolean>>()
    val cancelLikeResult = MutableLiveData<StateData<Int, Boolean>>()

    private val _followResultLiveData = MutableLiveData<StateData<RecommendDynamicListEntity, ResourceStatus>>()
    val followResultLiveData: LiveData<StateData<RecommendDynamicListEntity, ResourceStatus>> = _followResultLiveData

    /**
     * Stays -1 until restoreState assigns it from the bundle.
     */
    public var recommendDynamicId: Long = -1
        private set

    fun loadRecommendDynamic(cursor: Long, isLoadMore: Boolean) {
        // Only the first page posts LOADING, so a load-more keeps the current list on screen.
        if (!isLoadMore) {
            _recommendListLiveData.value = StateData.ofExtra(ResourceStatus.LOADING)
        }
        newsRepository.getRecommendDynamic(recommendDynamicId, cursor)
            .subscribe(object : HttpResult<MutableList<RecommendDynamicListEntity>>(this) {
                override fun onSuccess(value: MutableList<RecommendDynamicListEntity>) {
                    super.onSuccess(value)
                    // The status depends on emptiness and paging mode. An empty first page gives
                    // EMPTY and an empty load-more gives NO_MORE; a non-empty result gives FINISH
                    // or FINISH_MORE.
                    val status = if (value.isEmpty()) {
                        if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                    } else {
                        if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                    }
                    _recommendListLiveData.value = StateData.success(value, status)
                }

                override fun onError(apiException: ApiException) {
                    _recommendListLiveData.value = StateData.ofExtra(
                        if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED
                    )
                }
            })
    }

    /**
     * pos is not sent to the server; it is echoed back in likeResult so the caller can find the
     * liked row.
     */
    fun like(articleId: Long, memberId: Long, source: Int, pos: Int) {
        newsRepository.doLike(articleId, true, source).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
                likeResult.value = StateData.success(pos, true)
            }

            override fun onError(apiException: ApiException) {
                likeResult.value = StateData.ofExtra(false)
            }
        })
    }

    fun cancelLike(articleId: Long, memberId: Long, source: Int, pos: Int) {
        newsRepository.doLike(articleId, false, source).subscribe(object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
                cancelLikeResult.value = StateData.success(pos, true)
            }

            override fun onError(apiException: ApiException) {
                cancelLikeResult.value = StateData.ofExtra(false)
            }
        })
    }


    fun toggleFollow(page: RecommendDynamicListEntity) {
        // isChanging drops repeated taps while a request for this page is in flight. It is set
        // below and cleared in the success and Throwable callbacks.
        if (page.isChanging) {
            return
        }

        var isFollow = 0
        val originRelationship: Int = page.relationship
        var relationship = originRelationship

        // Same transitions as the menu view model: 0 and 2 follow to 1 and 3, and 1 and 3 unfollow
        // to 0 and 2. Other codes keep their value and send isFollow 0.
        when (page.relationship) {
            0 -> {
                relationship = 1
                isFollow = 1
            }

            1 -> {
                relationship = 0
                isFollow = 0
            }

            2 -> {
                relationship = 3
                isFollow = 1
            }

            3 -> {
                relationship = 2
                isFollow = 0
            }

            else -> {

            }
        }
        page.isChanging = true
        // Posts the same page instance with LOADING so the row can show progress before the
        // request completes.
        _followResultLiveData.value = StateData.success(page, ResourceStatus.LOADING)

        val myRelationship = relationship
        relationshipRepository.follow(page.member_id, isFollow)
            .subscribe(object : HttpResult<String>(this) {
                override fun onSuccess(value: String) {
                    super.onSuccess(value)
                    // The new relationship is written only after the server accepts the change.
                    page.relationship = (myRelationship)
                    page.isChanging = (false)
                    _followResultLiveData.value = StateData.success(page, ResourceStatus.FINISH)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    page.isChanging = (false)
                    // Resets to the code read before the request, and the cleared flag allows a
                    // new tap.
                    page.relationship = (originRelationship)
                    _followResultLiveData.value = StateData.create(page, ResourceStatus.FAILED)
                }

                override fun onError(apiException: ApiException) {
                    // Known follow error codes are posted as string resources through postCode;
                    // unknown codes post nothing.
                    when (apiException.code) {
                        4051009 -> postCode(R.string.can_not_follow_myself)
                        4051010 -> postCode(R.string.follow_again)
                        4051012 -> postCode(R.string.follow_cancel_again)
                        4051013 -> postCode(R.string.can_not_follow_with_ban)
                        4051014 -> postCode(R.string.follow_ban_again)
                    }
                }

            })
    }

    override fun restoreState(bundle: Bundle?) {
        // A null bundle gives -1, but a bundle without the key gives getLong's default of 0.
        recommendDynamicId = bundle?.getLong("recommend_dynamic_id") ?: -1
    }
}
