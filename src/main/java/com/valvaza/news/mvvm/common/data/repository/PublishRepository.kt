/*
 * Sends publish requests and keeps one draft ReleaseEntity and one topic-guide flag in
 * CacheManager storage. The draft lives under the single key "release_draft": saveDraftCache
 * writes it, cleanDraftCache overwrites it with null, and loadRestoreCache reads it back and
 * adjusts it before emitting. Methods that return a Single do their work on the io scheduler and
 * deliver results on the main thread. The write methods subscribe themselves and return nothing,
 * so callers get no completion or error signal. A save runs on diskIO and a load runs on io, so
 * the code does not order a load after an earlier save.
 */
package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository
import app.schedulers.SchedulerProvider
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctrelease.entity.ReleaseEntity
import com.valvaza.news.mctutils.FileUtils2
import com.valvaza.news.mvvm.common.data.model.PublishNewsFeedRequest
import com.valvaza.news.mvvm.common.data.network.api.PublishApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import io.reactivex.Single

class PublishRepository(
    private val publishApiService: PublishApiService,
    schedulersProvider: SchedulerProvider,
    private val cacheManager: CacheManager
) : BaseRepository(schedulersProvider) {

    /**
     * Returns the API Single with only the thread hops added, so the request is sent only when the
     * caller subscribes.
     */
    fun publishNewsFeed(publishNewsFeedRequest: PublishNewsFeedRequest): Single<String> {
        return publishApiService.publishNewsFeed(publishNewsFeedRequest)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun saveDraftCache(releaseEntity: ReleaseEntity) {
        // The dummy "" value exists only so that map can run the cache write on the diskIO
        // scheduler. The write is asynchronous, so this returns before the draft is stored.
        Single.just("")
                .map {
                    cacheManager.saveCacheToSP("release_draft", releaseEntity, false)
                }
                .subscribeOn(schedulersProvider.diskIO())
                .observeOn(schedulersProvider.diskIO())
                .subscribe()
    }

    fun cleanDraftCache() {
        Single.just("")
                .map {
                    // The explicit nullable type argument is needed because a bare null gives the
                    // generic call no type to infer.
                    cacheManager.saveCacheToSP<ReleaseEntity?>("release_draft", null, false)
                }
                .subscribeOn(schedulersProvider.diskIO())
                .observeOn(schedulersProvider.diskIO())
                .subscribe()
    }

    fun loadRestoreCache(): Single<ReleaseEntity> {
        return Single.just("")
                .map {
                    // An empty cache becomes an ApiException.emptyData error, so subscribers get
                    // onError instead of a null entity.
                    val entity = cacheManager.getCacheFromSP<ReleaseEntity>("release_draft", ReleaseEntity::class.java, null, false)
                            ?: throw ApiException.emptyData(null)

                    // Release Address
                    entity.address = ""
                    entity.releaseArea = ""
                    entity.estateArea = ""
                    entity.estateAddress = ""
                    // A restored draft never carries its stored location: the four text fields
                    // come back empty and provinceId comes back as -1.
                    entity.provinceId = -1

                    // Restore Photos
                    if (entity.photoList.isNullOrEmpty().not()) {
                        // Keeps, in their original order, only the paths that FileUtils2.isFile2
                        // accepts. For example, ["a.jpg", "b.jpg"] where only b.jpg passes becomes
                        // ["b.jpg"]; if neither passes, the list becomes the single placeholder
                        // entry.
                        entity.photoList = ArrayList<String>().apply {
                            entity.photoList?.forEach { path ->
                                if (FileUtils2.isFile2(path)) {
                                    add(path)
                                }
                            }
                            // Placeholder entry when none of the cached photos is left
                            if (isEmpty()) {
                                add("files not exit")
                            }
                        }
                    }

                    // The same entity instance is emitted after all edits are made on the io
                    // thread.
                    entity
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    fun isNeedShowNeedsFeedTopicGuide(): Single<Boolean> {
        return Single.just("")
                .map {
                    // This defaults to true when the key has never been written, so it reports
                    // true until updateNeedShowNeedsFeedTopicGuide has stored false.
                    cacheManager.sp.getBoolean("is_need_show_news_feed_topic_guide", true, false)
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
    }

    /**
     * Nothing in this class sets the flag back to true, so after this runs the check keeps
     * returning false. The write is fire-and-forget on io.
     */
    fun updateNeedShowNeedsFeedTopicGuide() {
        Single.just("")
                .map {
                    cacheManager.sp.putBoolean("is_need_show_news_feed_topic_guide", false, false)
                }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .subscribe()
    }

}
