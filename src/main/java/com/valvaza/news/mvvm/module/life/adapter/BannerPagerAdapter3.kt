/*
 * Builds looping banner pages for the life screen from an inflated item layout. Each page loads
 * either a bundled image chosen by language or a network image. attachTo sets the adapter at once
 * and asks the listener to auto-scroll half a second later. attachWithPlaceholder instead waits
 * for Glide to decode the language placeholder before it sets the adapter and reveals the pager's
 * parent. addIndicators, used by both, creates one dot per banner and registers an
 * IndicatorPageListener that keeps the lit dot in step with the selected page.
 */
package com.valvaza.news.mvvm.module.life.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.socks.library.KLog
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.widget.SingleClickListener
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.newslite.R

/**
 * 生活页Banner Pager适配器
 * 
 * 支持：
 * - ViewPager循环滚动
 * - 点击上报行为
 */
class BannerPagerAdapter3(
    private val banners: List<LifeBannerEntity>,
    private val listener: BannerListener?
) : PagerAdapter() {

    /**
     * Banner交互回调
     */
    interface BannerListener {
        /**
         * Called once, 500 ms after attachTo sets the adapter; nothing in this adapter moves pages
         * itself.
         */
        fun onAutoScroll()
        /**
         * Receives the tapped banner unless its type is 3, after any behaviour report has been
         * posted.
         */
        fun onBannerClick(banner: LifeBannerEntity)
    }

    /**
     * Clears old dots, then adds one 4 dp square dot with 3 dp side margins per banner, the first
     * one lit, sharing a single params object. It finally registers a listener that relights the
     * dots on each page change.
     */
    private fun addIndicators(viewPager: ViewPager, dots: LinearLayout) {
        dots.removeAllViews()
        val indicators: MutableList<ImageView> = mutableListOf()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = AppUtils.dpToPx(3)
        params.setMargins(margin, 0, margin, 0)
        params.width = AppUtils.dpToPx(4)
        params.height = params.width
        for (i in banners.indices) {
            val indicator = ImageView(dots.context)
            if (i == 0) {
                indicator.background = ContextCompat.getDrawable(indicator.context, R.drawable.bg_indicator_on)
            } else {
                indicator.background = ContextCompat.getDrawable(indicator.context, R.drawable.bg_indicator_off)
            }
            dots.addView(indicator, params)
            indicators.add(indicator)
        }
        viewPager.addOnPageChangeListener(IndicatorPageListener(indicators, viewPager))
    }

    /**
     * 附加到ViewPager
     */
    fun attachTo(viewPager: ViewPager, llDots: LinearLayout) {
        viewPager.adapter = this
        (viewPager.parent as View).visibility = View.VISIBLE
        // Fires 500 ms after attaching; with a null listener the runnable does nothing.
        viewPager.postDelayed(object : Runnable {
            override fun run() {
                if (listener != null) {
                    listener.onAutoScroll()
                }
            }
        }, 500)
        if (banners.isNotEmpty()) {
            addIndicators(viewPager, llDots)
        }
    }

    /**
     * 先显示占位图，加载完成后再设置adapter
     */
    fun attachWithPlaceholder(viewPager: ViewPager, llDots: LinearLayout) {
        // Chinese is checked first, then Khmer, then English, and any other language falls back to
        // the Chinese image; instantiateItem makes the same choice for default_ad banners.
        val placeholderRes = if (LanguageUtils.isChineseSelected()) {
            R.mipmap.bg_life_banner_default
        } else if (LanguageUtils.isKhmerLanguage()) {
            R.mipmap.bg_life_banner_km
        } else if (LanguageUtils.isEnglishLanguage()) {
            R.mipmap.bg_life_banner_defaul_en
        } else {
            R.mipmap.bg_life_banner_default
        }

        // 先加载占位图，加载完成后再设置adapter显示区域
        Glide.with(ValvazaApplication.getAppContext())
            .asDrawable()
            .load(placeholderRes)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
            .into(object : SimpleTarget<Drawable>() {
                // The decoded drawable itself is not used; its arrival only triggers setting the
                // adapter and showing the parent.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // 占位图加载完成后，再设置adapter显示区域
                    viewPager.adapter = this@BannerPagerAdapter3
                    (viewPager.parent as View).visibility = View.VISIBLE
                }
            })

        // 添加指示器
        addIndicators(viewPager, llDots)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj


    override fun getCount(): Int {
        // Same looping rule as the single-image adapter: 0 or 1 banners give a finite count, more
        // give Int.MAX_VALUE.
        return if (banners.size <= 1) {
            banners.size
        } else {
            Int.MAX_VALUE
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // E.g. position 1000 with 4 banners maps to banner 0. An empty list yields a count of 0,
        // so this is not reached with zero size.
        val index = position % banners.size
        // Inflated with attachToRoot false because the layout is added to the container explicitly
        // below.
        val layout = LayoutInflater.from(container.context).inflate(R.layout.item_banner_life, container, false) as RelativeLayout
        val image = layout.findViewById<ImageView>(R.id.iv_banner_image)

        // imageUrl为"default_ad"时加载本地默认图
        val imageUrl = banners[index].imageUrl
        // The literal default_ad marks a banner that shows the bundled image for the current
        // language instead of a network load.
        if ("default_ad" == imageUrl) {
            // 根据当前语言选择对应的默认图片
            val defaultImageRes = if (LanguageUtils.isChineseSelected()) {
                R.mipmap.bg_life_banner_default
            } else if (LanguageUtils.isKhmerLanguage()) {
                R.mipmap.bg_life_banner_km
            } else if (LanguageUtils.isEnglishLanguage()) {
                R.mipmap.bg_life_banner_defaul_en
            } else {
                R.mipmap.bg_life_banner_default // 默认使用中文版本
            }

            // 使用默认图资源加载
            ImageLoadUtils.loadResRounded(container.context, defaultImageRes, image, R.mipmap.ic_default_photo_news)
        } else {
            // 其他广告显示网络图片
            ImageLoadUtils.loadRoundedWithPlaceholder(container.context, banners[index].imageUrl, image, R.mipmap.ic_default_photo_news)
        }
        // This RelativeLayout is returned as the page key that isViewFromObject compares and
        // destroyItem removes.
        container.addView(layout)

        // 点击Banner处理
        image.setOnClickListener(object : SingleClickListener() {
            override fun onDebouncedClick(v: View?) {
                val banner = banners[index]
                try {
                    // type为3时不响应点击
                    if (banner.type != 3) {
                        // 行为上报
                        if (banner.url.isNotEmpty()) {
                            BehaviourManager.getInstance().mineBehaviour.initData(1, "生活", "banner=${banner.url}")
                            // Posts with the application context rather than the container's
                            // context.
                            BehaviourManager.getInstance().mineBehaviour.postBehaviour(container.context.applicationContext)
                        }

                        // 回调给外部处理
                        listener?.onBannerClick(banner)
                    }
                } catch (e: Exception) {
                    // Any exception from reporting or from the listener is logged and swallowed,
                    // so a click does not propagate it to the pager.
                    KLog.e(e)
                }
            }
        })
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
