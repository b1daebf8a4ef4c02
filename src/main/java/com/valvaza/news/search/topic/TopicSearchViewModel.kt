/*
 * Holds topic-picker and topic-search state for the UI. Each request goes through TopicsRepository
 * and an HttpResult callback that publishes a StateData, pairing data or a message with a
 * ResourceStatus, onto a PageLiveData exposed read-only as LiveData. searchTopics builds the
 * picker list, adding a synthetic id -1 entry for a typed title the results lack; createTopic
 * turns that entry into a real topic; loadSearchTopicPage pages topic search results.
 */
package com.valvaza.news.search.topic

import android.os.Bundle
import androidx.lifecycle.LiveData
import app.state.PageLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mvvm.common.data.model.SearchTopic
import com.valvaza.news.mvvm.common.data.model.SearchTopicEntity
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.TopicsRepository

class TopicSearchViewModel(
    private val repository: TopicsRepository
) : BaseViewModel()
{

    /**
     * Guards createTopic against overlapping requests; cleared on both success and error so a
     * failure does not block later attempts.
     */
    private var creatingTopic = false

    // 创建话题状态
    val isCreatingTopic: Boolean get() = creatingTopic

    // 话题列表 状态
    private val topicListData = PageLiveData<List<Topic>>().apply { asLiveData() }
    val topicList: LiveData<StateData<List<Topic>, ResourceStatus>> = topicListData

    // 创建话题结果
    private val createTopicData = PageLiveData<Topic>().apply { asLiveData() }
    val createTopicResult: LiveData<StateData<Topic, ResourceStatus>> = createTopicData

    // 搜索话题结果
    private val searchTopicData = PageLiveData<SearchTopicEntity>().apply { asLiveData() }
    val searchTopicResult: LiveData<StateData<SearchTopicEntity, ResourceStatus>> = searchTopicData

    /**
     * 创建话题
     * @param title 话题
     */
    fun createTopic(title: String?) {
        if (creatingTopic) return
        creatingTopic = true
        repository.createTopic(title).subscribe(
            object : HttpResult<Topic>(this){

                override fun onSuccess(t: Topic) {
                    super.onSuccess(t)
                    // Cleared before setValue, so an observer that checks isCreatingTopic sees the
                    // request as finished.
                    creatingTopic = false
                    createTopicData.setValue(StateData.success(t, ResourceStatus.FINISH))
                }

                override fun onError(e: ApiException) {
                    creatingTopic = false
                    createTopicData.setValue(StateData.message(e.message, ResourceStatus.FAILED))
                }

            }
        )
    }

    /**
     * 搜索话题列表
     * @param title 搜索关键词
     */
    fun searchTopics(title: String) {
        // Queries of only whitespace are dropped with no state change; the empty query means the
        // default list.
        if (title.isNotEmpty() && title.isBlank()) { return }
        // Only the empty query emits a loading state; results for typed text replace the list
        // directly.
        if (title.isEmpty()) { topicListData.setValue(StateData.ofExtra(ResourceStatus.REFRESHING)) }
        repository.search(title).subscribe(object : HttpResult<List<Topic>>(this){

            override fun onError(e: ApiException) {
                // A failed empty query maps to REFRESH_FAILED, which the fragment turns into the
                // retry view; a typed query gets FAILED.
                topicListData.setValue(StateData
                    .message(e.message, if (title.isEmpty()) ResourceStatus.REFRESH_FAILED else ResourceStatus.FAILED))
            }

            override fun onSuccess(t: List<Topic>) {
                super.onSuccess(t)
                val topics = mutableListOf<Topic>()
                topics.addAll(t)
                if (title.isEmpty() && topics.isEmpty()) {
                    // 话题搜索为空 且 话题为空
                    topicListData.setValue(StateData.ofExtra(ResourceStatus.EMPTY))
                } else if (title.isEmpty() && topics.isNotEmpty()) {
                    // 话题搜索为空 且 话题不为空
                    topicListData.setValue(StateData.success(topics, ResourceStatus.FINISH))
                } else if (topics.isEmpty() && title.isNotEmpty()){
                    // Synthetic entry with id -1 and zero heat; the fragment creates it on tap and
                    // TopicAdapter labels it because it sits at position 0.
                    topics.add(Topic(-1, title, 0L))
                    // 话题搜索不为空 且 话题为空
                    topicListData.setValue(StateData.success(topics, ResourceStatus.FINISH))
                } else if (title.isNotEmpty() && !topics.last().title.equals(title, true)) {
                    topics.add(0, Topic(-1, title, 0L))
                    // 话题搜索不为空 且 话题不为空 且 话题列表最后一个不是当前搜索内容
                    topicListData.setValue(StateData.success(topics, ResourceStatus.FINISH))
                } else {
                    topicListData.setValue(StateData.success(topics, ResourceStatus.FINISH))
                }
            }

        })
    }

    fun loadSearchTopicPage(keyword: String, page: Int, more: Boolean) {
        if (!more) {
            // Only the first page emits LOADING; later pages keep the current list while they
            // load.
            searchTopicData.setValue(StateData.ofExtra(ResourceStatus.LOADING))
        }
        repository.searchTopic(keyword, page).subscribe(
            object : HttpResult<SearchTopicEntity>(this){
                override fun onSuccess(t: SearchTopicEntity) {
                    super.onSuccess(t)
                    val topics = mutableListOf<SearchTopic>()
                    topics.addAll(t.dateList)
                    // Four outcomes by emptiness and page: an empty later page gives NO_MORE,
                    // while a non-empty first page gives FINISH carrying the whole entity, not
                    // just its list.
                    if (topics.isEmpty() && !more) {
                        // 第一页无数据
                        searchTopicData.setValue(StateData.ofExtra(ResourceStatus.EMPTY))
                    } else if (topics.isEmpty() && more) {
                        searchTopicData.setValue(StateData.ofExtra(ResourceStatus.NO_MORE))
                    } else if (topics.isNotEmpty() && !more) {
                        searchTopicData.setValue(StateData.success(t, ResourceStatus.FINISH))
                    } else if (topics.isNotEmpty() && more) {
                        searchTopicData.setValue(StateData.success(t, ResourceStatus.FINISH_MORE))
                    }
                }

                override fun onError(e: ApiException) {
                    // Errors carry no message, only FAILED_MORE for a later page or FAILED for the
                    // first.
                    searchTopicData.setValue(StateData.ofExtra( if (more) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED ))
                }

            }
        )
    }

    override fun restoreState(bundle: Bundle?) {

    }

}
