/*
 * Lets the user pick a cover image for a local video and returns its file path to the caller.
 * launch passes the video and its crop settings in the Intent. initData binds the video to the
 * preview and the thumbnail timeline, and seeking the timeline moves the preview. The cover comes
 * either from the current preview frame or from a gallery image. Both go to the system crop
 * action, whose output Uri is kept in outputUri, and onActivityResult routes each step by request
 * code. The cropped file path is returned in the "file" extra with RESULT_OK before the activity
 * finishes.
 */
package com.valvaza.news.mvvm.module.publish.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import app.event.LiveEventBus
import app.viewmodel.EmptyViewModel
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.UriUtils
import com.valvaza.news.mvvm.common.data.model.CropInfo
import com.valvaza.news.mvvm.common.data.model.LocalVideo
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.common.util.ImageUtils
import com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView
import com.valvaza.news.mvvm.common.widget.videocover.ThumbnailTimeline
import com.valvaza.newslite.R
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublishVideoCoverEditActivity : AbstractValvazaActivity<EmptyViewModel>(),
    ThumbnailTimeline.SeekListener {
    companion object Navigator {
        /**
         * Starts the editor for a result; the caller reads the chosen cover path from the "file"
         * extra under its requestCode.
         */
        fun launch(
            activity: Activity,
            localVideo: LocalVideo,
            cropInfo: CropInfo,
            requestCode: Int
        ) {
            val intent = Intent(activity, PublishVideoCoverEditActivity::class.java)
            intent.putExtra("selected_local_video", localVideo)
            intent.putExtra("selected_local_video_crop_info", cropInfo)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override val layoutRes: Int = R.layout.activity_publish_video_cover_edit

    override val viewModel: EmptyViewModel by viewModel()

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun isBlackStatusBarTextColor(): Boolean = false

    override fun isSupportSwipeBack(): Boolean = false

    override fun initData() {
        intent?.also {
            it.getParcelableExtra<LocalVideo>("selected_local_video")?.apply {
                // The video is opened from its local file path, so LocalVideo.path must name a
                // readable file.
                val uri = Uri.fromFile(File(this.path))
                findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(R.id.iv_cover).setDataSource(
                    this@PublishVideoCoverEditActivity, uri
                )
                // The timeline is set to position 0 before it has its size; the video itself is
                // handed over in the layout listener.
                findViewById<ThumbnailTimeline>(R.id.thumbs_time_line).setCurrentSeekPosition(0)
                findViewById<ThumbnailTimeline>(R.id.thumbs_time_line).viewTreeObserver.addOnGlobalLayoutListener(
                    ThumbnailLayoutListener(uri, this@PublishVideoCoverEditActivity)
                )
            }
            // Without crop info, neither capture nor crop proceeds, because captureFrameAndCrop
            // and startCropIntent both return early on null.
            cropInfo = it.getParcelableExtra("selected_local_video_crop_info")
        }
    }

    // Hands the video to the timeline once it has been laid out
    private class ThumbnailLayoutListener(
        private val uri: Uri,
        private val activity: Activity
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes this run once; otherwise every later layout pass would
            // call setUri again.
            activity.findViewById<ThumbnailTimeline>(R.id.thumbs_time_line).viewTreeObserver.removeOnGlobalLayoutListener(
                this
            )
            activity.findViewById<ThumbnailTimeline>(R.id.thumbs_time_line)
                .setUri(uri)
        }
    }

    override fun initView() {
        setSwipeBackStatusBarColor(ContextCompat.getColor(this, R.color.recommend_black))
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Keeps the cover box at a 16:9 shape at full width; a screen width of 1080 gives a height
        // of 1080*9/16 = 607 by integer division.
        findViewById<ConstraintLayout>(R.id.cl_cover).layoutParams.height =
            AppUtils.getScreenWidth() * 9 / 16
        findViewById<ConstraintLayout>(R.id.cl_cover).requestLayout()
        findViewById<TextView>(R.id.tv_album).setOnClickListener {
            // Opens the gallery picker; its result arrives with request code 131 and is passed on
            // to cropping.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }, 131)
        }
        findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(R.id.iv_cover).setScareType(
            CoverSelectTextureView.ScaleType.FIT_CENTER)
        findViewById<ThumbnailTimeline>(R.id.thumbs_time_line).setSeekListener(this@PublishVideoCoverEditActivity)
        // Trace: a duration of 12345 and a progress of 50.0 give 12345/100 = 123 by integer
        // division, then 123*50.0 = 6150, then 6150*1000 = 6150000, which is passed to
        // captureFrameAndCrop.
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // Frame position from the timeline progress, scaled by 1000
            this@PublishVideoCoverEditActivity.captureFrameAndCrop(
               ( (findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(R.id.iv_cover).duration/100).toDouble() * findViewById<ThumbnailTimeline>(
                    R.id.thumbs_time_line
                ).getCurrentProgress()).toLong() * 1000
            )
        }
    }

    private var cropInfo: CropInfo? = null
    /**
     * Grabs the preview's current frame at the crop output width and height, saves it as
     * current_croping_thumb_file.jpg under local_video_temp, and starts cropping with request code
     * 141. Nothing happens if cropInfo, the bitmap or the saved file is null.
     */
    private fun captureFrameAndCrop(framePosUs: Long) {
        cropInfo?.run {

            val currentBitmap =
                findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(R.id.iv_cover).getCurrentBitmap(
                    width,
                    height
                )

            if (currentBitmap != null) {
                val file = ImageUtils.saveBitmap2File(
                    currentBitmap,
                    "local_video_temp",
                    "current_croping_thumb_file.jpg"
                )
                if (file != null) {
                    val uri = Uri.fromFile(file)
                    startCropIntent(uri, cropInfo, 141)
                }
            }
        }
    }

    /**
     * Returns the crop output path taken from outputUri, so outputUri must have been set by
     * startCropIntent or restored from saved state, or the !! throws.
     */
    private fun returnCoverResult(data: Intent?) {
        System.out.println(" 111112222222222222 ")
        val intent = Intent()
        intent.putExtra("file", outputUri!!.toFile().path)
        setResult(Activity.RESULT_OK, intent)
        this@PublishVideoCoverEditActivity.finish()

    }

    /**
     * Gives the gallery path the same result shape as returnCoverResult: the crop output file path
     * under "file".
     */
    private fun returnCroppedResult(data: Intent?) {
        System.out.println(" 111112222222222222  55555")
        val intent = Intent()
        intent.putExtra("file", outputUri!!.toFile().path)
        setResult(Activity.RESULT_OK, intent)
        this@PublishVideoCoverEditActivity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        System.out.println("  onActivityResultonActivityResult   requestCode $requestCode     resultCode $resultCode ")
        // Cancelled steps are ignored and the editor stays open. Codes 141 and 151 finish with the
        // cropped file, and 131 passes a gallery image on to cropping.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                141 -> {
                    returnCoverResult(data)
                }
                131 -> {
                    data?.also {
                        // The content Uri is first resolved to a file path; if UriUtils returns
                        // null, no crop starts.
                        UriUtils.getPath(this, it.data)?.run {
                            val uri = Uri.fromFile(File(this))
                            startCropIntent(
                                uri,
                                cropInfo,
                                151
                            )
                        }
                    }
                }
                151 -> {
                    returnCroppedResult(data)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun startCropIntent(uri: Uri, cropInfo: CropInfo?, requestCode: Int) {
        cropInfo ?: return
        // Uses the platform crop action, taking the aspect ratio and output size from cropInfo.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", cropInfo.aspectX)
        intent.putExtra("aspectY", cropInfo.aspectY)
        intent.putExtra("outputX", cropInfo.width)
        intent.putExtra("outputY", cropInfo.height)
        intent.putExtra("scale", true)
        // Output always goes to the same current_thumb_file.jpg, replacing any earlier crop; its
        // Uri is remembered for the result methods.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            Uri.fromFile(
                File(
                    "${Environment.getExternalStorageDirectory().absolutePath}/local_video_temp",
                    "current_thumb_file.jpg"
                )
            ).also {
                outputUri = it
            }
        )
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(intent, requestCode)
    }

    /**
     * Set only by startCropIntent and kept through saved instance state, so the path survives if
     * the activity is recreated while the crop screen is open.
     */
    private var outputUri: Uri? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("crop_output_uri", outputUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        outputUri = savedInstanceState.getParcelable("crop_output_uri")
    }

    override fun onDestroy() {
        findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(R.id.iv_cover).destroy()
        super.onDestroy()
    }

    /**
     * Maps timeline progress to a preview position as a percentage of the duration; a duration of
     * 20000 with a progress of 25.0 gives 20000*25.0/100 = 5000.
     */
    override fun onVideoSeeked(progress: Double) {
        System.out.println(
            " onVideoSeekedonVideoSeeked  pre: $progress   dur:  ${
                findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(R.id.iv_cover).duration
            }" + "  seek:  ${(findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(
                R.id.iv_cover
            ).duration * progress.toDouble() / 100).toInt()} "
        )
        // toInt truncates the seek target toward zero, so a progress of 33.35 on a duration of
        // 1000 gives 333.
        findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(R.id.iv_cover).seekTo(
            (findViewById<com.valvaza.news.mvvm.common.widget.videocover.CoverSelectTextureView>(
                R.id.iv_cover
            ).duration * progress.toDouble() / 100).toInt()
        )

    }
}
