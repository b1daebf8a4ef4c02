/*
 * Loads pages of 20 recommended relations and publishes each one with a status on a single
 * LiveData, which every loadRecommend call returns. It keeps no state across restores, so
 * restoreState does nothing.
 */
package com.valvaza.news.mvvm.module.relationship.follow

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.FollowRelation
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository

class RecommendViewModel(private val repository: RelationshipRepository)
    : RelationshipViewModel(repository){

  override fun restoreState(bundle: Bundle?) {
  }

  /* ******************************************* Follow list ****************************************** */

  private val listResult = MutableLiveData<StateData<MutableList<FollowRelation>, ResourceStatus>>()

  private var page = 1 // 分页payload参数

  fun loadRecommend(isLoadMore: Boolean): LiveData<StateData<MutableList<FollowRelation>, ResourceStatus>> {
    // A refresh restarts at page 1. Load-more uses the page left by the last non-empty success,
    // and a failure leaves it unchanged so the same page is retried.
    if (!isLoadMore) page = 1
    repository.recommend(page, 20)
        .subscribe(object : HttpResult<MutableList<FollowRelation>>(this) {
           override fun onError(apiException: ApiException) {
            listResult.value = StateData.ofExtra(if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
          }

          override fun onSuccess(list: MutableList<FollowRelation>) {
            super.onSuccess(list)
            // An empty result means EMPTY on a refresh and NO_MORE on a load-more. The page
            // counter moves only after a non-empty page.
            if (list.isEmpty()) {
              listResult.value = StateData.create(list, if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY)
            } else {
              listResult.value = StateData.create(list, if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH)
              page += 1
            }
          }
        })

    return listResult
  }
}
