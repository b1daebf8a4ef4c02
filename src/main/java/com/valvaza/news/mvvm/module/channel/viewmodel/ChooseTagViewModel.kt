/*
 * Loads the user's tag list and saves the chosen tag ids through ChooseTagRepository, exposing
 * each outcome as read-only LiveData wrapped in StateData with a ResourceStatus. Both calls
 * subscribe with an HttpResult bound to this view model and post results from its callbacks. A
 * failed load posts an empty list with FAILED, except error 1201, which syncs the session and then
 * calls loadTagList again.
 */
package com.valvaza.news.mvvm.module.channel.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mvvm.common.data.model.UserTag
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.ChooseTagRepository

class ChooseTagViewModel(private val chooseTagRepository: ChooseTagRepository) : BaseViewModel() {

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    /**
     * Private mutable holder; observers reach it only through tagList, so they cannot write to it.
     */
    private val tagListData = MutableLiveData<StateData<List<UserTag>, ResourceStatus>>()
    val tagList: LiveData<StateData<List<UserTag>, ResourceStatus>> = tagListData

    private val resultData = MutableLiveData<StateData<String, ResourceStatus>>()
    val result: LiveData<StateData<String, ResourceStatus>> = resultData

    fun loadTagList() {
        chooseTagRepository.getUserTagList()
                .subscribe(object : HttpResult<List<UserTag>>(this) {
                    override fun onError(e: ApiException) {
                        // Error 1201: sync the session first, then load again
                        if (e.code == 1201) {
                            // Nothing is posted while the sync runs; the retried load is what
                            // fills tagListData.
                            ApiSession.syncInBackground(object : ApiSession.SyncListener {
                                override fun onSyncComplete() {
                                    loadTagList()
                                }
                            })
                        } else {
                            tagListData.value = StateData.create(arrayListOf(), ResourceStatus.FAILED)
                        }
                    }

                    override fun onSuccess(data: List<UserTag>) {
                        super.onSuccess(data)
                        tagListData.value = StateData.success(data, ResourceStatus.FINISH)
                    }
                })
    }

    /**
     * Sends the full list of chosen ids; success posts FINISH and any error FAILED, both with an
     * empty string, so observers read only the status.
     */
    fun updateTagList(tagIdList: List<Int>) {
        chooseTagRepository.updateUserTagList(tagIdList)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(data: String) {
                        super.onSuccess(data)
                        resultData.value = StateData.success("", ResourceStatus.FINISH)
                    }

                    override fun onError(e: ApiException) {
                        resultData.value = StateData.message("", ResourceStatus.FAILED)
                    }

                })

    }
}
