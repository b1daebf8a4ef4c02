/*
 * Shows a horizontally swiping banner of LifeBannerEntity items in a ViewPager and resizes the
 * pager to fit each loaded image. With two or more items the adapter reports a very large page
 * count and maps each page back to an item with a modulo, so swiping can go on in both directions.
 * Image loads set the pager's size and store it in itemWidth and itemHeight, and pages built later
 * start from that size. attachToPager installs the adapter, fires onBannerShown after a delay and
 * builds one indicator dot per item. Taps on an image are passed to BannerListener.
 */
package com.valvaza.news.mvvm.module.life.adapter

import android.graphics.Bitmap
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
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.socks.library.KLog
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.widget.SingleClickListener
import com.valvaza.news.mctlife.entity.LifeBannerEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.LanguageUtils
import com.valvaza.newslite.R

/**
 * Only reads data, so the list should not change while the adapter is attached.
 */
class BannerPagerAdapter2(
  private val data: List<LifeBannerEntity>,
  private val listener: BannerListener?
) : PagerAdapter() {

  interface BannerListener {
    fun onBannerShown()

    fun onBannerClick(entity: LifeBannerEntity)
  }

  /**
   * Starting pager size. Each image load overwrites these fields, so a new page uses the size of
   * the last image that loaded.
   */
  private var itemHeight = AppUtils.dpToPx(96)
  private var itemWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(26)

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    return view === obj
  }

  override fun getCount(): Int {
    // With zero or one item, the real size is returned and no looping happens. With an empty list,
    // no page is created, so the modulo in instantiateItem never divides by zero.
    return if (data.size <= 1) data.size else Int.MAX_VALUE
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // Turns a virtual position into an item index. For example, with 3 items, position 7 gives 7 %
    // 3 = 1.
    val realPosition = position % data.size
    val view = LayoutInflater.from(container.context).inflate(R.layout.item_banner_life, container, false)
    val relativeLayout = view as RelativeLayout
    val imageView = relativeLayout.findViewById<ImageView>(R.id.iv_banner_image)
    // 初始化高度
    val params = container.layoutParams
    params.width = itemWidth
    params.height = itemHeight
    container.layoutParams = params
    // The value "default_ad" selects a bundled image instead of a network load.
    when (data[realPosition].imageUrl) {
      "default_ad" -> { // 加载默认广告图
        val currentLang = LanguageUtils.isDefaultLanguage()
        // The default language and any language not listed both use the same default resource.
        val resId = when {
          currentLang -> R.mipmap.bg_life_banner_default
          LanguageUtils.isKhmer() -> R.mipmap.bg_life_banner_km
          LanguageUtils.isEnglish() -> R.mipmap.bg_life_banner_defaul_en
          else -> R.mipmap.bg_life_banner_default
        }
        ImageLoadUtils.loadResWithPlaceholder(
          container.context, resId, imageView,
          R.drawable.ic_default_banner
        )
        // 设置尺寸
        val param = container.layoutParams
        // Resets the pager to the fixed starting size without updating itemWidth or itemHeight.
        param.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(26)
        param.height = AppUtils.dpToPx(96)
        container.layoutParams = param
      }
      else -> {
        // GIFs are detected only by a ".gif" ending, in any case. Other URLs are decoded as a
        // still bitmap.
        if (data[realPosition].imageUrl.endsWith(".gif", true)) {
          Glide.with(container.context)
            .asGif()
            .load(data[realPosition].imageUrl)
            .placeholder(R.mipmap.ic_default_photo_news)
            .error(R.mipmap.ic_default_photo_news)
            .into(object : ImageViewTarget<GifDrawable>(imageView) {
              override fun setResource(resource: GifDrawable?) {
                if (resource != null) {
                  val gifWidth = resource.intrinsicWidth
                  val gifHeight = resource.intrinsicHeight
                  // Keeps the GIF's aspect ratio at the full banner width. For example, a 1002 px
                  // width and a 600×200 GIF give a ratio of 3 and a height of 334 px.
                  val ratio = gifWidth * 1.0f / gifHeight
                  val expandWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(26)
                  val expandHeight = (expandWidth / ratio).toInt()
                  val params = container.layoutParams
                  params.width = expandWidth
                  params.height = expandHeight
                  container.layoutParams = params
                  // Saving the size means pages created later open at this image's height instead
                  // of the 96 dp default.
                  setItemHeight(expandHeight)
                  setItemWidth(expandWidth)
                  imageView.setImageDrawable(resource)
                }
              }
            })
        } else {
          // 去加载图片请求
          Glide.with(container.context)
              .asBitmap()
              .load(data[realPosition].imageUrl)
              .placeholder(R.mipmap.ic_default_photo_news)
              .error(R.mipmap.ic_default_photo_news)
              .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                  resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                  val bitmapWidth = resource.width
                  val bitmapHeight = resource.height
                  val ratio = bitmapWidth * 1.0f / bitmapHeight
                  val expandWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(26)
                  // Same aspect-ratio sizing as the GIF path, using the decoded bitmap's pixel
                  // size.
                  val expandHeight = (expandWidth / ratio).toInt()
                  val params = container.layoutParams
                  params.width = expandWidth
                  params.height = expandHeight
                  container.layoutParams = params
                  setItemHeight(expandHeight)
                  setItemWidth(expandWidth)
                  imageView.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
              })
        }
      }
    }
    // The Glide requests above finish asynchronously, so the page is added at its current size and
    // resized when the image arrives.
    container.addView(relativeLayout)
    // 添加图片点击处理方法
    imageView.setOnClickListener(object : SingleClickListener() {
      override fun onDebouncedClick(v: View?) {
        // Reads the item at tap time, using the index captured for this page.
        val entity: LifeBannerEntity = data[realPosition]
        try {
          // Items of type 3 do nothing when tapped.
          if (entity.type != 3) {
            // A behaviour event is sent only when the item has a URL. The listener is still called
            // when the URL is empty.
            if (entity.url.isNotEmpty()) {
              // 添加行为
              BehaviourManager.getInstance().mineBehaviour
                  .initData(1, "生活", "banner=${entity.url}")
              BehaviourManager.getInstance().mineBehaviour.postBehaviour(container.context.applicationContext)
            }
            listener?.onBannerClick(entity)
          }
        } catch (e: Exception) {
          // Any exception from reporting or from the listener is logged and swallowed, so a tap
          // never crashes the pager.
          KLog.e(e)
        }
      }
    })
    return relativeLayout
  }

  fun setItemHeight(itemHeight: Int) {
    this.itemHeight = itemHeight
  }

  fun setItemWidth(itemWidth: Int) {
    this.itemWidth = itemWidth
  }

  /**
   * Sets this adapter on the pager and makes the pager's parent view visible.
   */
  fun attachToPager(viewPager: ViewPager, llDots: LinearLayout) {
    viewPager.adapter = this
    (viewPager.parent as View).visibility = View.VISIBLE
    // 首次全局展现
    viewPager.postDelayed({ listener?.onBannerShown() }, 500)
    // 添加指示器
    if (data.isNotEmpty()) {
      // One dot per real item, not per virtual page.
      addIndicatorDots(viewPager, llDots)
    }
  }

  private fun addIndicatorDots(viewPager: ViewPager, llDots: LinearLayout) {
    // Clears dots from any earlier call before adding new ones.
    llDots.removeAllViews()
    val indicatorDots = mutableListOf<ImageView>()
    // All dots share this one params object: 4 dp square with 3 dp margins on the left and right.
    val params = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
    )
    val margin = AppUtils.dpToPx(3)
    params.setMargins(margin, 0, margin, 0)
    val dotSize = AppUtils.dpToPx(4)
    params.width = dotSize
    params.height = dotSize
    for (i in 0 until data.size) {
      val imageView = ImageView(llDots.context)
      // The first dot starts as the selected one, which matches the pager opening at page 0.
      if (i == 0) {
        imageView.background = ContextCompat.getDrawable(imageView.context, R.drawable.bg_indicator_on)
      } else {
        imageView.background =
          ContextCompat.getDrawable(imageView.context, R.drawable.bg_indicator_off)
      }
      llDots.addView(imageView, params)
      indicatorDots.add(imageView)
    }
    // 添加页面监听
    viewPager.addOnPageChangeListener(IndicatorPageListener(indicatorDots, viewPager))
  }
}
