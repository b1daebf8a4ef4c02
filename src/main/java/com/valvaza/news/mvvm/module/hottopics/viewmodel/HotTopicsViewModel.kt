/*
 * Fetches hot topics from the repository and publishes the outcome to observers through
 * topicsLiveData as state data paired with a resource status. Calling loadHotTopics starts the
 * request, and its callbacks set the LiveData value.
 */
package com.valvaza.news.mvvm.module.hottopics.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.TopicsRepository

class HotTopicsViewModel(hotTopicsRepository: TopicsRepository) : BaseViewModel() {

    private val repository = hotTopicsRepository
    /**
     * Holds the topic list with FINISH on success, or null data with FAILED on an API error.
     */
    val topicsLiveData = MutableLiveData<StateData<List<Topic>, ResourceStatus>>()

    override fun restoreState(bundle: Bundle?) {
    }
    /**
     * 加载热门专题
     */
    fun loadHotTopics() {
        repository.getTopHotTopicPage(50).subscribe(object : HttpResult<List<Topic>>(this) {
            override fun onError(apiException: ApiException) {
                // The ApiException details are dropped, so observers see only the FAILED status.
                topicsLiveData.value = StateData.create(null, ResourceStatus.FAILED)
            }

            override fun onSuccess(value: List<Topic>) {
                super.onSuccess(value)
                topicsLiveData.value = StateData.create(value, ResourceStatus.FINISH)
            }
        })
    }
}
