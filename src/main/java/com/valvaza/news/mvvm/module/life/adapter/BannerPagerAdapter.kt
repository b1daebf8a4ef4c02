/*
 * Supplies a ViewPager with one rounded, stretched ImageView per banner. With two or more banners
 * it reports a huge page count, so the list repeats endlessly, and maps each position back with a
 * modulo. Each page's click is debounced through SingleClickListener and opens the banner's target
 * through JumpUtils. A behaviour event is then reported when the banner has a URL. Pages are added
 * to the container in instantiateItem and removed in destroyItem, and the ImageView itself is the
 * page key.
 */
package com.valvaza.news.mvvm.module.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.socks.library.KLog
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.widget.SingleClickListener
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.JumpUtils
import com.valvaza.newslite.R

class BannerPagerAdapter(private val context: Activity, private val data: List<LifeBannerEntity>) : PagerAdapter() {

    /**
     * Real banner count. getCount instead returns Int.MAX_VALUE for looping unless there are
     * fewer than two banners.
     */
    fun getRealCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getCount(): Int {
        // Zero or one banner gives a finite count, so the pager does not loop; two or more give
        // Int.MAX_VALUE, and instantiateItem wraps the growing positions.
        return if (data.size <= 1) data.size else Int.MAX_VALUE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Wraps the pager position onto the list, e.g. position 7 with 3 banners shows banner 1.
        // An empty list makes getCount return 0, so this modulo is not reached with zero size.
        val index = position % data.size
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoadUtils.loadFileRounded(container.context, data[index].file, imageView, R.mipmap.ic_default_photo_news)
        container.addView(imageView)
        imageView.setOnClickListener(object : SingleClickListener() {
            override fun onDebouncedClick(v: View?) {
                val entity = data[index]
                try {
                    if (entity.type == 3) { // type为3时不响应点击
                        return
                    }
                    // A null nativeRedirect or pageType makes the !! throw; the catch below logs
                    // it, and the behaviour report after the jump is then skipped.
                    JumpUtils.jumpByNewsType(context, entity.nativeRedirect!!, entity.url, entity.pageType!!, entity.type, entity.newsType, entity.newsId,
                            entity.title, entity.title, entity.description, entity.thumb, false)
                    if (entity.url.isNotEmpty()) {
                        // Reported only after the jump call has returned without throwing, and
                        // only for banners with a non-empty URL.
                        BehaviourManager.getInstance().mineBehaviour.initData(1, "生活", "banner=" + entity.url)
                        BehaviourManager.getInstance().mineBehaviour.postBehaviour(context)
                    }
                } catch (e: Exception) {
                    KLog.e(e)
                }
            }
        })
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
