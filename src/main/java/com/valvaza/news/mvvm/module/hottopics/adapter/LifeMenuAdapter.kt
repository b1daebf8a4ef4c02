/*
 * Binds life-menu rows with a title and a picture taken from the entity's image string, which is
 * either a local drawable name or a URL. URLs ending in .gif load through Glide as animated
 * drawables into LifeMenuGifTarget. Other URLs load as bitmaps into LifeMenuBitmapTarget. Both
 * targets resize the view to the image's aspect ratio, and both requests share the same
 * placeholder, error image and rounded center-crop options.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.newslite.R

class LifeMenuAdapter : BaseQuickAdapter<LifeBannerEntity, BaseViewHolder>(R.layout.item_header_life_menu) {

    override fun convert(helper: BaseViewHolder?, entity: LifeBannerEntity?) {
        helper ?: return
        entity ?: return
        val position = helper.layoutPosition
        // Only layout positions 0 to 3 are bound. From position 4 on, the method returns before
        // setting any text or image.
        if (position > 3) {
            return
        }
        helper.setText(R.id.tv_life_menu_text, entity.title)
        val ivLifeMenuPic = helper.getView<ImageView>(R.id.iv_life_menu_pic)
        val round = ivLifeMenuPic.context.resources.getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)
        val options = RequestOptions().placeholder(R.drawable.ic_default_menu).error(R.drawable.ic_default_menu).transform(CenterCrop(), RoundedCorners(round))
        when {
            entity.imageUrl == null -> return
            // A value such as "R.drawable.ic_x" is stripped to "ic_x" and looked up as a drawable
            // in the app package. It is set directly, without Glide or the rounded-corner options.
            entity.imageUrl!!.startsWith("R.drawable.") -> {
                //设置本地图片
                ivLifeMenuPic.setImageResource(ivLifeMenuPic.resources.getIdentifier(entity.imageUrl!!.replace("R.drawable.", ""), "drawable", AppUtils.getPackageName()))
            }
            // The suffix check ignores case, so ".GIF" also takes the GIF path.
            entity.imageUrl!!.endsWith(".gif", true) -> {
                Glide.with(ivLifeMenuPic.context)
                        .asGif()
                        .apply(options)
                        .load(entity.imageUrl)
                        .into(LifeMenuGifTarget(ivLifeMenuPic, ivLifeMenuPic, options))
            }
            else -> {
                Glide.with(ivLifeMenuPic.context)
                        .asBitmap()
                        .apply(options)
                        .load(entity.imageUrl)
                        .into(LifeMenuBitmapTarget(ivLifeMenuPic, options))
            }
        }
    }
}
