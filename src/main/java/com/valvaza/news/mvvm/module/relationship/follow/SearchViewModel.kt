/*
 * Runs a paged member search for a keyword restored from a Bundle and publishes pages of 20 with a
 * status on one shared LiveData. Besides the empty and finished statuses, it ends paging after a
 * short page or once 100 results have been counted. A search started without isLoadMore resets
 * both the page and the count.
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

class SearchViewModel(private val repository: RelationshipRepository)
    : RelationshipViewModel(repository) {

    /**
     * Set only by restoreState with a non-null bundle, so search must not run before that or
     * reading the field throws. A missing key gives an empty keyword.
     */
    private lateinit var keyword: String

    /* ******************************************* Follow list ****************************************** */

    override fun restoreState(bundle: Bundle?) {
      if (bundle != null) {
        keyword = bundle.getString("search_keyword")?:""
      }
    }

    private val listResult = MutableLiveData<StateData<MutableList<FollowRelation>, ResourceStatus>>()

    private var page = 1 // 分页payload参数
    /**
     * Running count of loaded results, capped at 100; it is reset, with page, when a search
     * starts without isLoadMore.
     */
    private var loadedCount = 0

    fun search(isLoadMore: Boolean): LiveData<StateData<MutableList<FollowRelation>, ResourceStatus>> {
        if (!isLoadMore) {
            page = 1
            loadedCount = 0
        }
        // Each request asks for 20 results on the current page; a failure leaves page and
        // loadedCount unchanged for a retry.
        repository.search(keyword, page, 20)
            .subscribe(object : HttpResult<MutableList<FollowRelation>>(this) {
                override fun onError(apiException: ApiException) {
                    listResult.value = StateData.ofExtra(if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                }

                override fun onSuccess(list: MutableList<FollowRelation>) {
                    super.onSuccess(list)
                    if (list.isEmpty()) {
                        listResult.value = StateData.create(list, if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY)
                    } else {
                        listResult.value = StateData.create(list, if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH)
                        loadedCount += list.size
                        loadedCount = loadedCount.coerceAtMost(100)
                        // Examples: a 13-item page stops paging. With 90 already loaded, a 20-item
                        // page makes 110, which is capped to 100 and also stops paging. In both
                        // cases a NO_MORE value with no list is set right after the FINISH value.
                        if (list.size < 20 || loadedCount == 100) {
                            listResult.value = StateData.ofExtra(ResourceStatus.NO_MORE)
                        }
                        page += 1
                    }
                }
            })

        return listResult
    }
}
