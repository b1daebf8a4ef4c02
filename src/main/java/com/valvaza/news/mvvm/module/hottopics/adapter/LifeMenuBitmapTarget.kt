/*
 * Receives a bitmap from Glide and sizes the ImageView to a fixed width with a height that keeps
 * the bitmap's aspect ratio. It then shows the bitmap.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valvaza.news.mctutils.AppUtils

class LifeMenuBitmapTarget(private val imageView: ImageView, options: RequestOptions) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val ratio = resource.width * 1f / resource.height
        // The width is a third of the screen minus 16dp. For example, on a 1080px screen where
        // 16dp is 48px, the width is 360 - 48 = 312px. A 200x100 image (ratio 2) then gets a
        // height of 156px.
        val width = AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(16)
        val height = (width / ratio).toInt()
        val lp = imageView.layoutParams
        lp.width = width
        lp.height = height
        imageView.layoutParams = lp
        imageView.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
