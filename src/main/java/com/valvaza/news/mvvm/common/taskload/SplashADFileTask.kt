/*
 * Picks which splash ad to cache next from the given list, based on the ad stored under
 * "last_start_page", and downloads its image into app storage unless the history already holds a
 * file for the same id and URL. onInit chooses the target and moves it to the end of an in-memory
 * history. onWork then either starts the download or saves at once, writing both the chosen ad and
 * the history to shared preferences.
 */
package com.valvaza.news.mvvm.common.taskload

import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctnews.detail.model.WelcomeBean
import com.valvaza.news.mvvm.common.data.network.api.DownloadApiService
import com.valvaza.news.mvvm.common.manager.CacheManager
import com.valvaza.news.mvvm.common.util.FileIOUtils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import org.koin.core.inject
import java.io.File

//缓存下一张广告，下次展示时使用
class SplashADFileTask(adList: List<WelcomeBean.StartPageBgBean>) : Task<WelcomeBean.StartPageBgBean>() {
    companion object {
        private const val AD_FILE_FOLDER_NAME = "ad_pic"
        /**
         * Longest extension getExtension accepts after the final dot; a longer tail gives an empty
         * string.
         */
        private const val MAX_EXTENSION_LENGTH = 4
    }

    override val taskName = "splash_ad_file_task"

    private val downloadApiService: DownloadApiService by inject()
    internal val cacheManager: CacheManager by inject()
    /**
     * Stays true unless onInit finds a history entry with the same id and image URL; onWork
     * downloads only while it is true.
     */
    private var isCacheAdFileNotFoundOrNotNews = true
    private var targetAd: WelcomeBean.StartPageBgBean? = null
    /**
     * History entry sharing the target's id, removed from historyCache so the target appears there
     * once, at the end.
     */
    private var historyTarget: WelcomeBean.StartPageBgBean? = null
    private val adList = adList
    /**
     * Set in onInit and read by onWork, so onInit must run first.
     */
    private lateinit var historyCache: MutableList<WelcomeBean.StartPageBgBean>
    override val taskType: Int
        get() = NET_TASK

    /**
     * Example: for "a/b.jpg" the dot is at 3 and the slash at 1, and 3+2+4=9 > 7, giving "jpg";
     * for "x.jpegs" 1+2+4=7 is not > 7, so the result is "".
     */
    private fun getExtension(fileName: String): String {
        val indexPoint = fileName.lastIndexOf('.')
        val indexSlash = fileName.lastIndexOf('/')
        if (indexPoint != -1
                && indexPoint > indexSlash //小数点在最后一个/后面
                && indexPoint + 2 + MAX_EXTENSION_LENGTH > fileName.length // 后缀名最长4位
        ) {
            return fileName.substring(indexPoint + 1, fileName.length)
        }
        return ""
    }

    override fun onInit() {
        //上一次广告展示的是谁
        val lastAd = cacheManager.getCacheFromSP<WelcomeBean.StartPageBgBean>("last_start_page", WelcomeBean.StartPageBgBean::class.java, null, true)
        if (lastAd == null) {
            // With no stored last ad the final entry is chosen; last() throws on an empty list, so
            // adList must not be empty.
            targetAd = adList.last()
        } else {
            //如果上次展示过广告，找到其id,展示此广告的下一条。id不存在则用时间大小对比
            var foundLast = false
            var offset = -1
            adList.forEach {
                if (it.advance_id == lastAd.advance_id) {
                    foundLast = true
                    // offset comes from indexOf, the first element equal to the match, and a later
                    // match overwrites it.
                    offset = adList.indexOf(it)
                }
            }
            if (foundLast) {
                // The entry after the last-shown one is chosen; at the end of the list it stays
                // the same, e.g. size 3 and offset 2 gives adList[2].
                targetAd = if (offset == adList.size - 1) {
                    adList.last()
                } else {
                    adList[offset + 1]
                }
            } else {
                // The loop keeps overwriting, so the target is the last entry in list order whose
                // advance_time exceeds the stored one.
                adList.forEach {
                    //按时间找到本次广告
                    if (it.advance_time > lastAd.advance_time) {
                        targetAd = it
                    }
                }
                if (targetAd == null) {
                    //找不到,倒数最后一个广告
                    targetAd = adList.last()
                }
                // Clears the stored last ad in this branch; onWork saves the new target there
                // later.
                cacheManager.saveCacheToSP("last_start_page", null, true)
            }
        }
        var history = cacheManager.getCacheFromSP<List<WelcomeBean.StartPageBgBean>>("ad_start_page_history", WelcomeBean.StartPageBgBean::class.java, List::class.java, true)
        // A missing history becomes an empty list, so historyCache is always initialised.
        history = history ?: listOf()
        historyCache = history.toMutableList()
        targetAd?.let { ad ->
            //如果找到targetAd的历史展示图片，就不用再下载了
            historyCache.forEach {
                // A same-id entry is always replaced, but only a matching images_url lets its
                // cached file be reused and skips the download.
                if (ad.advance_id == it.advance_id) {
                    if (ad.images_url == it.images_url) {
                        ad.cacheFile = it.cacheFile
                        isCacheAdFileNotFoundOrNotNews = false
                    }
                    historyTarget = it
                }
            }
            historyTarget?.let {
                historyCache.remove(it)
            }
            //添加到最后
            historyCache.add(ad)
        }
    }

    /**
     * Returns targetAd at once; the download completes through the subscription, so cacheFile and
     * the preferences may be set after this returns. A null target or an empty URL does nothing.
     */
    override fun onWork(): WelcomeBean.StartPageBgBean? {
        targetAd?.let { ad ->
            val imagesUrl = when (ad.file_type) {
                1 -> ad.images_url
                2 -> ad.images_url
                3 -> ad.images_url
                else -> ad.images_url
            }
            if (!imagesUrl.isNullOrEmpty()) {
                //如果有图片地址才下载
                if (isCacheAdFileNotFoundOrNotNews) {
                    // Only file_type 3 takes an extension from the URL; other types get none.
                    val extension = if (ad.file_type == 3) {
                        getExtension(imagesUrl)
                    } else {
                        ""
                    }
                    downloadApiService.download(imagesUrl)
                            .subscribe(object : SingleObserver<ResponseBody> {
                                override fun onSubscribe(d: Disposable) {
                                    // Kept in Task.disposable so cancel can dispose this download.
                                    disposable = d
                                }

                                override fun onSuccess(t: ResponseBody) {
                                    val adFolder = File(ValvazaApplication.getAppContext().filesDir.toString() + AD_FILE_FOLDER_NAME)
                                    if (!adFolder.exists() && !adFolder.isDirectory) {
                                        adFolder.mkdir()
                                    }
                                    // Id, advance_time and the current milliseconds make the name,
                                    // so repeated downloads of one ad get distinct files.
                                    val newFile = File(adFolder, ad.advance_id.toString() + "_" + ad.advance_time.toString() + "_" + System.currentTimeMillis().toString() + extension)
                                    val inputStream = t.byteStream()
                                    // cacheFile is set only when writing succeeds; the ad and
                                    // history are saved either way.
                                    if (FileIOUtils.writeFileFromIS(newFile, inputStream)) {
                                        ad.cacheFile = newFile.path
                                    }
                                    cacheManager.saveCacheToSP("last_start_page", ad, true)
                                    cacheManager.saveCacheToSP("ad_start_page_history", historyCache, true)
                                }

                                // On error nothing is saved, leaving both preference entries as
                                // they were.
                                override fun onError(e: Throwable) {
                                    //忽略
                                }
                            })
                } else {
                    // A reused file needs no network, so both entries are saved right away.
                    cacheManager.saveCacheToSP("last_start_page", ad, true)
                    cacheManager.saveCacheToSP("ad_start_page_history", historyCache, true)
                }
            }
        }
        return targetAd
    }
}
