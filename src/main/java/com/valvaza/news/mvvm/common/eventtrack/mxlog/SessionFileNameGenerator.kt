/*
 * Gives XLog's file printer one file name per session. The name is built from a timestamp as
 * yyyy-MM-dd-HH_mm_ss.txt in the default time zone and is reported to a listener each time it is
 * built.
 */
package com.valvaza.news.mvvm.common.eventtrack.mxlog

import com.elvishew.xlog.printer.file.naming.FileNameGenerator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 根据一个启动周期生成文件名
 * 用来保证一个启动周期生成的事件记录到一个事件文件中
 */

class SessionFileNameGenerator(private val sessionTimestamp : Long) : FileNameGenerator {

  private val localDateFormat = object : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
      return SimpleDateFormat("yyyy-MM-dd-HH_mm_ss", Locale.US)
    }
  }

  var logFilePath : String? = null
  var fileNameCreateListener : OnFileNameCreateListener? = null

  override fun generateFileName(logLevel: Int, timestamp: Long): String {
    // The first request builds the name from the session start time; later names come only from
    // rebuildFileName.
    if (logFilePath.isNullOrEmpty()){
      rebuildFileName(sessionTimestamp)
    }
    return logFilePath as String
  }

  /**
   * Tells the printer the name can change, so it picks up a name set by rebuildFileName.
   */
  override fun isFileNameChangeable(): Boolean = true

  fun rebuildFileName(timestamp: Long) {
    val dateFormat = localDateFormat.get()?.also {
      it.timeZone = TimeZone.getDefault()
    }
    // Two rebuilds within the same second give the same name, because the pattern stops at
    // seconds.
    logFilePath = dateFormat?.format(Date(timestamp)) ?: timestamp.toString()
    logFilePath += ".txt"
    fileNameCreateListener?.onCreate(logFilePath)
  }


  interface OnFileNameCreateListener {
    fun onCreate(fileName:String?)
  }

}
