/*
 * Fetches the video channel list from the repository and exposes the outcome as a Kotlin Result on
 * one LiveData. Each loadChannels call subscribes again and returns the same channelState, so a
 * later result replaces an earlier one for every observer. restoreState keeps nothing.
 */
package com.valvaza.news.mvvm.module.video

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctvideo.entity.VideoChannel
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.VideoRepository

class VideoChannelViewModel(private val videoRepository: VideoRepository) : BaseViewModel() {

    private val channelState = MutableLiveData<Result<List<VideoChannel.VideoChannelsBean>>>()

    fun loadChannels(): LiveData<Result<List<VideoChannel.VideoChannelsBean>>> {
        videoRepository.videoChannelList.subscribe(object :
            HttpResult<List<VideoChannel.VideoChannelsBean>>(this) {
            override fun onFinal() {
                super.onFinal()
            }

            override fun onError(apiException: ApiException) {
                // The ApiException is wrapped as the failure, so observers can branch on isFailure
                // and read the exception.
                channelState.setValue(Result.failure(apiException))
            }

            override fun onSuccess(value: List<VideoChannel.VideoChannelsBean>) {
                super.onSuccess(value)
                channelState.setValue(Result.success(value))
            }
        })
        return channelState
    }

    override fun restoreState(bundle: Bundle?) {

    }
}
