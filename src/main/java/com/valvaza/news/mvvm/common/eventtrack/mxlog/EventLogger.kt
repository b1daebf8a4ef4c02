/*
 * Writes ActionEvent's JSON strings to files under an actionlog subdirectory through XLog's file
 * printer, with names from SessionFileNameGenerator. init must run first, because logDirPath and
 * the generator are lateinit. The generator's listener keeps allLogFiles holding at most the
 * newest name. getPreUploadLogFile returns that file and switches logging to a new name. While
 * uploading is set, no file is deleted and no new name is made.
 */
package com.valvaza.news.mvvm.common.eventtrack.mxlog

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.Flattener2
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy
import com.valvaza.news.mctutils.FileUtils2
import com.valvaza.news.mvvm.common.manager.ValvazaCacheManager

import java.io.File

/**
 * 日志记录类
 */
object EventLogger {

  private val cacheManager = ValvazaCacheManager()

  private const val SP_KEY_LOG_FILES_NAMES = "actionlog_files"
  private const val ACTION_LOG_DIR_PATH = "actionlog"
  private lateinit var logDirPath: String
  private lateinit var sessionFileNameGenerator: SessionFileNameGenerator

  var previousLogFileId: String? = null

  @Volatile
  private var allLogFiles: MutableList<String> = mutableListOf()
  @Volatile
  var uploading = false

  fun init(path: String) {
    // logDirPath is set before cleanLogFile, which reads it, so each init deletes the whole
    // directory left by earlier runs.
    logDirPath = "$path/$ACTION_LOG_DIR_PATH"
    cleanLogFile()
    val currentTimeMillis = System.currentTimeMillis()
    sessionFileNameGenerator = SessionFileNameGenerator(currentTimeMillis).apply {
      fileNameCreateListener = object : SessionFileNameGenerator.OnFileNameCreateListener {
        override fun onCreate(fileName: String?) {
          // Replacing the list instead of adding to it keeps at most one name in it, the one
          // generated most recently.
          allLogFiles = mutableListOf()
          if (!fileName.isNullOrEmpty()) {
            allLogFiles.add(fileName)
          }
        }
      }
    }

    val config = LogConfiguration.Builder()
        .logLevel(LogLevel.ALL)
        .nb()
        .build()

    val filePrinter = FilePrinter
        .Builder(logDirPath)
        .fileNameGenerator(sessionFileNameGenerator)
        .backupStrategy(FileSizeBackupStrategy(10485760L))
        .flattener(object : Flattener2 {
          // Drops the timestamp, level and tag, and writes only the message followed by a
          // ***json-tag*** separator line; a null or empty message writes nothing.
          override fun flatten(timeMillis: Long, level: Int, tag: String?, message: String?): CharSequence {
            var json = message
            if (json == null) {
              json = ""
            }
            if (json.isNotEmpty()) {
              json += "\n***json-tag***"
            }
            return json
          }
        })
        .build()

    XLog.init(config, filePrinter)

  }

  fun log(event: String) {
    // If printing throws, a logEventFailed record is printed in its place.
    try {
      XLog.json(event)
    } catch (e: Exception) {
      println("   打印json日志格式错    ${e.localizedMessage}")
      XLog.json(ActionEvent.logEventFailed("打印json日志格式错误", System.currentTimeMillis()))
    }
  }

  fun deleteLogFile(file: File?) {
    synchronized(this) {
      // Nothing happens while uploading is set, and the name leaves allLogFiles only if the file
      // was really deleted.
      if (!uploading) {
        file?.let {
          if (FileUtils2.deleteFile(it.absolutePath)) {
            allLogFiles.remove(it.name)
          }
          uploading = false
        }
      }
    }
  }

  fun getAllLogFile(){

  }

  /**
   * 获取前一个日志文件
   */
  fun getPreUploadLogFile(): File? {
    synchronized(this) {
      // The tracked name is read before rebuildLogFile runs, because the rotation's listener
      // replaces the list with the new name.
      val logFile = if (allLogFiles.isNotEmpty()) File("$logDirPath/${allLogFiles.first()}") else null
      rebuildLogFile()
      return logFile
    }
  }

  fun getLastLogFile(): File? {
    return if (allLogFiles.isNotEmpty()) File(allLogFiles.last()) else null
  }

  fun getCurrentSessionLogFile(): File? = File("$logDirPath/${sessionFileNameGenerator.logFilePath}")

  fun rebuildLogFile() {
    if (!uploading) {
      if (allLogFiles.isNotEmpty()) {
        // allLogFiles never holds more than one name, so this check passes whenever the list is
        // not empty.
        if (allLogFiles.size < 2) {
          val currentTimeMillis = System.currentTimeMillis()
          sessionFileNameGenerator.rebuildFileName(currentTimeMillis)
        }
      }
    }
  }

  /**
   * 清除日志文件
   */
  fun cleanLogFile() {
    uploading = false
    // Before init this throws, since logDirPath is a lateinit property that has not been set yet.
    FileUtils2.deleteDirectory(logDirPath)
  }

  /**
   * 杀进程时清除日志文件
   */
  fun onAppTerminate() {
    cleanLogFile()
  }
}
