/*
 * Adds device, app, session and network headers to every outgoing request, plus a token derived
 * from the URL path and parameters. The token is computed from the incoming request before the new
 * headers exist: release builds use initTokenByMD5, other builds use initTokenParam followed by
 * initTokenParamToMD5. Both token helpers strip "/api" and "/rest" from the path. They collect
 * parameters from the flattened plaintext body when a body exists, otherwise from the query
 * string. The request is also tagged with a fresh request_uuid and the current server time.
 */
package com.valvaza.news.mvvm.common.data.network.Interceptor

import android.net.Uri
import android.text.TextUtils
import app.util.isPlaintext
import com.alibaba.fastjson.util.IOUtils
import com.socks.library.KLog
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctapi.ApiSession
import com.valvaza.news.mctapi.ApiSigner
import com.valvaza.news.mctutils.JsonFlattener
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.UserSession
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.HashMap
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * 添加header
 */
class RequestEncryptInterceptor : Interceptor {
    private val UTF8 = Charset.forName("UTF-8")
    /**
     * Strips every "/api" and "/rest" match, so "/api/rest/news/list" becomes "/news/list"; a URI
     * without a path throws on the !!. A body that fails to read or flatten is logged with KLog
     * and leaves params empty.
     */
    private fun initTokenByMD5(request: Request, uuid: String): String {
        val uri = Uri.parse(request.url().toString())
        val path = uri.path
        var newStr = path!!.replace("/api".toRegex(), "")
        newStr = newStr.replace("/rest".toRegex(), "")
        val params: MutableMap<String, Any?> = HashMap()
        val body = request.body()
        if (body != null) {
            try {
                val buffer = Buffer()
                body.writeTo(buffer)
                var charset = UTF8
                val contentType = body.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }
                if (isPlaintext(buffer)) {
                    params.putAll(JsonFlattener.flatten(buffer.readString(charset!!)))
                }
            } catch (e: Exception) {
                KLog.e(e)
            }
        } else {
            for (key in uri.queryParameterNames) {
                params[key] = uri.getQueryParameter(key)!!
            }
        }
        return ApiSigner.createValidateToken(newStr, params, uuid)
    }

    /**
     * Gathers the path and parameters the same way as initTokenByMD5, but a null path passes null
     * to buildSignedUrl instead of throwing, and query values are stored as returned.
     */
    private fun initTokenParam(request: Request, uuid: String): String? {
        val uri = Uri.parse(request.url().toString())
        val path = uri.path
        var newStr: String? = null
        if (path != null) {
            newStr = path.replace("/api".toRegex(), "")
            newStr = newStr.replace("/rest".toRegex(), "")
        }
        val params: MutableMap<String, Any?> = java.util.HashMap()
        val body = request.body()
        if (body != null) {
            try {
                val buffer = Buffer()
                body.writeTo(buffer)
                var charset = IOUtils.UTF8
                val contentType = body.contentType()
                if (contentType != null) {
                    charset = contentType.charset(IOUtils.UTF8)
                }
                if (isPlaintext(buffer)) {
                    params.putAll(JsonFlattener.flatten(buffer.readString(charset)))
                }
            } catch (e: Exception) {
                KLog.e(e)
            }
        } else {
            for (key in uri.queryParameterNames) {
                params[key] = uri.getQueryParameter(key)
            }
        }
        return ApiSigner.buildSignedUrl(newStr, params, uuid)
    }

    private fun initTokenParamToMD5(token: String): String? {
        return ApiSigner.md5Upper(token)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val old = chain.request()
        // addHeader appends, so a header of the same name already on the request stays alongside
        // the new one.
        val builder = old.newBuilder()
                .addHeader("device_id", ApiSession.deviceId)
                .addHeader("device_model", ApiSession.model)
                .addHeader("app_version", ApiSession.appVersion)
                .addHeader("lan", ApiSession.deviceId)
                .addHeader("debug", ApiSession.loginFlag)
                .addHeader("memberId", UserSession.getMemberId().toString() + "") //会员ID
        val isRelease = ValvazaApplication.getInstance().isRelease()
        var token: String?
        token = if (!isRelease) {
            val request = chain.request()
            // The !! throws if buildSignedUrl returns null.
            initTokenParamToMD5(initTokenParam(request, ApiSession.uuid)!!)
        } else {
            val request = chain.request()
            initTokenByMD5(request, ApiSession.uuid)
        }
        // The token and uuid headers are skipped when null or empty, since TextUtils.isEmpty
        // treats null as empty.
        if (!TextUtils.isEmpty(token)) builder.addHeader("token", token)
        if (!TextUtils.isEmpty(ApiSession.uuid)) builder.addHeader("uuid", ApiSession.uuid)
        // The operator name is URL-encoded because OkHttp rejects header values with characters
        // outside printable ASCII.
        builder.addHeader("device_type", ApiSession.platform)
                .addHeader("device_net", URLEncoder.encode(ApiSession.simOperator, "UTF-8"))
                .addHeader("resolution", ApiSession.resolution)
                .addHeader("sys_version", ApiSession.osVersion)

//每次请求都使用一个唯一的uuid
        val uuid = UUID.randomUUID().toString()
        // Dashes are removed, leaving 32 hex characters; RequestBehaviorInterceptor reads this
        // header back to tag its record.
        builder.addHeader("request_uuid", uuid.replace("-".toRegex(), ""))
        builder.addHeader("server_time", ApiSession.getServerTime().toString() + "")

//目前是不是Wi-Fi网络
        val isWifi = NetworkUtils.isWifi(ValvazaApplication.getInstance())
        // Sent as "true" or "false".
        builder.addHeader("isWifi", isWifi.toString())
        builder.addHeader("package_type", 4.toString())
        return chain.proceed(builder.build())
    }
}
