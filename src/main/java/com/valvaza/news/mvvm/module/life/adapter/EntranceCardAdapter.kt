/*
 * Builds the life screen's list of entrance cards, where each card's type picks its layout and
 * holds a nested grid of entrances. convert sends each card to a setup method, and each setup
 * method creates a new EntranceItemAdapter for that card's entries. Taps on any grid cell go to
 * the single entranceClickListener held by the outer adapter. DebouncedEntranceClickListener can
 * be installed as that listener to drop taps that come within 500 ms of the last one.
 */
package com.valvaza.news.mvvm.module.life.adapter

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.blod
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.model.EntranceCard
import com.valvaza.newslite.R
import java.io.File

class EntranceCardAdapter(data: MutableList<EntranceCard>?) :
  BaseMultiItemQuickAdapter<EntranceCard, BaseViewHolder>(data) {

  interface EntranceClickListener {
    fun onEntranceClick(entrance: EntranceCard.Entrance)
  }

  /**
   * Values compared with EntranceCard.type. Each one is registered with a layout in init and
   * handled by one branch in convert.
   */
  companion object {
    const val TYPE_CONVENIENT = 1
    const val TYPE_STORY = 2
    const val TYPE_ESTATE = 3
    const val TYPE_OTHER = 4
    const val TYPE_YELLOW_PAGE = 5
  }

  /**
   * Read when a cell is tapped, not when a row is bound, so setting it later also affects rows
   * already on screen.
   */
  private var entranceClickListener: EntranceClickListener? = null

  init {
    addItemType(TYPE_CONVENIENT, R.layout.item_life_convenient_entrance)
    addItemType(TYPE_STORY, R.layout.item_life_story_entrance)
    addItemType(TYPE_ESTATE, R.layout.item_life_estate_entrance)
    addItemType(TYPE_OTHER, R.layout.item_life_other_entrance)
    addItemType(TYPE_YELLOW_PAGE, R.layout.item_life_yellow_page_entrance)
  }

  override fun convert(helper: BaseViewHolder, item: EntranceCard) {
    // A type with no matching branch binds nothing.
    when (item.type) {
      TYPE_CONVENIENT -> setupConvenientList(helper, item)
      TYPE_STORY -> setupStoriesList(helper, item)
      TYPE_ESTATE -> setupEstateList(helper, item)
      TYPE_OTHER -> setupOtherList(helper, item)
      TYPE_YELLOW_PAGE -> setupYellowPageList(helper, item)
    }
  }

  private fun setupConvenientList(helper: BaseViewHolder, item: EntranceCard) {
    val rvConvenient = helper.getView<RecyclerView>(R.id.rv_convenient)
    // Four columns. A new item adapter is made on every bind, so cells always show the card's
    // current entrance list.
    val layoutManager = GridLayoutManager(rvConvenient.context, 4)
    rvConvenient.layoutManager = layoutManager
    // The nested adapter gets item.entrance directly as its data.
    val entranceAdapter = EntranceItemAdapter(item.entrance, R.layout.item_life_convenient_entrance_list)
    rvConvenient.adapter = entranceAdapter
    // item 点击事件
    entranceAdapter.setOnItemClickListener { adapter, _, position ->
      entranceClickListener?.onEntranceClick((adapter.data[position] as EntranceCard.Entrance))
    }
  }

  private fun setupStoriesList(helper: BaseViewHolder, item: EntranceCard) {
    val rvStores = helper.getView<RecyclerView>(R.id.rv_story)
    val layoutManager = GridLayoutManager(rvStores.context, 4)
    rvStores.layoutManager = layoutManager
    val entranceAdapter = EntranceItemAdapter(
      item.entrance, R.layout.item_life_stores_entrance_list
    )
    rvStores.adapter = entranceAdapter
    // item 点击事件
    entranceAdapter.setOnItemClickListener { adapter, _, position ->
      entranceClickListener?.onEntranceClick(adapter.data[position] as EntranceCard.Entrance)
    }
  }

  /**
   * Estate cards add a title bar and an optional "more" link below the grid.
   */
  private fun setupEstateList(helper: BaseViewHolder, item: EntranceCard) {
    // 设置从居入口数据列表
    val rvEstate = helper.getView<RecyclerView>(R.id.rv_estate)
    val layoutManager = GridLayoutManager(rvEstate.context, 4)
    rvEstate.layoutManager = layoutManager
    // 设置从居适配器
    val entranceAdapter = EntranceItemAdapter(
      item.entrance, R.layout.item_life_estate_entrance_list
    )
    rvEstate.adapter = entranceAdapter
    // item 点击事件
    entranceAdapter.setOnItemClickListener { adapter, _, position ->
      entranceClickListener?.onEntranceClick(adapter.data[position] as EntranceCard.Entrance)
    }
    // 设置标题
    val tvTitle = helper.getView<TextView>(R.id.tv_title)
    tvTitle.blod()
    tvTitle.text = item.name
    // In this holder, passing true to setGone makes the view visible, so the title bar is always
    // shown.
    helper.setGone(R.id.rl_title, true)
    // 更多
    helper.addOnClickListener(R.id.tv_more)
    // The "more" button is shown only when the card has a link.
    helper.setGone(R.id.tv_more, !item.link.isNullOrEmpty())
  }

  /**
   * Binds like the estate card but uses rv_other. It reuses the estate cell layout.
   */
  private fun setupOtherList(helper: BaseViewHolder, item: EntranceCard) {
    val rvOther = helper.getView<RecyclerView>(R.id.rv_other)
    val layoutManager = GridLayoutManager(rvOther.context, 4)
    rvOther.layoutManager = layoutManager
    val entranceAdapter = EntranceItemAdapter(
      item.entrance, R.layout.item_life_estate_entrance_list
    )
    rvOther.adapter = entranceAdapter
    // item 点击事件
    entranceAdapter.setOnItemClickListener { adapter, _, position ->
      entranceClickListener?.onEntranceClick(adapter.data[position] as EntranceCard.Entrance)
    }
    // 设置标题
    val tvTitle = helper.getView<TextView>(R.id.tv_title)
    tvTitle.blod()
    tvTitle.text = item.name
    // 更多
    helper.setGone(R.id.rl_title, true)
    helper.addOnClickListener(R.id.tv_more)
    helper.setGone(R.id.tv_more, !item.link.isNullOrEmpty())
  }

  private fun setupYellowPageList(helper: BaseViewHolder, item: EntranceCard) {
    val rvYellowPage = helper.getView<RecyclerView>(R.id.rv_yellow_page)
    // Yellow-page cards use three columns and have a title but no "more" button.
    val layoutManager = GridLayoutManager(rvYellowPage.context, 3)
    rvYellowPage.layoutManager = layoutManager
    val entranceAdapter = EntranceItemAdapter(
      item.entrance, R.layout.item_life_yellow_entrance_list
    )
    rvYellowPage.adapter = entranceAdapter
    // item 点击事件
    entranceAdapter.setOnItemClickListener { adapter, _, position ->
      entranceClickListener?.onEntranceClick(adapter.data[position] as EntranceCard.Entrance)
    }
    // 设置标题
    val tvTitle = helper.getView<TextView>(R.id.tv_title)
    tvTitle.blod()
    tvTitle.text = item.name
    helper.setGone(R.id.rl_title, true)
  }

  fun getEntranceClickListener(): EntranceClickListener? {
    return entranceClickListener
  }

  fun setOnEntranceClickListener(listener: EntranceClickListener?) {
    this.entranceClickListener = listener
  }

  /**
   * Binds a single entrance cell. The same class serves every card type, and only the item layout
   * differs.
   */
  class EntranceItemAdapter(data: List<EntranceCard.Entrance>?, itemLayout: Int) :
    BaseQuickAdapter<EntranceCard.Entrance, BaseViewHolder>(itemLayout, data) {

    override fun convert(helper: BaseViewHolder, item: EntranceCard.Entrance?) {
      if (item == null) {
        return
      }
      helper.setText(R.id.tv_entrance_name, item.title)
      // Cards with cardType 5 show only the title. The tip badge and icon are not touched.
      if (item.cardType != 5) {
        // 设置数量提示描述
        helper.setGone(R.id.rl_tip_count, !item.tip.isNullOrEmpty())
        helper.setText(R.id.tv_tip_count, item.tip)
        val ivEntrance = helper.getView<ImageView>(R.id.iv_entrance)
        // Network and file icons are center-cropped and given corners rounded by the dp_4
        // dimension.
        val options: RequestOptions = RequestOptions()
          .placeholder(R.mipmap.ic_default_photo_news)
          .error(R.mipmap.ic_default_photo_news)
          .transforms(
            CenterCrop(),
            RoundedCorners(
              ivEntrance.context.resources.getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)
            )
          )
        // A null icon leaves the image view as it is.
        val iconUrl = item.icon
        if (iconUrl != null) {
          when {
            iconUrl.startsWith("R.drawable.") -> {
              // Turns a "R.drawable.name" string into a drawable id by looking up the name in this
              // app's package. getIdentifier returns 0 when no drawable has that name.
              val resId = ivEntrance.resources.getIdentifier(
                iconUrl.replace("R.drawable.", ""), "drawable", AppUtils.getPackageName2()
              )
              ivEntrance.setImageResource(resId)
            }
            // Any icon starting with "http", in any case, is loaded from the network. This also
            // matches "https".
            iconUrl.startsWith("http", true) -> {
              Glide.with(ivEntrance.context)
                .asDrawable()
                .override(ivEntrance.width, ivEntrance.height)
                .load(iconUrl)
                .apply(options)
                .into(ivEntrance)
            }
            // An empty icon string loads nothing.
            iconUrl == "" -> {
            }
            else -> {
              // 对于文件类直接使用 glide 加载
              Glide.with(ivEntrance.context)
                .asDrawable()
                .override(ivEntrance.width, ivEntrance.height)
                .load(Uri.fromFile(File(iconUrl)))
                .apply(options)
                .into(ivEntrance)
            }
          }
        }
      }
    }
  }

  /**
   * 防抖动的 EntranceClickListener
   */
  abstract class DebouncedEntranceClickListener : EntranceClickListener {
    /**
     * Starts at 0, so the first tap always passes.
     */
    private var lastClickTime = 0L

    /**
     * Drops a tap that comes less than 500 ms after the last accepted tap. For example, taps at
     * 1000, 1300 and 1500 ms: 1300 is dropped (300 ms), and 1500 passes (500 ms from 1000). Since
     * one listener serves every grid, the window is shared across all cards.
     */
    override fun onEntranceClick(entrance: EntranceCard.Entrance) {
      val time = System.currentTimeMillis()
      if (time - lastClickTime >= 500) {
        lastClickTime = time
        onDebouncedClick(entrance)
      }
    }

    /**
     * Called only for taps that pass the time check.
     */
    abstract fun onDebouncedClick(entrance: EntranceCard.Entrance)
  }
}
