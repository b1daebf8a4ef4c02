/*
 * Fetches pop-up banners for a screen position and shows them one after another as dialogs, each
 * once its image has downloaded. requestBanners calls the API, addFilteredBanners queues the
 * matching banners, and showNextBanner takes from the queue, moving on when a dialog closes or an
 * image fails. The loaded flag limits requests to one per showDialog call, and showing stops a
 * second chain from starting while one runs. The listener hears onNoBanner when nothing is shown
 * and onBannerShown after the last dialog closes; ON_DESTROY disposes the pending request.
 */
package com.valvaza.news.mctnews.utils

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.request.target.CustomTarget
import com.valvaza.news.mctapi.ApiClient
import com.valvaza.news.mctbase.BaseBean
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctmine.widget.TaskGuideDialog
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.PreferenceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class ShowDialogHelper(lifecycleOwner: LifecycleOwner, activity: Activity, showPosition: ShowPosition) : LifecycleObserver {
    lateinit var activity: Activity
    lateinit var showPosition: ShowPosition
    /**
     * Queue of banners still to show; index 0 is shown next.
     */
    val banners: MutableList<LifeBannerEntity> = arrayListOf()
    /**
     * Set by requestBanners and cleared by showDialog.
     */
    private var loaded = false
    private var fileTarget: CustomTarget<File>? = null
    private var subscription: Disposable? = null
    /**
     * True while a banner's image download or dialog is in progress.
     */
    private var showing = false

    var listener: ShowDialogListener? = null
        private set

    init {
        // Registering here lets ON_DESTROY dispose the request.
        lifecycleOwner.lifecycle.addObserver(this)
        this.activity = activity
        this.showPosition = showPosition
    }

    private fun addFilteredBanners(list: List<LifeBannerEntity>) {
        val filterLifeBanners = arrayListOf<LifeBannerEntity>()
        list.filterTo(filterLifeBanners) {
            val type = it.lifeBannerType.popUpType
            // Only pop-up types 1 and 2 pass this first filter.
            if (type == 1 || type == 2) {
                true
            }
            else {
                false
            }
        }
        // The batch is appended to the queue, so the fallback below runs only when both this batch
        // and any leftover queue are empty.
        banners.addAll(filterLifeBanners)

        if (banners.isEmpty()) { // 没有弹窗类型匹配时按展示位置筛选
            val filterLifeBanners = arrayListOf<LifeBannerEntity>()
            list.filterTo(filterLifeBanners) {
                val position = it.lifeBannerType.popUpPosition
                position == this.showPosition.tag
            }
            banners.addAll(filterLifeBanners)
        }

        if (banners.isEmpty()) {
            listener?.onNoBanner()
        } else if (!showing) {
            showNextBanner()
        }
    }

    private fun showNextBanner() {
        if (banners.isNotEmpty()) {
            // Removed before loading, so a failure or a dismiss moves on to the following banner.
            val banner = banners[0]
            banners.remove(banner)
            showing = true
            fileTarget = ImageLoadUtils.downloadBitmap(activity, banner.thumb, object : ImageLoadUtils.ImageLoadCallback() {
                // A failed image skips straight to the next banner; if it was the last one,
                // neither onBannerShown nor onNoBanner fires.
                override fun onFailed() {
                    if (banners.isNotEmpty())
                        showNextBanner()
                    else
                        showing = false
                }

                override fun onFileReady(imageFile: File) {
                    TaskGuideDialog(activity, banner, imageFile, 1).apply {
                        showDialog()
                        // The listener is attached after showDialog(), so it is set while the
                        // dialog is already showing; onBannerShown fires only after the last banner's
                        // dialog closes.
                        setOnDismissListener {
                            if (banners.isNotEmpty())
                                showNextBanner()
                            else {
                                showing = false
                                listener?.onBannerShown()
                            }
                        }
                    }
                }

            })
        }
    }

    /**
     * Runs at most once until showDialog resets the flag, so repeated calls from the host
     * do not trigger duplicate requests.
     */
    fun requestBanners() {
        if (loaded) return
        loaded = true
        // The is_query_new_dialog flag is read and cleared at once, so only the first request
        // after it is set sends 1.
        val isNew = if (PreferenceUtils.getNoClearBoolean(activity, "is_query_new_dialog", false)) {
            PreferenceUtils.putNoClearBoolean(activity, "is_query_new_dialog", false)
            1
        } else 0
        // The call runs on the io scheduler and its result is handled on the main thread; a
        // successful response with a null result notifies nothing, while a failure flag or an
        // error reports onNoBanner.
        subscription = ApiClient.getInstance().mineJavaApi.getNoviceInfo2(showPosition.tag, isNew)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bean: BaseBean<List<LifeBannerEntity>> ->
                if (bean.isSuccess) bean.result?.run(::addFilteredBanners)
                else listener?.onNoBanner()
            }, Consumer {
                listener?.onNoBanner()
            })
    }

    @JvmOverloads
    fun showDialog(showPosition: ShowPosition = this.showPosition) {
        // Drops any in-flight request before asking again for the new position; the queue and any
        // running chain are kept.
        subscription?.dispose()
        subscription = null
        this.showPosition = showPosition
        loaded = false
        requestBanners()
    }

    /**
     * Always reports onNoBanner, even if some dialogs have already been shown.
     */
    fun cancel() {
        subscription?.dispose()
        fileTarget?.let { ImageLoadUtils.preload(activity, it) }
        banners.clear()
        showing = false
        listener?.onNoBanner()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        subscription?.dispose()
    }

    fun setOnShowDialogNextListener(listener: ShowDialogListener?) {
        this.listener = listener
    }

    interface ShowDialogListener {
        fun onNoBanner()
        fun onBannerShown()
    }
}
