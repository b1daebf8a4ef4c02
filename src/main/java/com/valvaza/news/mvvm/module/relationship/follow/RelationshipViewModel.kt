/*
 * Base class for the relationship view models. It holds the follow-toggle flow and its result
 * LiveData, while subclasses supply restoreState and their own list loading. toggleFollow changes
 * the FollowRelation it is given in place: it marks the item changing, emits LOADING, then commits
 * or rolls back the relationship when the request ends. Any list holding that same object sees the
 * change.
 */
package com.valvaza.news.mvvm.module.relationship.follow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.FollowRelation
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.newslite.R

abstract class RelationshipViewModel(private val repository: RelationshipRepository) : BaseViewModel() {


  /* ******************************************* Follow State ****************************************** */

  private val resultLiveData = MutableLiveData<StateData<FollowRelation, ResourceStatus>>()
  val result: LiveData<StateData<FollowRelation, ResourceStatus>> = resultLiveData

  fun toggleFollow(followRelation: FollowRelation) {
    val mOriginalState = followRelation.relationship
    var mFollowState = mOriginalState
    var mAutoFollow = 0
    // 根据当前关系计算目标关系及关注请求参数
    when (followRelation.relationship) {
      0 -> {
        mFollowState = 1
        mAutoFollow = 1
      }
      1 -> {
        mFollowState = 0
        mAutoFollow = 0
      }
      2 -> {
        mFollowState = 3
        mAutoFollow = 1
      }
      3 -> {
        mFollowState = 2
        mAutoFollow = 0
      }
    }
    // Set before the request, so the adapter disables the button until a result arrives.
    followRelation.isChanging = true
    resultLiveData.setValue(StateData.create(followRelation, ResourceStatus.LOADING))

    repository.follow(followRelation.memberId, mAutoFollow)
        .subscribe(object : HttpResult<String>(this) {
          override fun onError(apiException: ApiException) {
            // Each of these five API codes posts its own string resource; any other code posts
            // nothing here.
            when (apiException.code) {
              4051009 -> postCode(R.string.can_not_follow_myself)
              4051010 -> postCode(R.string.follow_again)
              4051012 -> postCode(R.string.follow_cancel_again)
              4051013 -> postCode(R.string.can_not_follow_with_ban)
              4051014 -> postCode(R.string.follow_ban_again)
            }
          }

          override fun onSuccess(value: String) {
            super.onSuccess(value)
            followRelation.relationship = mFollowState
            followRelation.isChanging = false
            resultLiveData.setValue(StateData.create(followRelation, ResourceStatus.FINISH))
          }

          override fun onError(throwable: Throwable) {
            super.onError(throwable)
            followRelation.isChanging = false
            // Puts back the relationship captured before the request and clears isChanging, so the
            // row becomes tappable again.
            followRelation.relationship = mOriginalState
            resultLiveData.setValue(StateData.create(followRelation, ResourceStatus.FAILED))
          }

        })

  }
}
