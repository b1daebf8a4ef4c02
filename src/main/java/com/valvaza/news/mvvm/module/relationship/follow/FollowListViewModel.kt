/*
 * Loads pages of follow or fans relations for one member, chosen by state restored from a Bundle.
 * Each page and its status go to one shared LiveData. Every loadList call returns that same
 * LiveData, and page advances only after a non-empty page arrives.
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

class FollowListViewModel(private val repository: RelationshipRepository)
    : RelationshipViewModel(repository) {

  /* ******************************************* Follow list ****************************************** */

  private var isFollowList = true // true 查关注列表  false 查 粉丝列表
  private var followListMemberId = -1

  override fun restoreState(bundle: Bundle?) {
    if (bundle != null) {
      // If the bundle lacks these keys, getBoolean gives false and getInt gives 0, so the fans
      // list of member 0 is queried. With no bundle, the defaults true and -1 stay.
      isFollowList = bundle.getBoolean("bundle_key_is_follow_list")
      followListMemberId = bundle.getInt("bundle_key_follow_list_memberId")
    }
  }

  private val listResult = MutableLiveData<StateData<MutableList<FollowRelation>, ResourceStatus>>()

  private var page = 1 // 分页payload参数

  fun loadList(isLoadMore: Boolean): LiveData<StateData<MutableList<FollowRelation>, ResourceStatus>> {
      if (!isLoadMore) {
        page = 1
      }
      // Pages hold 15 items. Example: a refresh loads page 1; 15 items give FINISH and page
      // becomes 2; an empty load-more then gives NO_MORE and page stays 2.
      val req = if (isFollowList) {
          repository.followList(page, 15, followListMemberId)
      } else {
          repository.fansList(page, 15, followListMemberId)
      }
      req.subscribe(object : HttpResult<MutableList<FollowRelation>>(this) {
      override fun onError(apiException: ApiException) {
        // A failed request leaves page unchanged, so the next call asks for the same page again.
        listResult.value = StateData.ofExtra(if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
      }

      override fun onSuccess(list: MutableList<FollowRelation>) {
        super.onSuccess(list)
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
