/*
 * Loads the life home data from LifeRepository and publishes it as StateData pairs of list and
 * ResourceStatus on two LiveData objects that the fragment observes. Each fetch call subscribes a
 * new HttpResult built with this ViewModel and returns the same LiveData every time, so calling it
 * again only adds a request. Banners are posted once every entry is either cached or has its image
 * downloaded. Entrance cards are posted first as loaded and then again after tip counts are added.
 */
package com.valvaza.news.mvvm.module.life

import android.os.Bundle
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mvvm.common.data.model.EntranceCard
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.LifeRepository
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class LifeHomeViewModel(private val repository: LifeRepository) : BaseViewModel() {

    private val bannerLiveData = MutableLiveData<StateData<List<LifeBannerEntity>, ResourceStatus>>()

    private val entranceLiveData = MutableLiveData<StateData<List<EntranceCard>, ResourceStatus>>()

    override fun restoreState(bundle: Bundle?) {
    }

    /**
     * No LOADING status is ever posted here, and an empty banner list posts nothing at all.
     */
    fun fetchBanners(): LiveData<StateData<List<LifeBannerEntity>, ResourceStatus>> {
        repository.banner().subscribe(BannerListCallback())
        return bannerLiveData
    }

    fun fetchEntranceIcons(): LiveData<StateData<List<EntranceCard>, ResourceStatus>> {
        repository.entranceIconCache().subscribe(object : HttpResult<List<EntranceCard>>(this) {
            override fun onSuccess(value: List<EntranceCard>) {
                super.onSuccess(value)
                // An empty list counts as FAILED, which the fragment shows as the retry view.
                if (value.isEmpty()) {
                    entranceLiveData.value = StateData.ofExtra(ResourceStatus.FAILED)
                } else {
                    entranceLiveData.value = StateData.create(value, ResourceStatus.FINISH)

                    // tipCount runs on the list already posted; its result replaces that list, and
                    // its error is ignored, so the first list stays.
                    repository.tipCount(value).subscribe(object : HttpResult<List<EntranceCard>>(this@LifeHomeViewModel) {
                        override fun onSuccess(value: List<EntranceCard>) {
                            super.onSuccess(value)
                            entranceLiveData.value = StateData.create(value, ResourceStatus.FINISH)
                        }

                        override fun onError(apiException: ApiException) {

                        }
                    })
                }
            }

            override fun onError(apiException: ApiException) {
                entranceLiveData.value = StateData.ofExtra(ResourceStatus.FAILED)
            }
        })
        return entranceLiveData
    }

    fun fetchEntranceList() {
        // Only the base onSuccess runs; the list is neither stored nor posted, and errors are
        // dropped.
        repository.entranceList().subscribe(object : HttpResult<List<EntranceCard>>(this) {
            override fun onSuccess(value: List<EntranceCard>) {
                super.onSuccess(value)
            }

            override fun onError(apiException: ApiException) {

            }
        })
    }

    private inner class BannerListCallback : HttpResult<List<LifeBannerEntity>>(this@LifeHomeViewModel) {

        override fun onSuccess(value: List<LifeBannerEntity>) {
            super.onSuccess(value)
            if (value.isNotEmpty()) {
                val size = value.size
                // shared by cached entries and image downloads
                val count = Ref.IntRef().apply {
                    element = 0
                }
                value.forEach { entity ->
                    if (entity.isCache) {
                        count.element += 1
                        // Example: three banners, first and third cached, second downloaded; the
                        // counter reaches 1, then 2 at the third, and the download callback makes
                        // it 3, which posts. When every entry is cached, the last one posts here
                        // without calling updateBannerCache.
                        if (count.element == size) {
                            bannerLiveData.value = StateData.create(value, ResourceStatus.FINISH)
                        }
                        return@forEach
                    }

                    // A holder is needed because downLoadImage returns the Disposable only after
                    // the consumer is built; if accept runs before the assignment, element is
                    // still null and dispose is skipped.
                    val disposableRef = Ref.ObjectRef<Disposable?>().apply {
                        element = null
                    }
                    // The cache key is "banner" followed by the entity id.
                    disposableRef.element = repository.downLoadImage(
                        entity.imageUrl,
                        "banner${entity.id}",
                        BannerImageConsumer(
                            entity,
                            disposableRef,
                            count, size, value
                        )
                    )
                }
            }
        }

        override fun onError(apiException: ApiException) {
            // The fragment acts only on FINISH, so after a failure the placeholder banner stays.
            bannerLiveData.value = StateData.ofExtra(ResourceStatus.FAILED)
        }

        private inner class BannerImageConsumer(
            private val entity: LifeBannerEntity,
            private val disposableRef: Ref.ObjectRef<Disposable?>,
            private val count: Ref.IntRef,
            private val size: Int,
            private val list: List<LifeBannerEntity>
        ) : Consumer<String> {

            override fun accept(s: String) {
                // The delivered string replaces imageUrl, so both the cache update and the posted
                // list carry it.
                entity.imageUrl = s
                count.element += 1
                // Only the callback that brings the count to size updates the cache and posts; if
                // a download never calls accept, the count stays below size and FINISH is never
                // posted.
                if (count.element == size) {
                    repository.updateBannerCache(list)
                    bannerLiveData.value = StateData.create(list, ResourceStatus.FINISH)
                }
                disposableRef.element?.dispose()
            }

        }
    }
}
