/*
 * Builds one-line JSON records as strings for app start and quit, screen state changes, back
 * presses, view clicks, API requests and callbacks, and logging failures. Every record has a
 * numeric type code from the constants below, a typeName and a time formatted by a per-thread date
 * format. The strings are put together by hand with StringBuilder, not by a JSON library. Only
 * requestApi passes its text fields through escapeJson.
 */
package com.valvaza.news.mvvm.common.eventtrack.mxlog

import app.util.formatTime

import java.text.SimpleDateFormat
import java.util.Locale

object ActionEvent {

  /**
   * Each code is written as a bare number in a record's type field, next to a typeName string that
   * names the same event.
   */
  private const val OPEN_APP = 1
  private const val QUIT_APP = -1

  private const val SCREEN_IN = 2
  private const val SCREEN_OUT = 3
  private const val SCREEN_PAUSE = 4
  private const val SCREEN_RESUME = 5
  private const val SCREEN_BACKGROUND = 6
  private const val SCREEN_BACK_FROM_BACKGROUND = 7
  private const val CLICK_ON_BACK = 8

  private const val API_REQUEST = 9
  private const val API_RESPONSE = 10
  private const val API_CALLBACK = 11
  /** 打点 **/
  private const val CLICK_ON_VIEW = 12

  private const val ERROR_LOG = -3

  /**
   * SimpleDateFormat keeps mutable state and is not thread-safe, so each thread gets its own
   * instance with the pattern yyyy-MM-dd-HH:mm:ss.
   */
  private val localDateFormat = object : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
      return SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US)
    }
  }

  /**
   * Returns null for null input, and StringBuilder.append then writes that as the four letters
   * null.
   */
  private fun escapeJson(value: String?): String? {
    if (value == null) return null
    val sb = StringBuilder(value.length)
    for (c in value) {
      when (c) {
        '"' -> sb.append("\\\"")
        '\\' -> sb.append("\\\\")
        '\n' -> sb.append("\\n")
        '\r' -> sb.append("\\r")
        '\t' -> sb.append("\\t")
        else -> if (c < ' ') sb.append(String.format(Locale.US, "\\u%04x", c.toInt())) else sb.append(c)
      }
    }
    return sb.toString()
  }

  /**
   * 点击按钮
   */
  private fun clickView(type: Int, time: Long, pageClass: String?, viewId: Int): String {
    // viewId is written without quotes, as a JSON number.
    return StringBuilder().apply {
      append("{\"type\":")
      append(CLICK_ON_VIEW)
      append(", \"typeName\":\"")
      append("clickView")
      append("\", \"pageClass\":\"")
      append(pageClass)
      append("\", \"viewId\":")
      append(viewId)
      append(", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\"}")
    }.toString()
  }

  /**
   * Activity状态转换，包括进前台、出前台、切到后台、从后台回到前台
   * @param type Activity状态类型
   * @param typeName Activity状态名
   * @param pageClass Activity类名
   * @param time 状态切换的时间
   */
  private fun screen(type: Int, typeName: String?, pageClass: String?, time: Long): String {
    // Shared by the six screen and background helpers below. For example, screenIn("HomeActivity",
    // t) yields {"type":2, "typeName":"screenIn", "pageClass":"HomeActivity", "time":"…"}, and a
    // null pageClass becomes the quoted text null.
    return StringBuilder().apply {
      append("{\"type\":")
      append(type)
      append(", \"typeName\":\"")
      append(typeName)
      append("\", \"pageClass\":\"")
      append(pageClass)
      append("\", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\"}")
    }.toString()
  }

  /**
   * success is written as a bare JSON boolean, while className and error are placed between quotes
   * as given.
   */
  fun apiCallback(time: Long, success: Boolean, className: String?, error: String?): String {
    return StringBuilder().apply {
      append("{\"type\":")
      append(API_CALLBACK)
      append(", \"typeName\":\"")
      append("apiCallback")
      append("\", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\", \"success\":")
      append(success)
      append(", \"className\":\"")
      append(className)
      append("\", \"error\":\"")
      append(error)
      append("\"}")
    }.toString()
  }

  fun appBackFromBackground(pageClass: String?, time: Long): String {
    return screen(SCREEN_BACK_FROM_BACKGROUND, "appBackFromBackground", pageClass, time)
  }

  fun appSwitchToBackground(pageClass: String?, time: Long): String {
    return screen(SCREEN_BACKGROUND, "appSwitchToBackground", pageClass, time)
  }

  /**
   * 记录日志失败
   * @param error 错误日志
   * @param time JSON解析错误的发生时间
   */
  fun logEventFailed(error: String?, time: Long): String {
    // EventLogger.log writes this record in place of an event that XLog failed to print; its type
    // is ERROR_LOG.
    return StringBuilder().apply {
      append("{\"type\":")
      append(ERROR_LOG)
      append(", \"typeName\":\"")
      append("logEventFailed")
      append("\", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\", \"error\":\"")
      append(error)
      append("\"}")
    }.toString()
  }

  /**
   * Uses the same field layout as screen, but is built inline with the CLICK_ON_BACK code.
   */
  fun onBackPressed(pageClass: String?, time: Long): String {
    return StringBuilder().apply {
      append("{\"type\":")
      append(CLICK_ON_BACK)
      append(", \"typeName\":\"")
      append("onBackPressed")
      append("\", \"pageClass\":\"")
      append(pageClass)
      append("\", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\"}")
    }.toString()
  }

  /**
   * Carries only type, typeName and time; quitApp below has the same shape.
   */
  fun openApp(time: Long): String {
    return StringBuilder().apply {
      append("{\"type\":")
      append(OPEN_APP)
      append(", \"typeName\":\"")
      append("openApp")
      append("\", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\"}")
    }.toString()
  }

  fun quitApp(time: Long): String {
    return StringBuilder().apply {
      append("{\"type\":")
      append(QUIT_APP)
      append(", \"typeName\":\"")
      append("quitApp")
      append("\", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\"}")
    }.toString()
  }

  /**
   * 发起API请求
   * @param time 请求发起时间
   * @param durationTime 请求耗时
   * @param request API请求URL
   * @param requestHeader API请求头
   * @param requestBody API请求主体
   * @param response API请求响应
   * @param code API请求错误码
   * @param error API请求失败原因
   */
  fun requestApi(time: Long, durationTime: Long, request: String?, requestHeader: String?,
                 requestBody: String?, response: String?, code: Int, error: String?): String {
    // durationTime and code go out as bare numbers, and request, requestBody, requestHeader and
    // error are escaped inside quotes. The output puts requestBody before requestHeader, which is
    // not the parameter order.
    return StringBuilder().apply {
      append("{\"type\":")
      append(API_REQUEST)
      append(", \"typeName\":\"")
      append("requestApi")
      append("\", \"time\":\"")
      append(localDateFormat.get()?.formatTime(time))  // 时间：yyyy-MM-dd-HH:mm:ss
      append("\", \"durationTime\":")
      append(durationTime)
      append(", \"request\":\"")
      append(escapeJson(request))
      append("\", \"requestBody\":\"")
      append(escapeJson(requestBody))
      append("\", \"requestHeader\":\"")
      append(escapeJson(requestHeader))
      // response is appended without quotes or escaping, so it must already be JSON text; a null
      // response yields the JSON literal null.
      append("\", \"response\":")
      append(response)
      append(", \"code\":")
      append(code)
      // error is quoted and escaped.
      append(", \"error\":\"")
      append(escapeJson(error))
      append("\"}")
    }.toString()
  }

  /**
   * The four screen lifecycle records differ only in type code and typeName.
   */
  fun screenIn(pageClass: String?, time: Long): String {
    return screen(SCREEN_IN, "screenIn", pageClass, time)
  }

  fun screenOut(pageClass: String?, time: Long): String {
    return screen(SCREEN_OUT, "screenOut", pageClass, time)
  }

  fun screenPause(pageClass: String?, time: Long): String {
    return screen(SCREEN_PAUSE, "screenPause", pageClass, time)
  }

  fun screenResume(pageClass: String?, time: Long): String {
    return screen(SCREEN_RESUME, "screenResume", pageClass, time)
  }

}
