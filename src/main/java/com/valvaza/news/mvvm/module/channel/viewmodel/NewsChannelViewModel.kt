/*
 * Loads the default news channels and saves the user's chosen channel ids through
 * NewsChannelRepository, posting each outcome as StateData tagged FINISH or FAILED. Unlike the tag
 * flow, errors get no retry, and both results are exposed as MutableLiveData, so callers can also
 * set them.
 */
package com.valvaza.news.mvvm.module.channel.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.NewsChannelRepository
import com.valvaza.news.mvvm.module.channel.entity.NewsChannelName

class NewsChannelViewModel(private val newsChannelRepository: NewsChannelRepository) : BaseViewModel() {
    override fun restoreState(savedInstanceState: Bundle?) {
    }

    /**
     * A failed load sets an empty list with FAILED rather than leaving the data null.
     */
    val channelListData = MutableLiveData<StateData<List<NewsChannelName>, ResourceStatus>>()
    val updateResultData = MutableLiveData<StateData<String, ResourceStatus>>()

    fun loadDefaultChannels() {
        newsChannelRepository.getDefaultChannel()
                .subscribe(object : HttpResult<List<NewsChannelName>>(this) {
                    override fun onSuccess(data: List<NewsChannelName>) {
                        super.onSuccess(data)
                        channelListData.value = StateData.success(data, ResourceStatus.FINISH)
                    }

                    override fun onError(e: ApiException) {
                        channelListData.value = StateData.create(arrayListOf(), ResourceStatus.FAILED)
                    }
                })
    }

    /**
     * The string payload is always empty; only the ResourceStatus tells success from failure.
     */
    fun updateChannelList(channelIdList:List<Int>){
        newsChannelRepository.updateChannelList(channelIdList)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(data: String) {
                        super.onSuccess(data)
                        updateResultData.value = StateData.success("",ResourceStatus.FINISH)
                    }

                    override fun onError(e: ApiException) {
                        updateResultData.value = StateData.success("", ResourceStatus.FAILED)
                    }
                })
    }
}
