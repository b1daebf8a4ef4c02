/*
 * Runs one short-video publish at a time from a process-wide singleton. publish records the local
 * video and a request body, then starts cover work and video work side by side. Each part is
 * compressed if needed and then uploaded, and its returned URL is stored in currentRequestInfo
 * before publishVideo is called; that final request goes out only once both URLs are present, so
 * whichever upload finishes second triggers it. isPublishing, currentLocalVideo and
 * currentRequestInfo are shared by all paths; cancel, stop and finishAndReset reset different
 * parts of them, and retry reuses whatever is already uploaded.
 */
package com.valvaza.news.mvvm.common.manager

import app.observer.DisposableOwner
import app.schedulers.SchedulerProvider
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctrelease.entity.UploadResultEntity
import com.valvaza.news.mctutils.FileUtils2
import com.valvaza.news.mctutils.ImageCompressor
import com.valvaza.news.mvvm.common.data.model.LocalVideo
import com.valvaza.news.mvvm.common.data.model.PublishVideoRequest
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.network.ProgressRequestBody
import com.valvaza.news.mvvm.common.data.network.api.NewsApiService
import com.valvaza.news.mvvm.common.data.network.api.ShortVideoApiService
import com.valvaza.news.mvvm.common.data.network.api.UploadFile2AliyunApiService
import com.valvaza.news.mvvm.common.util.ffmpeg.FFmpegUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.math.BigDecimal
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * 发布小视频
 */
object PublishVideoManager : KoinComponent, DisposableOwner {

    /**
     * Receives every stage and progress callback; when it is null, all notifications are silently
     * skipped, so set it before calling publish.
     */
    var onPublishVideoListener: OnPublishVideoListener? = null

    private val shortVideoApiService: ShortVideoApiService by inject()

    private val newApiService: NewsApiService by inject()

    private val uploadFileApiService: UploadFile2AliyunApiService by inject()

    private val schedulersProvider: SchedulerProvider by inject()

    /**
     * Holds the subscriptions handed over through register by HttpResult; clearing it in cancel or
     * stop disposes in-flight uploads and publish calls.
     */
    private val compressDisposable = CompositeDisposable()

    /**
     * While true, publish returns at once. Volatile so that a write made from a callback thread is
     * seen by later reads.
     */
    @Volatile
    var isPublishing: Boolean = false

    /**
     * These values are sent with uploadFile to separate vlog uploads (isVlog) from ordinary video
     * uploads.
     */
    private const val BZTYPE_VIDEO = "video_app_publish"

    private const val BZTYPE_VLOG = "vlog_app_publish"

    /**
     * Collects the thumbs and videoUrl returned by the two uploads; it survives stop so a retry
     * does not upload a finished part again.
     */
    private var currentRequestInfo: PublishVideoRequest? = null

    /**
     * Non-null means there is a publish that retry can resume, which is what isHasData reports.
     */
    private var currentLocalVideo: LocalVideo? = null

    /**
     * 取消视频发布
     */
    fun cancel() {
        // Drops all state after notifying, so a cover compression still running reaches
        // uploadCover with no request and ends there.
        FFmpegUtil.onDestroy()
        onPublishVideoListener?.onVideoPublishCancel()
        compressDisposable.clear()
        isPublishing = false
        currentLocalVideo = null
        currentRequestInfo = null
    }

    fun isHasData() =
        currentLocalVideo != null

    /**
     * 数据发布
     */
    fun publish(localVideo: LocalVideo, retry: Boolean) {
        // A second call while one is running is ignored, including retries routed through here.
        if (isPublishing) {
            return
        }
        onPublishVideoListener?.onVideoPublishStart()
        isPublishing = true
        currentLocalVideo = localVideo
        // On retry the existing request is kept so uploaded URLs are reused; a fresh publish
        // builds one with null thumbs and videoUrl. Duration and size set here are replaced in
        // publishVideo.
        if (!retry) {
            currentRequestInfo = PublishVideoRequest(
                "480p",
                localVideo.duration.toInt(),
                "mp4",
                null,
                localVideo.title,
                null,
                localVideo.size.toDouble(),
                localVideo.topics,
                localVideo.isOriginal
            )
        }

        // Resets the bar to 0 and passes the cover path; coverPath must be non-null here or the !!
        // throws before any work starts.
        onPublishVideoListener?.onUploadProgressChanged(0, localVideo.coverPath!!, retry)
        handleCover(localVideo)
        handleVideo(localVideo)
    }

    private fun handleCover(localVideo: LocalVideo) {
        // A cover compressed in an earlier attempt goes straight to upload. On success the new
        // path and the flag are written to currentLocalVideo so a retry skips compression; a
        // compression error ends the publish through stop.
        if (!localVideo.isCoverFinishedCompress) {
            ImageCompressor.compressSingle(ValvazaApplication.getAppContext(), localVideo.coverPath, object :
                ImageCompressor.CompressCallback {
                override fun onSuccess(files: MutableList<String>) {
                    localVideo.coverPath = files.first()
                    currentLocalVideo?.coverPath = localVideo.coverPath
                    currentLocalVideo?.isCoverFinishedCompress = true
                    uploadCover(localVideo)
                }

                override fun onError() {
                    stop()
                }
            })
        } else {
            uploadCover(localVideo)
        }
    }

    private fun handleVideo(localVideo: LocalVideo) {
        if (localVideo.isVideoFinishedCompress) {
            uploadVideoFile(localVideo, false)
        } else {
            FFmpegUtil.startCompress(localVideo.path, listener = object : FFmpegUtil.VfVideoListener {
                override fun onStart() {
                }

                // Compression fills the first half of the bar, e.g. compressor progress 60 is
                // shown as 30.
                override fun onProgress(progress: Int) {
                    if (progress >= 0) {
                        onPublishVideoListener?.onUploadProgressChanged(progress / 2, "", false)
                        println(" 123123123123123123123   onProgress  $progress")

                    }
                }

                // With mixCompress the bar jumps to 50 and the upload then fills 50 to 100;
                // otherwise it resets to 0 and the upload uses the whole bar. The compressed
                // output path replaces the source path and the flag is set, so a retry uploads it
                // without compressing again.
                override fun onFinish(outPath: String, extra: String?, mixCompress: Boolean) {
                    onPublishVideoListener?.onUploadProgressChanged(
                        if (mixCompress) 50 else 0, "", false
                    )
                    currentLocalVideo?.isVideoFinishedCompress = true
                    currentLocalVideo?.path = outPath
                    localVideo.path = outPath
                    FFmpegUtil.onDestroy()
                    uploadVideoFile(localVideo, mixCompress)
                }

                // A silent error skips the failure callback but still ends the publishing state;
                // currentLocalVideo is kept for retry.
                override fun onError(silent: Boolean) {
                    if (!silent) {
                        onPublishVideoListener?.onVideoPublishFailed()
                    }
                    compressDisposable.clear()
                    isPublishing = false
                    FFmpegUtil.onDestroy()
                }
            })
        }
    }

    /**
     * Rounds half up to two decimals, e.g. 1.2367 becomes 1.24.
     */
    fun roundTo2DecimalPlaces(d: Double): Double {
        return BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * Reached from both upload successes and from retry; it does nothing until both thumbs and
     * videoUrl are set. Duration is converted from milliseconds to whole seconds (15500 becomes
     * 15) and size from bytes to megabytes (5242880 becomes 5.0).
     */
    internal fun publishVideo(localVideo: LocalVideo) {
        currentRequestInfo?.run {
            if (!thumbs.isNullOrEmpty() && !videoUrl.isNullOrEmpty()) {
                title = localVideo.title
                duration = (localVideo.duration / 1000).toInt()
                videoSize = roundTo2DecimalPlaces(localVideo.size.toDouble() / 1024L / 1024L)
                // Vlogs go to shortVideoApiService and everything else to newApiService, with the
                // same callbacks on both.
                if (localVideo.isVlog) {
                    shortVideoApiService.publishShortVideo(this)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                        .subscribe(object : HttpResult<String>(this@PublishVideoManager) {
                            // Success clears all state; an ApiException ends the publish as failed
                            // but keeps the uploaded URLs.
                            override fun onSuccess(value: String) {
                                super.onSuccess(value)
                                finishAndReset()
                            }

                            override fun onError(apiException: ApiException) {
                                stop()
                            }

                            override fun onError(throwable: Throwable) {
                                super.onError(throwable)
                            }
                        })

                } else if (!localVideo.isVlog) {
                    newApiService.publishVideo(this)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                        .subscribe(object : HttpResult<String>(this@PublishVideoManager) {
                            override fun onSuccess(value: String) {
                                super.onSuccess(value)
                                finishAndReset()
                            }

                            override fun onError(apiException: ApiException) {
                                stop()
                            }

                            override fun onError(throwable: Throwable) {
                                super.onError(throwable)
                            }
                        })

                }
            }
        }
    }

    /**
     * Successful end: with the video and request dropped, isHasData is false and retry does
     * nothing.
     */
    internal fun finishAndReset() {
        currentLocalVideo = null
        currentRequestInfo = null
        isPublishing = false
        onPublishVideoListener?.onVideoPublishSuccess()
    }

    /**
     * Failure end: keeps currentLocalVideo and currentRequestInfo, including any URL already
     * uploaded, so retry can resume from there.
     */
    internal fun stop() {
        onPublishVideoListener?.onVideoPublishFailed()
        compressDisposable.clear()
        isPublishing = false
    }

    /**
     * HttpResult passes each subscription here; a null disposable throws.
     */
    override fun register(disposable: Disposable?) {
        compressDisposable.add(disposable!!)
    }

    internal fun uploadCover(localVideo: LocalVideo) {
        // currentRequestInfo is created by publish. After a cancel it is null and nothing is uploaded.
        val requestInfo = currentRequestInfo ?: return
        // A thumbs value from an earlier attempt skips the upload and goes directly to the final
        // publish check.
        if (requestInfo.thumbs.isNullOrEmpty()) {
            val file = File(localVideo.coverPath)
            val body = FileUtils2.buildFileUploadBody(file)
            // Cover progress is not reported; only the video upload drives the bar.
            val progressBody = ProgressRequestBody(body, object :
                ProgressRequestBody.ProgressCallback {
                override fun onProgress(progress: Int, written: Long, total: Long) {
                    //封面上传不回调进度
                }

            })
            uploadFileApiService.uploadFile(
                "YOUR_ALIYUN_ACCESS_KEY_ID",
                "YOUR_ALIYUN_ACCESS_KEY_SECRET",
                if (localVideo.isVlog) BZTYPE_VLOG else BZTYPE_VIDEO, progressBody
            ).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .subscribe(object : HttpResult<List<UploadResultEntity>>(this) {
                    // A transport failure also stops any FFmpeg job, so the video half ends too;
                    // the ApiException overload below does nothing.
                    override fun onError(throwable: Throwable) {
                        stop()
                        FFmpegUtil.onDestroy()
                        super.onError(throwable)
                    }

                    override fun onError(apiException: ApiException) {
                    }

                    // Takes the image URL from the first result entry, which throws on an empty
                    // list, deletes the local cover file, then tries the final publish.
                    override fun onSuccess(value: List<UploadResultEntity>) {
                        super.onSuccess(value)
                        onPublishVideoListener?.onCoverUploadFinished()
                        currentRequestInfo?.thumbs = value.first().compressionImage
                        file.delete()
                        publishVideo(localVideo)
                    }
                })
        } else {
            publishVideo(localVideo)
        }
    }

    internal fun uploadVideoFile(localVideo: LocalVideo, mixCompressVideoProgres: Boolean) {
        // Same skip rule as the cover, but currentRequestInfo must be non-null here.
        // currentLocalVideo is the object given to publish, so publishVideo reports the size of
        // the file actually uploaded.
        if (currentRequestInfo!!.videoUrl.isNullOrEmpty()) {
            val videoFile = File(localVideo.path)
            currentLocalVideo?.size = videoFile.length()
            val body = FileUtils2.buildFileUploadBody(videoFile)
            val progressBody = ProgressRequestBody(body, object :
                ProgressRequestBody.ProgressCallback {
                override fun onProgress(progress: Int, written: Long, total: Long) {
                    // Clamps to 0 through 100 before mapping; with mixed compression 40 is shown
                    // as 70, otherwise as 40.
                    val p = when {
                        progress < 0 -> 0
                        progress > 100 -> 100
                        else -> progress
                    }

                    println(
                        "   progressprogress    ${if (mixCompressVideoProgres) p / 2 + 50 else p}"
                    )
                    onPublishVideoListener?.onUploadProgressChanged(
                        if (mixCompressVideoProgres) p / 2 + 50 else p, "", false
                    )
                }
            })
            uploadFileApiService.uploadFile(
                "YOUR_ALIYUN_ACCESS_KEY_ID",
                "YOUR_ALIYUN_ACCESS_KEY_SECRET",
                if (localVideo.isVlog) BZTYPE_VLOG else BZTYPE_VIDEO, progressBody
            ).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .subscribe(object : HttpResult<List<UploadResultEntity>>(this) {
                    override fun onError(throwable: Throwable) {
                        stop()
                        super.onError(throwable)
                    }

                    override fun onError(apiException: ApiException) {
                    }

                    // Stores the video URL from the first result entry and tries the final
                    // publish, which proceeds only if the cover URL is already in place.
                    override fun onSuccess(value: List<UploadResultEntity>) {
                        super.onSuccess(value)
                        onPublishVideoListener?.onVideoFileUploadFinished()
                        currentRequestInfo?.videoUrl = value.first().videoPath
                        publishVideo(localVideo)
                    }
                })
        } else {
            publishVideo(localVideo)
        }
    }

    /**
     * 重试发布视频
     */
    fun retry() {
        currentLocalVideo?.run {
            // When both URLs exist only the final request is left, so the bar is set to 100 and it
            // is sent directly; otherwise publish in retry mode redoes just the missing steps.
            if (!currentRequestInfo!!.thumbs.isNullOrEmpty() && !currentRequestInfo!!.videoUrl.isNullOrEmpty()) {
                onPublishVideoListener?.onUploadProgressChanged(100, "", false)
                publishVideo(this)
            } else {
                publish(this, true)
            }
        }
    }

    /**
     * Progress values run from 0 to 100; path carries the cover path only on the start call and is
     * empty otherwise.
     */
    interface OnPublishVideoListener {

        fun onVideoPublishStart()

        fun onCoverUploadFinished()

        fun onVideoFileUploadFinished()

        fun onVideoPublishSuccess()

        fun onVideoPublishFailed()

        fun onVideoPublishCancel()

        fun onUploadProgressChanged(progress: Int, path: String, retry: Boolean)
    }
}
