/*
 * Base class that gives subclasses Gson round-tripping. toJson serializes the runtime object with
 * a new Gson instance. The companion parses either a plain class or a generic type built with
 * TypeToken.getParameterized.
 */
package com.valvaza.news.mvvm.common.data.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvaza.news.mctutils.JsonUtils

open class CommonModel {
    fun toJson(): String {
        return Gson().toJson(this)
    }
    companion object {
        fun<T> fromJson(json: String?, clazz: Class<T>): T? {
            // Gson returns null when json is null.
            return Gson().fromJson(json, clazz)
        }
        // Parses json into collectionClass parameterized with tClass
        fun<T> fromJson(json: String?, tClass: Class<*>, collectionClass: Class<*>?): T? {
            // Example: tClass Topic with collectionClass List gives List<Topic>.
            val type = TypeToken.getParameterized(collectionClass, tClass).type
            return JsonUtils.fromJsonType(json, type)
        }
    }
}
