/*
 * ViewModel that asks ShortVideoRepository whether a title and its topics pass a content check,
 * and reports the verdict through checkResult. checkContent first cancels any earlier check and
 * then emits LOADING. It keeps the new subscription so a later call or disposeCheck can cancel it.
 * Outcomes are FAILED with true for a block word, FAILED with false for blocked topics, FINISH on
 * pass, and REFRESH_FAILED on error. getNeedShowTopicGuide is a separate one-shot query.
 */
package com.valvaza.news.mvvm.module.publish.video

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.PageLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.CheckBlockResponse
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.common.data.repository.ShortVideoRepository
import io.reactivex.disposables.Disposable

class VideoTitleViewModel(private val shortVideoRepository: ShortVideoRepository,
                          newsRepository: NewsRepository) : BaseViewModel() {
    override fun restoreState(savedInstanceState: Bundle?) {
    }

    private var disposable: Disposable? = null

    /**
     * Private mutable state; observers only see the read-only checkResult view below.
     */
    private val checkState = PageLiveData<Boolean>().apply { asLiveData() }
    val checkResult: LiveData<StateData<Boolean, ResourceStatus>> = checkState

    fun disposeCheck() {
        // After cancelling, the field is cleared, so a second call finds nothing to do.
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
            disposable = null
        }
    }

    fun checkContent(content: String?, topicList: MutableList<Topic>?) {
        disposeCheck()
        checkState.value = StateData.ofExtra(ResourceStatus.LOADING)
        shortVideoRepository.checkContentValid(content, topicList).subscribe(object : HttpResult<CheckBlockResponse>(this) {
            override fun onSuccess(value: CheckBlockResponse) {
                super.onSuccess(value)
                // A block word wins over blocked topics: a response with both yields FAILED
                // carrying true.
                if (value.isBlockWord) {
                    checkState.value = StateData.create(true, ResourceStatus.FAILED)
                } else {
                    // A null list gives null == false, which is false, and an empty list also
                    // gives false, so both reach FINISH; only a non-empty list yields FAILED
                    // carrying false.
                    if (value.blockTopicList?.isNullOrEmpty() == false) {
                        checkState.value = StateData.create(false, ResourceStatus.FAILED)
                    } else {
                        checkState.value = StateData.ofExtra(ResourceStatus.FINISH)
                    }
                }
            }

            override fun onError(apiException: ApiException) {
                // A request error is told apart from a blocked result by REFRESH_FAILED, not by
                // the Boolean.
                checkState.value = StateData.create(false, ResourceStatus.REFRESH_FAILED)
            }

            override fun onSubscribe(d: Disposable) {
                // Stored before calling super so disposeCheck can cancel this request if a newer
                // check starts.
                disposable = d
                super.onSubscribe(d)
            }
        })
    }


    /**
     * Builds a new LiveData on every call, so callers must observe the returned instance; on error
     * it never receives a value.
     */
    fun getNeedShowTopicGuide(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        shortVideoRepository.isNeedShowTopicGuide().subscribe(object : HttpResult<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                super.onSuccess(result)
                liveData.value = result
                if (result) {
                    shortVideoRepository.updateNeedShowTopicGuide()
                }
            }

            override fun onError(apiException: ApiException) {
            }
        })
        return liveData
    }

}
