/*
 * Implements KeyValueStore on top of the user preferences in PreferenceUtils, using the
 * application instance as context. Most getters and setters first run the key through wrapKey, so
 * a value can be stored once per language or shared across languages.
 */
package com.valvaza.news.mvvm.common.manager

import app.cache.KeyValueStore
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.news.mctutils.PreferenceUtils

class SPKVManager: KeyValueStore {

    /**
     * The application singleton is read when an instance is built and reused for every call.
     */
    private val context :ValvazaApplication = ValvazaApplication.getInstance()

    /**
     * Appends the current language suffix when byLanguage is true, so the same key holds a
     * separate value per language. A value written with one byLanguage flag can only be read back
     * with the same flag, because the other flag yields a different key.
     */
    private fun wrapKey(key: String, byLanguage: Boolean): String {
        return if (byLanguage) key + LanguageUtils.getLanguageSuffix() else key
    }

    /**
     * defaultValue is handed to PreferenceUtils, as it is in getInt, getLong and getString.
     */
    override fun getBoolean(key: String, defaultValue: Boolean, byLanguage: Boolean): Boolean {
        val wrapKey = wrapKey(key, byLanguage)
        return PreferenceUtils.getUserBoolean(context, wrapKey, defaultValue)
    }

    override fun getDouble(key: String, defaultValue: Double, byLanguage: Boolean): Double {
        return 0.0
    }

    override fun getFloat(key: String, defaultValue: Float, byLanguage: Boolean): Float {
        val wrapKey = wrapKey(key, byLanguage)
        return PreferenceUtils.getUserFloat(context, wrapKey)
    }

    override fun getInt(key: String, defaultValue: Int, byLanguage: Boolean): Int {
        val wrapKey = wrapKey(key, byLanguage)
        return PreferenceUtils.getUserIntWithDefault(context, wrapKey, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long, byLanguage: Boolean): Long {
        val wrapKey = wrapKey(key, byLanguage)
        return  PreferenceUtils.getUserLongWithDefault(context, wrapKey, defaultValue)
    }

    override fun getString(key: String, defaultValue: String?, byLanguage: Boolean): String {
        val wrapKey = wrapKey(key, byLanguage)
        return  PreferenceUtils.getUserStringWithDefault(context, wrapKey, defaultValue)
    }

    /**
     * The setters return the Unit result of PreferenceUtils, so return here only ends the method.
     */
    override fun putBoolean(key: String, value: Boolean, byLanguage: Boolean) {
        val wrapKey = wrapKey(key, byLanguage)
        return  PreferenceUtils.putUserBoolean(context, wrapKey, value)
    }

    override fun putDouble(key: String, value: Double, byLanguage: Boolean) {
    }

    override fun putFloat(key: String, value: Float, byLanguage: Boolean) {
        val wrapKey = wrapKey(key, byLanguage)
        return PreferenceUtils.putUserFloat(context, wrapKey, value)
    }

    override fun putInt(key: String, value: Int, byLanguage: Boolean) {
        val wrapKey = wrapKey(key, byLanguage)
        return PreferenceUtils.putUserInt(context, wrapKey, value)
    }

    override fun putLong(key: String, value: Long, byLanguage: Boolean) {
        val wrapKey = wrapKey(key, byLanguage)
        return PreferenceUtils.putUserLong(context, wrapKey, value)
    }

    override fun putString(key: String, value: String?, byLanguage: Boolean) {
        val wrapKey = wrapKey(key, byLanguage)
        return PreferenceUtils.putUserString(context, wrapKey, value)
    }

}
