/*
 * Retrofit converter factory for services whose answer is a String. It unwraps the server envelope
 * through CustomGsonConverterFactory.unwrap and turns the result into text. Request bodies are
 * written by Retrofit's scalars factory.
 */
package com.valvaza.news.mvvm.common.data.network.converter.scalar

import com.valvaza.news.mvvm.common.data.network.converter.type.CustomGsonConverterFactory
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * For services that answer a String: unwraps the envelope like [CustomGsonConverterFactory] and
 * hands back the result as text (a JSON string's value, else the result's JSON). Other types are
 * left to the next factory.
 */
class CustomScalarsConverterFactory private constructor() : Converter.Factory() {

    private val requestFactory = ScalarsConverterFactory.create()

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Returning null tells Retrofit to try the next registered factory for this type.
        if (type != String::class.java) return null
        return Converter<ResponseBody, String> { body ->
            val result = CustomGsonConverterFactory.unwrap(body.use { it.string() })
            // A missing result gives "", a string result "ok" gives ok, and an object such as
            // {"id":3} gives its JSON text. A failed state has already thrown
            // BusinessServiceException inside unwrap. body.use closes the response body after
            // reading.
            when {
                result == null -> ""
                result.isJsonPrimitive -> result.asString
                else -> result.toString()
            }
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
        requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        @JvmStatic
        fun create() = CustomScalarsConverterFactory()
    }
}
