/*
 * Retrofit converter factory that reads every response as a JSON envelope, checks its state and
 * gives back only the result, converted with one Gson instance. unwrap is shared with the scalar
 * factory, so both read envelopes the same way.
 */
package com.valvaza.news.mvvm.common.data.network.converter.type

import com.belrelor.arch.network.exception.BusinessServiceException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reads the server envelope {state, result, error_msg}: a state of 1 yields result converted to
 * the service's type, any other state raises [BusinessServiceException] with the whole body.
 * Request bodies are written as JSON.
 */
class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    private val requestFactory = GsonConverterFactory.create(gson)

    /**
     * This factory never returns null, so it accepts every type. Any factory meant to handle a
     * type, such as the scalar one for String, must be added to Retrofit before this one. A
     * missing or null result makes Gson return null.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        Converter<ResponseBody, Any?> { body -> gson.fromJson<Any?>(unwrap(body.use { it.string() }), type) }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
        requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        @JvmStatic
        fun create() = CustomGsonConverterFactory(Gson())

        /** The result of a successful envelope, or a [BusinessServiceException] for a failed one. */
        @JvmStatic
        fun unwrap(json: String): JsonElement? {
            // A body that is not a JSON object throws a Gson parsing or state exception here, not
            // BusinessServiceException.
            val envelope: JsonObject = JsonParser.parseString(json).asJsonObject
            // A missing or null state counts as 0 and therefore fails. {"state":0,"error_msg":"x"}
            // throws with state 0, message "x" and the raw body.
            val state = envelope.get("state")?.takeUnless { it.isJsonNull }?.asInt ?: 0
            if (state != 1) {
                val message = envelope.get("error_msg")?.takeUnless { it.isJsonNull }?.asString
                throw BusinessServiceException(state, message, json)
            }
            return envelope.get("result")?.takeUnless { it.isJsonNull }
        }
    }
}
