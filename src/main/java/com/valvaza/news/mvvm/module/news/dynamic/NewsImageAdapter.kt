/*
 * Shows a list of photo URLs as equally sized rounded thumbnails in a grid, with a "more photos"
 * overlay on the third cell. The owner passes the image count and, optionally, the source
 * dimensions. From these, setupLayout builds one LayoutParams that convert assigns to every cell.
 * The owner should call setShowMask and setPhotoCount before supplying data, because convert reads
 * those fields while binding.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.NetworkUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.newslite.R

class NewsImageAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * One instance built by setupLayout and shared by every item view, so all cells get the same
     * size. It stays null when only the no-argument constructor is used.
     */
    private var layoutParams: RelativeLayout.LayoutParams? = null
    private var showMask: Boolean = false
    private var photoCount: Int = 0
    private var itemWidth: Int = 0
    /**
     * The image count the owner laid out for. It picks the cell size and which cells lose their
     * margins, separately from how many URLs are bound.
     */
    private var imageCount : Int = 1

    constructor() : super(R.layout.item_list_photo)

    constructor(rcvWidth: Int, margin: Int, imageCount: Int, imageHeight: Int, imageWidth: Int) : this() {
        this.imageCount = imageCount
        setupLayout(rcvWidth, margin, imageCount, imageHeight, imageWidth)

    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (!NetworkUtils.isWifi(mContext)) {
            PreferenceUtils.getNoClearInt(mContext, "not_wifi_image_mode", 3)
        }
        val view = helper?.getView<ImageView>(R.id.iv_pic)
        helper?.itemView?.layoutParams = layoutParams
        if (imageCount == 1){
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item, view, R.mipmap.ic_default_photo_dynamic)
        }else{
            // With two images only the first cell's image loses its margins. The second keeps
            // whatever margins its layout gives it, which makes the gap between the pair.
            if (imageCount == 2 && helper?.adapterPosition ==0){
                (view?.layoutParams as RelativeLayout.LayoutParams).setMargins(0, 0, 0, 0)
                view.layoutParams = view.layoutParams
            }else if (imageCount>=3){
                (view?.layoutParams as RelativeLayout.LayoutParams).let {
                    if (helper != null && helper.adapterPosition < 2){
                        it.setMargins(0, 0, 0, 0)
                    }
                }
                // Reassigning the same params object makes the view request a new layout, so the
                // changed margins take effect.
                view.layoutParams = view.layoutParams
            }
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item, view, R.mipmap.ic_default_photo_dynamic)
        }


        helper?.let {
            val iv_mask = helper.getView<ImageView>(R.id.ivMask)
            val tv_count = helper.getView<TextView>(R.id.tvPhotoCount)
            // Only the third cell of a grid of three or more carries the overlay, which shows the
            // total count followed by the unit string. Every other cell hides both views, which a
            // recycled holder needs.
            if (showMask && imageCount >=3 && helper.adapterPosition == 2) {
                iv_mask.visibility = View.VISIBLE
                tv_count.visibility = View.VISIBLE
                tv_count.text = photoCount.toString() + AppUtils.getString2(R.string.img_unit)
            } else {
                iv_mask.visibility = View.GONE
                tv_count.visibility = View.GONE
            }
        }


    }

    fun setupLayout(rcvWidth: Int, margin: Int, imageCount: Int, imageHeight: Int, imageWidth: Int) {
        this.imageCount = imageCount
        var itemH = 0
        var itemW = 0

        when (imageCount){
            1 -> {
                itemW = AppUtils.getScreenWidth() - AppUtils.dpToPx(margin)
                itemWidth = itemW
                // A single landscape image keeps its aspect ratio. For example, on a 1080 px
                // screen with a 28 dp margin at density 3, itemW is 996, and a 1200x600 image
                // gives 600*996/1200 = 498. Portrait or unknown sizes fall back to a square.
                itemH = if (imageHeight != 0 && imageWidth != 0){
                    if (imageWidth > imageHeight){
                        itemH = imageHeight * itemW / imageWidth
                        itemH
                    }else{
                        itemW
                    }
                }else{
                    itemWidth
                }
            }
            2 -> {
                // Two square columns share a 1 dp gap: (1080 - 84 - 3) / 2 = 496 px, rounded down
                // by integer division.
                itemW = (AppUtils.getScreenWidth()- AppUtils.dpToPx(margin) - AppUtils.dpToPx(1)) / 2
                itemH = itemW
            }
            else -> {
                itemW = (AppUtils.getScreenWidth()- AppUtils.dpToPx(margin) - AppUtils.dpToPx(2)) / 3
                itemH = itemW
            }
        }

        layoutParams = RelativeLayout.LayoutParams(itemW, itemH)
    }


    fun setShowMask(showMask: Boolean) {
        this.showMask = showMask
    }

    fun setPhotoCount(photoCount: Int) {
        this.photoCount = photoCount
    }

    /** Same as setShowMask: the last shown photo carries the "more" mask. */
    fun setShowMore(showMore: Boolean) = setShowMask(showMore)

    /** Same as setPhotoCount: the total number of photos, shown on the mask. */
    fun setTotalCount(totalCount: Int) = setPhotoCount(totalCount)
}
