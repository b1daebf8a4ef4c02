/*
 * Declares the cache contract: two KeyValueStore instances, typed save and read by key with an
 * optional language filter, database save and read, image folder clean-up, image preloading and
 * language flags.
 */
package com.valvaza.news.mvvm.common.manager

import androidx.core.util.Consumer
import app.cache.KeyValueStore

interface CacheManager {

    val sp:KeyValueStore
    val mmkv:KeyValueStore
    fun <T> saveCacheToSP(key: String, cache: T, filterByLanguage: Boolean)

    fun<T> getCacheFromSP(key: String, clazz: Class<*>, elementClazz: Class<*>? ,filterByLanguage: Boolean): T?

    fun<T> getCacheFromDatabase(cache: T) :T
    fun<T> saveCacheToDatabase(cache: T)

    fun cleanImageFolder(folderName: String?)

    fun preloadImageRes(url: String?, localSize: String?, event: String?,onStart: Consumer<String>)

    val isChinese: Boolean
    val isEnglish: Boolean
    val isCambodia: Boolean

}
