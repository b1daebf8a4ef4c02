/*
 * Full-screen dialog fragment showing a pushed article's title, text and image, with an open
 * button and a close button. newInstance stores the PushArticle in the arguments; initView reads
 * it, decodes the image from the file path in its url, hides the ImageView and posts a
 * PushImageLayoutTask. That task runs after layout, sizes the ImageView to fit the measured width
 * and the screen height minus 170dp, then shows a round-cornered copy of the image.
 */
package com.valvaza.news.mctnews.detail.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.event.LiveEventBus
import app.util.blod
import com.valvaza.news.mctmine.model.PushArticle
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.ui.FullScreenDialogFragment
import com.valvaza.news.mvvm.common.util.NotificationCheckUtil
import com.valvaza.newslite.R
import kotlin.math.min

class ArticlePushDialog : FullScreenDialogFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_article_push
    }

    override fun initView(rootView: View) {
        val titleTv = rootView.findViewById<TextView>(R.id.tv_title)
        titleTv.blod()

        val descTv = rootView.findViewById<TextView>(R.id.tv_desc)

        val openTv = rootView.findViewById<TextView>(R.id.tv_open)
        openTv.blod()

        val ivPush = rootView.findViewById<ImageView>(R.id.iv_push)

        val args = arguments
        if (args != null) {
            // A missing key yields null and leaves the views unchanged; a value of another type
            // under the key makes the cast throw.
            val pushArticle = args.getSerializable("article_push")
                    as PushArticle?
            if (pushArticle != null) {
                descTv.text = pushArticle.content
                titleTv.text = pushArticle.title
                val options = BitmapFactory.Options()
                // decodeFile returns null when the path cannot be decoded, and the task then
                // leaves the image hidden.
                val bitmap = BitmapFactory.decodeFile(pushArticle.url, options)
                val measureView = rootView.findViewById<View>(R.id.v_measure)
                ivPush.visibility = View.GONE
                // Posting defers sizing until measureView has been laid out, since its width is 0
                // before then.
                measureView.post(
                    PushImageLayoutTask(
                        measureView,
                        bitmap,
                        this,
                        descTv,
                        titleTv,
                        rootView,
                        ivPush
                    )
                )
            }
        }

        openTv.setOnClickListener {
            // Nothing happens when no activity is attached; otherwise the dialog is dismissed
            // before the activity is passed to NotificationCheckUtil.requestNotify.
            activity?.let {
                dismiss()
                NotificationCheckUtil.requestNotify(it)
            }
        }

        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun initEventSubscribe(bus: LiveEventBus) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Draws the bitmap, matrix-scaled to accept_width × accept_height, into a new ARGB_8888 bitmap
     * clipped to a rounded rectangle whose radius is taken as pixels; null input returns null.
     */
    private fun createScaledRoundedBitmap(
        bitmap: Bitmap?,
        accept_width: Int,
        accept_height: Int,
        input_roundRoundedInDp: Float,
    ): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val bitmap_width = bitmap.width
        val bitmap_height = bitmap.height
        val m = Matrix()
        m.setScale(
            accept_width * 1.0f / bitmap_width,
            accept_height * 1.0f / bitmap_height
        )
        val output = Bitmap.createBitmap(accept_width, accept_height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(m)
        paint.shader = shader
        canvas.drawRoundRect(
            RectF(0f, 0f, accept_width.toFloat(), accept_height.toFloat()),
            input_roundRoundedInDp,
            input_roundRoundedInDp,
            paint
        )
        return output
    }

    private class PushImageLayoutTask(
        private val measureView: View,
        private val bitmap: Bitmap?,
        private val dialog: ArticlePushDialog,
        private val tvDesc: TextView,
        private val tvTitle: TextView,
        private val rootView: View,
        private val ivPush: ImageView
    ) : Runnable {

        override fun run() {
            // 图片解码失败时保持隐藏
            if (bitmap == null) {
                return
            }
            // Bounds are the measured width and the screen height minus 170dp; the bitmap's size
            // is multiplied by density, so 300×200 at density 3 becomes 900×600.
            val realWidth = measureView.width
            val realHeight = AppUtils.getScreenHeightPx(dialog.activity) - AppUtils.dpToPx(170)
            val density = AppUtils.getDensity(dialog.activity)
            val bitmapWidth = (bitmap.width * density).toInt()
            val bitmapHeight = (bitmap.height * density).toInt()
            val layoutParams = ivPush.layoutParams
            layoutParams.width = measureView.width
            //计算合适大小
            if (bitmapWidth >= realWidth || bitmapHeight >= realHeight) {
                // If either side reaches its bound, the smaller ratio scales both sides so they
                // fit with the aspect ratio kept: bounds 1000×2000 and an image of 1500×600 give
                // min(3.33, 0.667) = 0.667, so 1000×400.
                val factor: Double =
                    (min((realHeight * 1.0 / bitmapHeight), (realWidth * 1.0 / bitmapWidth)))
                ivPush.layoutParams.width = (factor * bitmapWidth).toInt()
                ivPush.layoutParams.height = (factor * bitmapHeight).toInt()
            } else {
                ivPush.layoutParams.width = bitmapWidth
                ivPush.layoutParams.height = bitmapHeight
            }
            //设置圆角
            val scaledRoundedBitmap = dialog.createScaledRoundedBitmap(
                bitmap, bitmap.width,
                bitmap.height, AppUtils.dpToPxFloat(4)
            )
            // The task passes the bitmap's own size, so the copy is unscaled with 4dp corners;
            // going from GONE to VISIBLE requests a layout, which applies the sizes set above.
            if (scaledRoundedBitmap != null) {
                ivPush.setImageBitmap(scaledRoundedBitmap)
                ivPush.visibility = View.VISIBLE
            }
        }

    }

    companion object {

        /**
         * initView reads the argument back with getSerializable under the same "article_push" key.
         */
        @JvmStatic
        fun newInstance(pushArticle: PushArticle): ArticlePushDialog {
            val dialogFragment = ArticlePushDialog()
            dialogFragment.arguments = bundleOf(
                "article_push" to pushArticle
            )
            return dialogFragment
        }
    }
}
