/*
 * Backs the news-feed publish screen: it restores a topic or a cached draft passed in a Bundle,
 * tracks whether the editor holds any draft content, and publishes a post. Callers run
 * restoreState first, then loadTopic and loadRestoredDraft. A topic in the bundle wipes the draft
 * cache and stops draft restoring, so loadTopic must run before loadRestoredDraft for that to take
 * effect. updateDraft fills an in-memory draft that saveDraft writes to the cache. publish uploads
 * any images through aliyunFileRepository, then sends the request through publishRepository and
 * reports the outcome on resultState.
 */
package com.valvaza.news.mvvm.module.publish.newsfeed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.PageLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctnews.bean.PopGuideEntity
import com.valvaza.news.mctnews.utils.GuidePopManager
import com.valvaza.news.mctrelease.entity.LifeImageEntity
import com.valvaza.news.mctrelease.entity.ReleaseEntity
import com.valvaza.news.mctrelease.entity.UploadResultEntity
import com.valvaza.news.mvvm.common.data.model.PublishNewsFeedRequest
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.AliyunFileRepository
import com.valvaza.news.mvvm.common.data.repository.PublishRepository

class PublishNewsFeedViewModel(
    private val publishRepository: PublishRepository,
    private val aliyunFileRepository: AliyunFileRepository
) : BaseViewModel() {
    private val mutableHasData = MutableLiveData<Boolean>()
    val hasData: LiveData<Boolean>
        get() = mutableHasData
    /**
     * Carries the publish outcome: success with FINISH, or the error message with FAILED from
     * either the upload or the publish call.
     */
    private val resultMutable = PageLiveData<Boolean>()
    val resultState: LiveData<StateData<Boolean, ResourceStatus>>
        get() = resultMutable

    /**
     * Both are set only from restoreState; restoring gates loadRestoredDraft and is cleared by
     * loadTopic when a topic is present.
     */
    private var restoring: Boolean = false
    private var topic: Topic? = null
    /**
     * One draft object is reused by every updateDraft call, so saveDraft stores whatever the
     * latest updateDraft set.
     */
    private val draft = ReleaseEntity()

    init {
        resultMutable.asLiveData()
    }

    override fun restoreState(bundle: Bundle?) {
        bundle?.also {
            restoring = it.getBoolean("is_restore", false)
            topic = it.getParcelable("topic_json")
        }
    }

    fun loadTopic(): LiveData<Topic> {
        // Stays empty when no topic was restored, so observers get no value in that case.
        val data = MutableLiveData<Topic>()
        topic?.also {
            // Starting from a topic discards any cached draft and cancels restoring, so a later
            // loadRestoredDraft returns an empty LiveData.
            publishRepository.cleanDraftCache()
            restoring = false
            // Strip the '#' markers that the topic page's title carries
            it.title = it.title.replace("#", "")
            data.value = it
        }
        return data
    }

    fun loadRestoredDraft(): LiveData<ReleaseEntity> {
        val result = MutableLiveData<ReleaseEntity>()
        if (restoring) {
            publishRepository.loadRestoreCache()
                .subscribe(object : HttpResult<ReleaseEntity>(this) {
                    override fun onSuccess(value: ReleaseEntity) {
                        super.onSuccess(value)
                        result.value = value
                    }

                    // Load failures are dropped, and the returned LiveData then never receives a
                    // value.
                    override fun onError(apiException: ApiException) {
                    }

                })
        }
        return result
    }

    fun clearDraftCache() {
        publishRepository.cleanDraftCache()
    }

    fun getGuideList(context: Context): List<PopGuideEntity> {
        return GuidePopManager.getInstance().getPublishGuides(context)
    }

    fun updateDraft(content: String, topics: MutableList<Topic>?, albums: MutableList<String>) {
        // The type fields are reset to empty on every call; only content, photos and topics come
        // from the editor.
        draft.typeId = ""
        draft.type = ""
        draft.content = content
        draft.photoList = albums
        draft.topicList = topics
        val hasDraft = draft.hasData()
        // An empty draft also wipes the stored cache, so stale content cannot be restored later.
        if (!hasDraft) {
            publishRepository.cleanDraftCache()
        }
        mutableHasData.value = hasDraft
    }

    fun publish(
        content: String?,
        topicIds: MutableList<String>?,
        imagePaths: MutableList<String>?,
        type: Int
    ) {
        // The image list starts empty and is filled only after a successful upload; the same
        // observer handles the publish result on both paths.
        val request = PublishNewsFeedRequest(content, topicIds, emptyList(), type)
        val observer = object : HttpResult<String>(this) {
            override fun onSuccess(value: String) {
                super.onSuccess(value)
                resultMutable.value = StateData.success(true, ResourceStatus.FINISH)
            }

            override fun onError(apiException: ApiException) {
                resultMutable.value = StateData.message(apiException.localizedMessage, ResourceStatus.FAILED)
            }
        }
        if (imagePaths.isNullOrEmpty()) {
            publishRepository.publishNewsFeed(request).subscribe(observer)
        } else {
            // Upload the images first, then publish with the uploaded image info
            aliyunFileRepository.upload(imagePaths, "dynamic_app_publish")
                .subscribe(object : HttpResult<List<UploadResultEntity>>(this) {
                    override fun onSuccess(value: List<UploadResultEntity>) {
                        super.onSuccess(value)
                        val images = arrayListOf<LifeImageEntity>()
                        // Builds one LifeImageEntity per uploaded file, in upload-result order,
                        // each tagged with the post type; two uploads give a two-item imageList.
                        value.forEach {
                            images.add(
                                LifeImageEntity(
                                    type,
                                    it.originalImage,
                                    it.standardImage,
                                    it.compressionImage,
                                    it.width,
                                    it.height
                                )
                            )
                        }
                        request.imageList = images
                        publishRepository.publishNewsFeed(request).subscribe(observer)
                    }

                    override fun onError(apiException: ApiException) {
                        resultMutable.value = StateData.message(apiException.localizedMessage, ResourceStatus.FAILED)
                    }
                })
        }
    }

    fun saveDraft() {
        publishRepository.saveDraftCache(draft)
    }
}
