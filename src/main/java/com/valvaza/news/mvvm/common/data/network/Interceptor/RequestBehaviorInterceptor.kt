/*
 * Records every call that passes through it: before proceeding it stores an AppRequestBehaviour
 * built from the request, and after the response it looks that record up again, fills in elapsed
 * time and status code and posts it. It also passes the server_time response header and the
 * elapsed time to ApiSession, and sends one ActionEvent to EventLogger with the request headers,
 * the plaintext request body and the full response text. Because the response body is read into a
 * string, the returned response is a rebuilt copy holding that string as its body.
 */
package com.valvaza.news.mvvm.common.data.network.Interceptor

import android.text.TextUtils
import app.util.isPlaintext
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctbase.behaviour.app.AppRequestBehaviour
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

class RequestBehaviorInterceptor : Interceptor {
    private val UTF8 = Charset.forName("UTF-8")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestTime = System.currentTimeMillis()
        // The record is stored before proceeding and fetched again afterwards by the same encoded
        // path, so getAppBehaviour may return null, and posting is then skipped.
        val requestBehaviour = AppRequestBehaviour()
        requestBehaviour.url = request.url().encodedPath()
        requestBehaviour.params = request.url().encodedQuery()
        requestBehaviour.request_time = requestBehaviour.dateTime
        requestBehaviour.request_method = request.method()
        // Null when the request carries no request_uuid header, the header name
        // RequestEncryptInterceptor adds.
        requestBehaviour.request_uuid = request.header("request_uuid")
        AppRequestBehaviour.putAppBehaviour(requestBehaviour)
        val response = chain.proceed(chain.request())
        // Wall-clock milliseconds across the rest of the chain, taken before the body is read, so
        // reading the body is not counted.
        val costTime = System.currentTimeMillis() - requestTime
        val responseBody = response.body()
        val contentType = responseBody!!.contentType()
        // string() consumes the body, which is why a new ResponseBody is built from this text on
        // return; a null body fails on the !! above.
        val responseContent = responseBody.string()
        // A missing header yields -1; a non-numeric value throws NumberFormatException out of
        // intercept.
        val serverTime = java.lang.Long.valueOf(response.header("server_time", "-1")!!)
        ApiSession.updateServerTime(serverTime, costTime)
        val behaviour = AppRequestBehaviour.getAppBehaviour(request.url().encodedPath())
        if (behaviour != null) {
            behaviour.response_time = costTime
            behaviour.response_flag = response.code().toString() + ""
            behaviour.postBehaviour(ValvazaApplication.getInstance())
        }
        val url = request.toString()
        var headers: String? = null
        try {
            // Joins headers as "name: value;" pairs, e.g. "uuid: ab12;isWifi: true;"; no headers
            // gives null, as does any exception.
            headers = if (request.headers() != null) {
                val requestBuffer = StringBuilder()
                for (i in 0 until request.headers().size()) {
                    requestBuffer.append(request.headers().name(i)).append(": ").append(request.headers().value(i)).append(";")
                }
                if (TextUtils.isEmpty(requestBuffer.toString())) {
                    null
                } else {
                    requestBuffer.toString()
                }
            } else {
                null
            }
        } catch (e: Exception) {

        }
        var requestBody: String? = null
        try {
            val requestBody1 = request.body()
            if (requestBody1 != null) {
                val buffer = Buffer()
                requestBody1.writeTo(buffer)
                var charset = UTF8
                val contentType2 = requestBody1.contentType()
                if (contentType2 != null) {
                    charset = contentType2.charset(UTF8)
                }
                if (isPlaintext(buffer)) {
                    requestBody = buffer.readString(charset)
                    // Multipart bodies are logged as the word "file"; with no content type the !!
                    // throws, and the catch keeps the text read just above.
                    requestBody = if (contentType2!!.type() == "multipart") {
                        "file"
                    } else {
                        requestBody
                    }
                }
            }
        } catch (e: Exception) {

        }
        EventLogger.log(ActionEvent.requestApi(System.currentTimeMillis(), costTime, url,
                headers, requestBody, responseContent, response.code(), ""))
        return response.newBuilder().body(ResponseBody.create(contentType, responseContent)).build()
    }
}
