/*
 * Backs a hot-topics screen with a paged topic feed, a banner and navigation strip, a top-topics
 * list, and per-item like and follow actions, each reported as StateData through LiveData the
 * screen observes. restoreState must run before any load, because pageType and topicId, read from
 * the Bundle, pick every feed request: 4 uses the hot-topic list and its local page cache, any
 * other value uses the detail list for topicId. Banner and navigation data come in two steps:
 * loadLastTopicTopLife publishes the stored copy, then chains loadTopTopicLife. TopTopLifeCallback
 * publishes that fetched copy once each list's images have downloaded.
 */
package com.valvaza.news.mvvm.module.hottopics.viewmodel

import com.valvaza.news.mctutils.AppUtils
import android.os.Bundle

import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.observer.DisposableOwner
import app.state.PageLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel

import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.data.model.TopicTopLife
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.LifeRepository
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.data.repository.TopicsRepository
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity
import com.valvaza.newslite.R

import io.reactivex.disposables.Disposable

/**
 * Every request subscribes an HttpResult owned by this view model and writes its result on the
 * main LiveData value setter, so no state is shared between requests other than the LiveData
 * fields and the entities passed in.
 */
class HotTopicsViewModel2(
    hotTopicsRepository: TopicsRepository,
    lifeRepository: LifeRepository,
    relationshipRepository: RelationshipRepository
) : BaseViewModel() {

    /** Hands a string resource to the screen, which shows it through its messageData observer. */
    private fun showMessage(resId: Int) = postMessage(AppUtils.getString(resId))

    /**
     * Repositories come from the constructor unchanged; the view model holds no other data source.
     */
    private val topicsRepository = hotTopicsRepository
    private val lifeRepository = lifeRepository
    private val relationshipRepository = relationshipRepository

    /**
     * The feed's only writable holder; every load and refresh first sets an in-progress status
     * here, then a data or failure status when its request ends.
     */
    private val topicListEvent = MutableLiveData<StateData<List<TopicListEntity>, ResourceStatus>>().run {
        PageLiveData<List<TopicListEntity>>().also {
            it.asLiveData()
        }
    }

    /**
     * Read-only view of topicListEvent for observers; getPreviewTopicList also reads its current
     * value.
     */
    val topicListLiveData: LiveData<StateData<List<TopicListEntity>, ResourceStatus>> = topicListEvent

    /**
     * In the shown code only likeTopicState and cancelLikeState are written: data is the adapter
     * position passed in, extra is true on success.
     */
    val likeTopicState = MutableLiveData<StateData<Int, Boolean>>()
    val cancelLikeState = MutableLiveData<StateData<Int, Boolean>>()
    val followState = MutableLiveData<StateData<Int, Boolean>>()
    val collectState = MutableLiveData<StateData<Int, Boolean>>()
    val cancelCollectState = MutableLiveData<StateData<Int, Boolean>>()
    val deleteState = MutableLiveData<StateData<Int, Boolean>>()

    val shieldState = MutableLiveData<StateData<Int, Boolean>>()

    /**
     * Set only by restoreState; read back through getChannelType.
     */
    private var listType = 0
    /**
     * 4 selects the hot-topic feed and enables the page cache; any other value selects the detail
     * feed for topicId.
     */
    private var pageType = 4
    var topicTitle = ""
        private set
    var topicId = 0L
        private set

    val bannerListData = MutableLiveData<StateData<List<LifeBannerEntity>, ResourceStatus>>()

    val navigationListData = MutableLiveData<StateData<List<LifeBannerEntity>, ResourceStatus>>()

    val topTopicsData = MutableLiveData<StateData<List<Topic>, ResourceStatus>>()

    private val relationshipState = PageLiveData<TopicListEntity>().apply { asLiveData() }

    val relationshipStateLiveData: LiveData<StateData<TopicListEntity, ResourceStatus>> = relationshipState


    /**
     * A null Bundle leaves the defaults 0, 4, 0L and "". A Bundle without "topic_page_type" also
     * gives 4, while absent int and long keys give 0 from Bundle's own defaults.
     */
    override fun restoreState(bundle: Bundle?) {
        listType = bundle?.getInt("topic_list_type") ?: 0
        pageType = bundle?.getInt("topic_page_type", 4) ?: 4
        topicId = bundle?.getLong("topic_id") ?: 0L
        topicTitle = bundle?.getString("topic_title") ?: ""
    }

    /**
     * Publishes REFRESHING, then the fetched page with REFRESH_EMPTY or REFRESH_FINISH, or
     * REFRESH_FAILED with no data. pageSize reaches only the hot-topic request; the detail request
     * never receives it, and both send an empty heat value.
     */
    fun refreshTopicList(page: Int, releaseTime: String = "", pageSize: Int = 0) {
        topicListEvent.value = StateData.ofExtra(ResourceStatus.REFRESHING)
        if (pageType == 4) {
            topicsRepository.getHotTopicsListData(releaseTime, page, "", pageSize)
                .subscribe(object : HttpResult<List<TopicListEntity>>(this) {
                    override fun onSuccess(t: List<TopicListEntity>) {
                        super.onSuccess(t)
                        topicListEvent.value =
                            StateData.create(
                                t,
                                if (t.isEmpty()) ResourceStatus.REFRESH_EMPTY else ResourceStatus.REFRESH_FINISH
                            )
                    }

                    override fun onError(apiException: ApiException) {
                        topicListEvent.value = StateData.ofExtra(ResourceStatus.REFRESH_FAILED)
                    }
                })
        } else {
            topicsRepository.getTopicDetailListData(topicId, releaseTime, page, "")
                .subscribe(object : HttpResult<List<TopicListEntity>>(this) {
                    override fun onSuccess(t: List<TopicListEntity>) {
                        super.onSuccess(t)
                        topicListEvent.value =
                            StateData.create(
                                t,
                                if (t.isEmpty()) ResourceStatus.REFRESH_EMPTY else ResourceStatus.REFRESH_FINISH
                            )
                    }

                    override fun onError(apiException: ApiException) {
                        topicListEvent.value = StateData.ofExtra(ResourceStatus.REFRESH_FAILED)
                    }
                })
        }
    }

    /**
     * Only the hot-topic feed has a page cache: other page types get FAILED at once without a
     * request. An empty cached page is also reported as FAILED, not EMPTY, so observers cannot
     * tell a miss from an error.
     */
    fun loadTopicListCache(page: Int) {
        topicListEvent.value = StateData.ofExtra(ResourceStatus.LOADING)
        if (pageType == 4) {
            topicsRepository.getTopicListCache(page)
                .subscribe(object : HttpResult<List<TopicListEntity>>(this) {
                    override fun onSuccess(t: List<TopicListEntity>) {
                        super.onSuccess(t)
                        if (t.isNotEmpty()) {
                            topicListEvent.value = StateData.create(t, ResourceStatus.FINISH)
                        } else {
                            topicListEvent.value = StateData.ofExtra(ResourceStatus.FAILED)
                        }
                    }

                    override fun onError(apiException: ApiException) {
                        topicListEvent.value = StateData.ofExtra(ResourceStatus.FAILED)
                    }
                })
        } else {
            topicListEvent.value = StateData.ofExtra(ResourceStatus.FAILED)
        }
    }

    /**
     * forceLoad picks the "more" set of statuses for a next page. An empty result gives NO_MORE
     * with forceLoad and EMPTY without it, data gives FINISH_MORE or FINISH, and an error gives
     * FAILED_MORE or FAILED.
     */
    fun loadTopicList(
        releaseTime: String = "",
        page: Int,
        forceLoad: Boolean,
        showHeatValue: String = "",
        pageIndex: Int = -1
    ) {
        topicListEvent.value =
            StateData.ofExtra(
                if (forceLoad) ResourceStatus.LOADING_MORE else ResourceStatus.LOADING
            )
        if (pageType == 4) {
            // pageIndex is forwarded only here; the detail branch below ignores it.
            topicsRepository.getHotTopicsListData(releaseTime, page, showHeatValue, pageIndex)
                .subscribe(object : HttpResult<List<TopicListEntity>>(this) {
                    override fun onSuccess(t: List<TopicListEntity>) {
                        super.onSuccess(t)
                        topicListEvent.value =
                            StateData.create(
                                t,
                                if (t.isEmpty()) {
                                    if (forceLoad) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                                } else {
                                    if (forceLoad) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                                }
                            )
                    }

                    override fun onError(apiException: ApiException) {
                        topicListEvent.value = StateData.ofExtra(if (forceLoad) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }

                })
        } else {
            topicsRepository.getTopicDetailListData(topicId, releaseTime, page, showHeatValue)
                .subscribe(object : HttpResult<List<TopicListEntity>>(this) {
                    override fun onSuccess(t: List<TopicListEntity>) {
                        super.onSuccess(t)
                        topicListEvent.value =
                            StateData.create(
                                t,
                                if (t.isEmpty()) {
                                    if (forceLoad) ResourceStatus.NO_MORE else ResourceStatus.EMPTY
                                } else {
                                    if (forceLoad) ResourceStatus.FINISH_MORE else ResourceStatus.FINISH
                                }
                            )
                    }

                    override fun onError(apiException: ApiException) {
                        topicListEvent.value = StateData.ofExtra(if (forceLoad) ResourceStatus.FAILED_MORE else ResourceStatus.FAILED)
                    }

                })
        }
    }

    /**
     * Mirrors loadTopicListCache: only page type 4 writes a cache, and it passes a new mutable
     * copy, so later changes to dataList do not reach the saved list.
     */
    fun saveTopicListCache(page: Int, dataList: List<TopicListEntity>) {
        if (pageType == 4) {
            topicsRepository.saveTopicListCache(page, dataList.toMutableList())
        }
    }

    /**
     * Result handling is in TopTopLifeCallback, which writes bannerListData and navigationListData
     * and stores what it fetched.
     */
    fun loadTopTopicLife() {
        lifeRepository.queryTopicTopLife().subscribe(TopTopLifeCallback(this))
    }

    /**
     * Reads the copy that TopTopLifeCallback stores with updateLastTopicTopLifeCache. A null
     * result, a null list or an error publishes FAILED for the affected list, so both LiveData get
     * a value before the fresh request starts.
     */
    fun loadLastTopicTopLife() {
        lifeRepository.queryLastTopicTopLife()
            .subscribe(object : HttpResult<TopicTopLife?>(this) {
                override fun onSuccess(t: TopicTopLife?) {
                    super.onSuccess(t)
                    if (t == null) {
                        bannerListData.value = StateData.create(null, ResourceStatus.FAILED)
                        navigationListData.value = StateData.create(null, ResourceStatus.FAILED)
                    } else {
                        if (t.bannerList == null) {
                            bannerListData.value = StateData.create(null, ResourceStatus.FAILED)
                        } else {
                            bannerListData.value = StateData.create(t.bannerList, ResourceStatus.FINISH)
                        }
                        if (t.navigation == null) {
                            navigationListData.value = StateData.create(null, ResourceStatus.FAILED)
                        } else {
                            navigationListData.value = StateData.create(t.navigation, ResourceStatus.FINISH)
                        }
                    }
                }

                override fun onError(apiException: ApiException) {
                    bannerListData.value = StateData.create(null, ResourceStatus.FAILED)
                    navigationListData.value = StateData.create(null, ResourceStatus.FAILED)
                }

                // Chains the fresh request from this callback, so the fetched lists are set after
                // the stored ones and replace them.
                override fun onFinal() {
                    super.onFinal()
                    loadTopTopicLife()
                }

            })
    }

    /**
     * Asks for 10 topics. A null result or an error posts nothing, so topTopicsData keeps its last
     * value and never gets a failure status.
     */
    fun loadHotTopics() {
        topicsRepository.getTopHotTopicPage(10).subscribe(object : HttpResult<List<Topic>?>(this) {

            override fun onSuccess(t: List<Topic>?) {
                super.onSuccess(t)
                if (t != null) {
                    topTopicsData.value = StateData.create(t, ResourceStatus.FINISH)
                }
            }

            override fun onError(apiException: ApiException) {
            }


        })
    }

    /**
     * Type 5 goes through doLike with like set to true and the type; every other type uses
     * doLikeArticle(id, 1). Both publish the position with true on success and the position with
     * false on error.
     */
    fun likeTopic(id: Long, type: Int, position: Int) {
        if (type != 5) {
            topicsRepository.doLikeArticle(id, 1)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(t: String) {
                        super.onSuccess(t)
                        likeTopicState.value = StateData.create(position, true)
                    }

                    override fun onError(apiException: ApiException) {
                        likeTopicState.value = StateData.create(position, false)
                    }
                })
        } else {
            topicsRepository.doLike(id, true, type).subscribe(object : HttpResult<String>(this) {
                override fun onSuccess(t: String) {
                    super.onSuccess(t)
                    likeTopicState.value = StateData.create(position, true)
                }

                override fun onError(apiException: ApiException) {
                    likeTopicState.value = StateData.create(position, false)
                }
            })
        }
    }

    /**
     * Same routing as likeTopic with like set to false. On error only the false flag is published,
     * with no position attached.
     */
    fun cancelLikeTopic(id: Long, type: Int, position: Int) {
        if (type != 5) {
            topicsRepository.doCancelLikeArticle(id, 1)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(t: String) {
                        super.onSuccess(t)
                        cancelLikeState.value = StateData.create(position, true)
                    }

                    override fun onError(apiException: ApiException) {
                        cancelLikeState.value = StateData.ofExtra(false)
                    }
                })
        } else {
            topicsRepository.doLike(id, false, type)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onSuccess(t: String) {
                        super.onSuccess(t)
                        cancelLikeState.value = StateData.create(position, true)
                    }

                    override fun onError(apiException: ApiException) {
                        cancelLikeState.value = StateData.ofExtra(false)
                    }
                })
        }
    }

    /**
     * isRelationShipChanging blocks a second request for the same entity until the first one ends.
     * Relationship 0 or 2 sends a follow and becomes 1 or 3; 1 or 3 sends an unfollow and becomes
     * 0 or 2. For example, 2 sends follow(author_id, 1) and becomes 3 on success.
     */
    fun toggleRelationship(entity: TopicListEntity) {
        if (entity.isRelationShipChanging) {
            return
        }
        var isFollow = 0
        val newRelationship: Int
        val oldRelationship = entity.relationship
        when (entity.relationship) {
            0 -> {
                newRelationship = 1
                isFollow = 1
            }
            1 ->
                newRelationship = 0
            2 -> {
                newRelationship = 3
                isFollow = 1
            }
            3 ->
                newRelationship = 2
            else -> newRelationship = oldRelationship
        }
        // The new relationship is written only on success; until then observers see the old value
        // with LOADING.
        entity.isRelationShipChanging = true
        relationshipState.value = StateData.create(entity, ResourceStatus.LOADING)
        relationshipRepository.follow(entity.author_id, isFollow)
            .subscribe(object : HttpResult<String>(this) {
                override fun onSuccess(t: String) {
                    super.onSuccess(t)
                    entity.isRelationShipChanging = false
                    entity.relationship = newRelationship
                    relationshipState.value = StateData.create(entity, ResourceStatus.FINISH)
                }

                // Maps known server codes to string resources through showMessage; any other code
                // shows nothing here.
                override fun onError(apiException: ApiException) {
                    when (apiException.code) {
                        4051009 -> showMessage(R.string.can_not_follow_myself)
                        4051012 -> showMessage(R.string.follow_cancel_again)
                        4051010 -> showMessage(R.string.follow_again)
                        4051013 -> showMessage(R.string.can_not_follow_with_ban)
                        4051014 -> showMessage(R.string.follow_ban_again)
                    }
                }

                // Clearing the flag and publishing FAILED happen only in this Throwable overload;
                // it restores oldRelationship, which the flow never changed before success.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    entity.isRelationShipChanging = false
                    entity.relationship = oldRelationship
                    relationshipState.value = StateData.create(entity, ResourceStatus.FAILED)
                }

            })
    }

    fun getPageType(): Int {
        return pageType
    }

    /**
     * Returns topicId as set by restoreState and changes no state.
     */
    fun onEditingStarted(): Long {
        return topicId
    }

    fun getChannelType(): Int {
        return listType
    }

    /**
     * Copies at most the first 10 items of the feed's current value: 25 items give 10, 4 give 4,
     * and a null value or null data gives an empty list. It is a new list, so the caller's changes
     * do not touch the LiveData's data.
     */
    fun getPreviewTopicList(): List<TopicListEntity> {
        val list = mutableListOf<TopicListEntity>()
        topicListLiveData.value?.data?.let {
            if (it.size > 10) {
                list.addAll(it.subList(0, 10))
            } else {
                list.addAll(it)
            }
        }
        return list
    }

    /**
     * A null result or a null list publishes nothing, unlike loadLastTopicTopLife, which posts
     * FAILED. An empty list is published with FINISH at once and stored.
     */
    inner class TopTopLifeCallback(owner: DisposableOwner) : HttpResult<TopicTopLife?>(owner) {
        override fun onSuccess(t: TopicTopLife?) {
            super.onSuccess(t)
            if (t != null) {
                //banner 列表
                if (t.bannerList != null) {
                    if (t.bannerList.isEmpty()) {
                        bannerListData.value = StateData.create(t.bannerList, ResourceStatus.FINISH)
                        lifeRepository.updateLastTopicTopLifeCache(t)
                    } else {
                        // A non-empty list is published only after every image's Consumer has run.
                        // With 3 banners, the third completion, in any order, stores t and
                        // publishes FINISH; if one download never calls back, nothing is
                        // published.
                        val size = t.bannerList.size
                        var currentSize = 0
                        for (l in t.bannerList) {
                            // Declared before the call so the lambda can dispose its own download;
                            // if the Consumer runs before downLoadImage returns, it is still null
                            // and the safe call skips disposal.
                            var disposable: Disposable? = null
                            disposable = lifeRepository.downLoadImage(l.imageUrl,
                                "topicBanner" + l.id,
                                Consumer {
                                    // Replaces each item's imageUrl with the value the download
                                    // returns, so both the stored copy and the published list
                                    // carry it.
                                    l.imageUrl = it
                                    ++currentSize
                                    if (currentSize == size) {
                                        // Stores the whole t, so when both lists are non-empty the
                                        // store is written once per list, and the first write may
                                        // carry the other list's earlier imageUrl values.
                                        lifeRepository.updateLastTopicTopLifeCache(t)
                                        bannerListData.value = StateData.create(t.bannerList, ResourceStatus.FINISH)
                                    }
                                    disposable?.dispose()
                                })
                        }
                    }
                }

                //navigation 列表
                if (t.navigation != null) {
                    if (t.navigation.isEmpty()) {
                        navigationListData.value = StateData.create(t.navigation, ResourceStatus.FINISH)
                        lifeRepository.updateLastTopicTopLifeCache(t)
                    } else {
                        val size = t.navigation.size
                        var currentSize = 0
                        for (l in t.navigation) {
                            // Same counting scheme as the banner loop, with its own size and
                            // counter, keyed by the "topicNavigation" prefix instead of
                            // "topicBanner".
                            var disposable: Disposable? = null
                            disposable = lifeRepository.downLoadImage(l.imageUrl,
                                "topicNavigation" + l.id,
                                Consumer {
                                    l.imageUrl = it
                                    ++currentSize
                                    if (currentSize == size) {
                                        lifeRepository.updateLastTopicTopLifeCache(t)
                                        navigationListData.value = StateData.create(t.navigation, ResourceStatus.FINISH)
                                    }
                                    disposable?.dispose()
                                })
                        }
                    }
                }
            }
        }

        /**
         * Errors publish nothing, so the banner and navigation values set by loadLastTopicTopLife
         * stay on screen.
         */
        override fun onError(apiException: ApiException) {
        }
    }
}
