// Stand-in for the app's FFmpeg wrapper around a native video compressor that no registry serves:
// there is no encoder here, so every compression reports itself not available through onError.
package com.valvaza.news.mvvm.common.util.ffmpeg

import android.content.Context

object FFmpegUtil {

    interface VfVideoListener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onFinish(outPath: String, extra: String?, mixCompress: Boolean)
        fun onError(silent: Boolean)
    }

    fun init(context: Context, debug: Boolean) {}

    fun startCompress(path: String?, listener: VfVideoListener) {
        listener.onError(false)
    }

    fun onDestroy() {}
}
