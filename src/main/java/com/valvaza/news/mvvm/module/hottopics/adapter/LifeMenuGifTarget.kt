/*
 * Uses the same sizing as LifeMenuBitmapTarget but for GIF drawables, working from their intrinsic
 * width and height. LifeMenuAdapter passes the same ImageView both as the target view and as the
 * view to resize.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.valvaza.news.mctutils.AppUtils

class LifeMenuGifTarget(view: ImageView, private val imageView: ImageView, options: RequestOptions) : ImageViewTarget<GifDrawable>(view) {

    override fun setResource(resource: GifDrawable?) {
        // A null resource leaves the view's size and content unchanged.
        resource?.let {
            val ratio = it.intrinsicWidth * 1f / it.intrinsicHeight
            val width = AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(16)
            val height = (width / ratio).toInt()
            val lp = imageView.layoutParams
            lp.width = width
            lp.height = height
            imageView.layoutParams = lp
            imageView.setImageDrawable(resource)
        }
    }
}
