/*
 * Serves as the app's CacheManager: it exposes key-value stores and language flags, copies remote
 * images into an app-private folder, and keeps JSON-serialized values in user preferences.
 * preloadImageRes downloads through Glide away from the main thread and hands the copied file's
 * absolute path back on the main thread. saveCacheToSP and getCacheFromSP work as a pair, so a
 * read must use the same key, the same useLanguage flag and a type matching what was written.
 */
package com.valvaza.news.mvvm.common.manager

import android.os.Looper
import androidx.core.util.Consumer
import app.cache.KeyValueStore
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.socks.library.KLog
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctutils.FileUtils2
import com.valvaza.news.mctutils.JsonUtils
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mctutils.PreferenceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Type

class ValvazaCacheManager : CacheManager {

    /**
     * sp and mmkv each lazily build their own SPKVManager on first access.
     */
    override val sp: KeyValueStore by lazy { SPKVManager() }

    override val mmkv: KeyValueStore by lazy { SPKVManager() }

    override val isEnglish: Boolean
        get() = LanguageUtils.isEnglish()

    override val isChinese: Boolean
        get() = LanguageUtils.isChinese()

    override val isCambodia: Boolean
        get() = LanguageUtils.isCambodia()

    override fun preloadImageRes(url: String?, pathKey: String?, folderName: String?, callback: Consumer<String>) {
        val task = Runnable {
            // A null or empty url, or a failed download, returns without ever invoking callback.
            if (url == null || url.isEmpty()) return@Runnable
            val path = if (folderName != null && folderName.isNotEmpty()) {
                "/$folderName/"
            } else folderName
            val sdCard = ValvazaApplication.getInstance().filesDir.toString() + path
            val file = File(sdCard)
            if (!file.exists() && !file.isDirectory) {
                file.mkdir()
            }
            // Int.MIN_VALUE requests the original image size
            val oldFile = try {
                Glide.with(ValvazaApplication.getInstance())
                    .download(url).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
            } catch (e: Exception) {
                KLog.e("----------preloadImageRes 失败  ----------")
                return@Runnable
            }

            // The name joins pathKey (empty if null), the current time in milliseconds and the
            // extension FileUtils2 derives from the cached file, so repeated calls with one
            // pathKey give distinct files.
            val fileName = pathKey.orEmpty() + System.currentTimeMillis().toString() +
                    FileUtils2.getImageExtension(oldFile.path)
            val newFile = File(file, fileName)
            FileUtils2.copyFile(oldFile, newFile) //复制文件
            AndroidSchedulers
                .mainThread()
                .scheduleDirect { callback.accept(newFile.absolutePath) }
        }
        // On the main thread the task goes to the RxJava io scheduler, because Glide's blocking
        // get() must not run there; on any other thread it runs inline and blocks the caller.
        if (Looper.getMainLooper() == Looper.myLooper()) Schedulers.io()
            .scheduleDirect(task)
        else task.run()
    }

    override fun cleanImageFolder(folderName: String?) {
    }

    override fun <T> saveCacheToSP(key: String, value: T, useLanguage: Boolean) {
        val lang = if (useLanguage) key + LanguageUtils.getLanguageSuffix() else key
        var json = JsonUtils.toJson(value)
        // A null value serializes to the text null, which is stored as an empty string instead.
        if (json != null && json == "null") {
            json = ""
        }
        PreferenceUtils.putUserString(
            ValvazaApplication.getInstance(), lang, json
        )
    }

    override fun <T> getCacheFromSP(
        key: String,
        tClass: Class<*>,
        collectionClass: Class<*>?,
        useLanguage: Boolean
    ): T? {
        var curr: T? = null
        try {
            // With collectionClass List and tClass Foo the target type is List<Foo>; without
            // collectionClass it is plain Foo.
            val type: Type = if (collectionClass != null) {
                TypeToken.getParameterized(collectionClass, tClass).type
            } else {
                TypeToken.get(tClass).type
            }
            val lang = if (useLanguage) key + LanguageUtils.getLanguageSuffix() else key
            curr = JsonUtils.fromJsonType<T>(
                PreferenceUtils.getUserString(
                    ValvazaApplication.getInstance(), lang
                ), type
            )
        } catch (e: Exception) {
            curr = null
            KLog.e("----------getCacheFromSP 失败  ----------")
        }
        return curr
    }

    override fun <T> saveCacheToDatabase(value: T) {
        TODO("not implemented")
    }

    override fun <T> getCacheFromDatabase(value: T): T{
        TODO("not implemented")
    }


}
