/*
 * Adds favorite and history short-video lists to the recommend view model. It also adds deletion
 * for both and its own replay of the temporary list cache. Each list load posts a loading status
 * to its own LiveData, then subscribes a private callback that maps the response to a status. The
 * status depends on whether the list is empty and whether this was a load-more. Both delete calls
 * report success through the one shared deleteResult. Because of this, an observer cannot tell
 * which kind of deletion finished. The loadTempCache override posts every cached item from
 * currentPosition onward, instead of the short window the parent posts.
 */
package com.valvaza.news.mvvm.module.shortvideo.viewmodel

import androidx.lifecycle.MutableLiveData
import app.observer.DisposableOwner
import app.state.ResourceStatus
import app.state.StateData
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.FavoriteShortVideo
import com.valvaza.news.mvvm.common.data.model.HistoryShortVideo
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.ReportRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository

class ShortVideoCollectionViewModel(
    shortVideoRepository: ShortVideoRepository,
    reportRepository: ReportRepository,
    relationshipRepository: RelationshipRepository
) :
        ShortVideoRecommendViewModel(shortVideoRepository, reportRepository,  relationshipRepository) {

    /**
     * Kept under its own name because the parent's repository field is private and so not
     * reachable here.
     */
    private val repository = shortVideoRepository

    /**
     * Receives the favorite list response and writes to the view model's favoriteResult. The id
     * passed in is not stored or read. Only isLoadMore shapes the posted status.
     */
    private class FavoriteListCallback(
            owner: DisposableOwner,
            private val viewModel: ShortVideoCollectionViewModel,
            private val isLoadMore: Boolean,
            id: Long?
    ) :
            HttpResult<List<FavoriteShortVideo>>(owner) {
        override fun onError(apiException: ApiException) {
            // A failure posts only a status and no data. It is FAILED_MORE for a load-more, so the
            // screen can keep rows it already shows.
            viewModel.favoriteResult.value = StateData.ofExtra(
                    if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED
            )
        }

        override fun onSuccess(value: List<FavoriteShortVideo>) {
            super.onSuccess(value)
            // There are four outcomes. An empty first load gives EMPTY, and an empty load-more
            // gives NO_MORE. A non-empty first load gives FINISH, and a non-empty load-more gives
            // FINISH_MORE. For example, an empty list on a load-more posts NO_MORE with the empty
            // list.
            val status = if (value.isEmpty()) {
                if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
            } else {
                if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
            }
            viewModel.favoriteResult.value =
                    StateData.create(value, status)
        }
    }

    /**
     * Same mapping as FavoriteListCallback, but it writes historyResult. Note the parameter order
     * differs: the id comes before isLoadMore.
     */
    private class HistoryListCallback(
            owner: DisposableOwner,
            private val viewModel: ShortVideoCollectionViewModel,
            id: Long?,
            private val isLoadMore: Boolean
    ) :
            HttpResult<List<HistoryShortVideo>>(owner) {
        override fun onError(apiException: ApiException) {
            viewModel.historyResult.value = StateData.ofExtra(
                    if (isLoadMore) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED
            )
        }

        override fun onSuccess(value: List<HistoryShortVideo>) {
            super.onSuccess(value)
            val status = if (value.isEmpty()) {
                if (isLoadMore) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
            } else {
                if (isLoadMore) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
            }
            viewModel.historyResult.value = StateData.create(value, status)
        }
    }

    /**
     * Both LiveData are written only on the main-thread setter path used by the callbacks. A load
     * posts a LOADING or LOADING_MORE status first, then one of the result statuses.
     */
    val favoriteResult = MutableLiveData<StateData<List<FavoriteShortVideo>, ResourceStatus>>()
    val historyResult = MutableLiveData<StateData<List<HistoryShortVideo>, ResourceStatus>>()

    fun deleteHistory(ids:LongArray){
        // A failure is ignored here, so deleteResult is never set to false. Observers only ever
        // see true.
        repository.deleteHistoryVideo(ids).subscribe(object :HttpResult<String>(this){
            override fun onError(apiException: ApiException) {

            }

            override fun onSuccess(value: String) {
                super.onSuccess(value)
                // deleteHistory and deleteFavorites both set this same LiveData, so one observer
                // serves both.
                deleteResult.value=true
            }
        })
    }
    fun deleteFavorites(ids:LongArray){
        repository.deleteCollectVideo(ids).subscribe(object :HttpResult<String>(this){
            override fun onError(apiException: ApiException) {

            }

            override fun onSuccess(value: String) {
                super.onSuccess(value)
                deleteResult.value=true
            }
        })
    }
    fun loadFavoriteList(isLoadMore:Boolean,id:Long?) {
        // A null id skips the whole load. No loading status is posted and no request is made.
        id?.let {
            favoriteResult.value = StateData.ofExtra(
                if (isLoadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING
            )
            // The current view model is passed both as the disposable owner and as the target of
            // the callback's writes.
            repository.shortCollectVideoList(it)
                    .subscribe(FavoriteListCallback(this, this, isLoadMore,it))
        }
    }
    /**
     * As loadFavoriteList, with a null id nothing is requested and no loading status is posted.
     */
    fun loadHistoryList(isLoadMore:Boolean,id:Long?) {

        id?.let {
            historyResult.value = StateData.ofExtra(
                if (isLoadMore) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING
            )
            // The argument order matches the callback's constructor: the id comes before
            // isLoadMore.
            repository.shortHistoryVideoList(it)
                    .subscribe(HistoryListCallback(this, this,it, isLoadMore))
        }
    }

    override fun loadTempCache() {
        val listFromTabHost = repository.tempListCache
        listFromTabHost?.let {
            // Posts the tail from currentPosition, clamped at 0, to the end. For example, with 10
            // cached items and currentPosition 3, items 3 through 9 are posted (seven items). A
            // null cache posts nothing.
            mutableVideoResult.value = StateData.create(
                    listFromTabHost.subList(if (currentPosition > 0) currentPosition else 0, listFromTabHost.size),
                    ResourceStatus.FINISH
            )
        }

    }

    val deleteResult=MutableLiveData<Boolean>()
}
