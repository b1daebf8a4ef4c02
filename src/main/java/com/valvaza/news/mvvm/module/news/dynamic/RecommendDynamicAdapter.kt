/*
 * Binds the recommended dynamic feed. Each row shows the author, time, topic-aware text, praise
 * and comment counts, a follow button, and a nested photo grid driven by NewsImageAdapter. Text
 * measurements are cached per item id, so the "all text" link keeps its state when rows are
 * recycled. Follow changes arrive through the observe callback or updateFollowState; they change
 * the data rows by member id and repaint only buttons that are on screen, while attach and detach
 * re-sync or release each row's button. Praise changes edit rows in mData and then refresh the
 * whole list.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.news.mvvm.common.widget.FollowStateButton
import com.valvaza.news.mvvm.common.widget.TopicTextView
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.news.mvvm.module.news.entity.RecommendDynamicListEntity
import com.valvaza.news.mvvm.module.news.entity.TextDataModel
import com.valvaza.newslite.R

class RecommendDynamicAdapter(list: List<RecommendDynamicListEntity>, listId: Long) :
    BaseMultiItemQuickAdapter<RecommendDynamicListEntity, BaseViewHolder>(list), FollowStateManager.ListStateObserver {

    /**
     * When the row at this position is next bound, its review count goes up by one and the marker
     * goes back to -1, so the increment happens once.
     */
    private var pendingCommentPosition = -1

    /**
     * Keyed by item id, so each item's ellipsis measurement survives rebinding and scrolling.
     */
    private val textModelCache = mutableMapOf<Long, TextDataModel>()

    init {
        // Both item types use the same layout and the same binding path in convert.
        addItemType(4096, R.layout.item_follow_dynamic)
        addItemType(4097, R.layout.item_follow_dynamic)
    }

    private fun convertDynamicItem(holder: BaseViewHolder, item: RecommendDynamicListEntity) {
        if (pendingCommentPosition == holder.adapterPosition) {
            item.review_count += 1
            pendingCommentPosition = -1
        }

        val iv_head = holder.getView<AvatarView>(R.id.civPortrait)
        iv_head.setHeaderPic(item.head_img_url, R.drawable.icon_head)
        iv_head.setHeaderAhthPic(item.is_certification)
        iv_head.setAuthSmallSize()

        holder.setText(R.id.tvNickName, item.nick_name)
        holder.setText(R.id.tvTime, TimeUtils.formatTimestamp(item.release_timestamp))

        val ttv_content = holder.getView<TopicTextView>(R.id.ttvContent)
        val tv_all_text = holder.getView<TextView>(R.id.tvAllText)
        if (item.content?.isNotEmpty() == true) {
            ttv_content.visibility = View.VISIBLE
            val key = item.id
            val textModel = textModelCache[key] ?: TextDataModel(textContent = item?.content).also {
                textModelCache[key] = it
            }
            ttv_content.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttv_content.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            // 第一条
            if (holder.adapterPosition == 0){
                ttv_content.setText(item.content, item.topicList?: arrayListOf(), arrayListOf())
                tv_all_text.visibility = View.GONE
                ttv_content.maxLines = 10000
            }else{
                ttv_content.setText(textModel.textContent, item.topicList?: arrayListOf(),arrayListOf())
                ttv_content.maxLines = 3
                observeEllipsis(ttv_content, textModel, tv_all_text)
            }

            ttv_content.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, memberId: Long) {
                    UserDynamicActivity2.launch(mContext,memberId.toInt(),0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext,topic.id,"#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour.initData(
                        "clickIntoTopicDetail",
                        ActionValueEntity(6, "", key.toString()), topic.id.toString()
                    ).postBehaviour(mContext)
                }
            })
        }else{
            ttv_content.visibility = View.GONE
            tv_all_text.visibility = View.GONE
        }

        // A plain tap on the text fires the row's click, so the text area behaves like the rest of
        // the item.
        ttv_content.setOnClickListener {
            holder.itemView.performClick()
        }

        //喜欢
        val lv = holder.getView<LikeView>(R.id.lvPraise)
        // LikeView receives the data index, which is the adapter position minus any headers.
        lv.setPosition(holder.adapterPosition - headerLayoutCount)
        lv.setPraiseState(item.is_praise, item.praise_count)

        //评论
        holder.setText(R.id.tvCommentCount,
            if (item.review_count > 0) item.review_count.toString() else AppUtils.getString2(R.string.comment))
        //关注
        val btn_change_status = holder.getView<FollowStateButton>(R.id.btn_follow_state)
        btn_change_status.visibility = View.VISIBLE
        btn_change_status.setUpRelationShipInList(item.member_id, true)
        btn_change_status.updateRelationShip(item.relationship, false)
        btn_change_status.isClickable = item.isChanging

        // load images
        val rcv_photo = holder.getView<RecyclerView>(R.id.rcvPhotos)

        val thumbsSize = item.thumbs?.size ?: 0
        if (thumbsSize > 0) {
            rcv_photo.visibility = View.VISIBLE
            var itemWidth = 0
            var itemHeight = 0
            // The column count is the thumbnail count capped at three: 2 thumbnails give 2
            // columns, and 5 give 3.
            val spaceCount = when {
                thumbsSize<3 -> thumbsSize
                else -> 3
            }

            // Only a single image passes its real width and height, which lets NewsImageAdapter
            // keep a landscape ratio. Otherwise both stay 0 and the cells are square.
            if (thumbsSize == 1 && item.thumbs?.size == 1 && item.imageList?.isNotEmpty() == true) {
                itemWidth = item.imageList!![0].width
                itemHeight = item.imageList!![0].height
            }

            if (rcv_photo.layoutManager != null) {
                rcv_photo.layoutManager = null
            }
            rcv_photo.layoutManager = GridLayoutManager(mContext, spaceCount!!)
            // 28 is the horizontal margin, in dp, that NewsImageAdapter subtracts from the screen
            // width.
            val pAdapter = NewsImageAdapter(measureWidth(rcv_photo), 28, thumbsSize, itemHeight, itemWidth)
            rcv_photo.adapter = pAdapter
            rcv_photo.isNestedScrollingEnabled = false
            // Touches on the photo grid go to the row view, and its result decides whether the
            // grid's own handling is skipped.
            rcv_photo.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return holder.itemView.onTouchEvent(event)
                }
            })
            item.thumbs?.let {
                // With more than three thumbnails only the first three are bound, and the third
                // carries the mask with the full count. For example, 7 photos show three cells
                // with 7 on the last.
                if (it.size > 3) {
                    pAdapter.setShowMask(true)
                    pAdapter.setPhotoCount(it.size)
                    pAdapter.setNewData(it.subList(0, 3))
                } else {
                    pAdapter.setNewData(it)
                }
            }
            pAdapter.setOnItemClickListener { adapter, view, position ->
                var imgs = item.thumbs
                if (pAdapter.getItem(position) != null && imgs != null) {
                    var data = pAdapter.getItem(position)
                    if (data != null) {
                        // The gallery opens at the tapped URL but receives every thumbnail,
                        // including those past the three shown.
                        NewsDetailGalleryActivity.launchAtImage(
                            mContext, data, imgs.toTypedArray())
                        //统计
                        DynamicReadBehaviour.postDynamicReadBehaviour(mContext, item.id, "", -1, DynamicReadBehaviour.ACTION_CLICKIMAGE, 7)
                    }
                }
            }
        } else {
            rcv_photo.visibility = View.GONE
        }

        // Taps on these child ids go to the adapter's child click listener set by the owner.
        holder.addOnClickListener(R.id.civPortrait)
        holder.addOnClickListener(R.id.ivComment)
        holder.addOnClickListener(R.id.tvCommentCount)
        holder.addOnClickListener(R.id.rlShare)
        holder.addOnClickListener(R.id.btn_follow_state)
        holder.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Measures with no size limits, so the result is the grid's own preferred width, not its
     * laid-out width. A null view gives 0.
     */
    private fun measureWidth(recyclerView: RecyclerView?): Int {
        recyclerView?.let {
            it.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            return it.measuredWidth
        } ?: return 0
    }

    private fun observeEllipsis(ttv_content: TextView, textModel: TextDataModel, tv_all_text: TextView) {
        // A one-shot listener that removes itself on the first layout pass, using the older
        // removal method below API 16.
        ttv_content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val vto = ttv_content.viewTreeObserver
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto.removeOnGlobalLayoutListener(this)
                } else {
                    vto.removeGlobalOnLayoutListener(this)
                }
                val layout = ttv_content.layout
                val lines = ttv_content.lineCount
                val ellipsisCount = layout.getEllipsisCount(lines - 1)
                // Once an item has been measured, its cached flag decides the link; only the first
                // layout for that id computes it.
                if (textModel.isInitialization) {
                    if (textModel.hasEllipsis) {
                        tv_all_text.visibility = View.VISIBLE
                    } else {
                        tv_all_text.visibility = View.GONE
                    }
                } else {
                    textModel.isInitialization = true
                    // Text counts as clipped when it runs past three lines or its last line is
                    // ellipsized.
                    textModel.hasEllipsis = ttv_content.lineCount > 3 || ellipsisCount != 0
                    if (textModel.hasEllipsis) {
                        tv_all_text.visibility = View.VISIBLE
                    } else {
                        tv_all_text.visibility = View.GONE
                    }
                    textModel.showAll = ellipsisCount > 0
                }
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: RecommendDynamicListEntity) {
        // Any row whose layout has the delete button shows it and sends its taps to the child
        // click listener.
        helper.getView<ImageButton>(R.id.ibtn_delete)?.let {
            it.visibility = View.VISIBLE
            helper.addOnClickListener(R.id.ibtn_delete)
        }

        when (item.itemType) {
            4096, 4097 -> convertDynamicItem(helper, item)
        }
    }

    /**
     * Joins the batch numbers of the given positions with commas, skipping positions past the end
     * of mData. For example, positions 0 and 5 in a three-item list yield only item 0's batch
     * number.
     */
    fun batchNosOf(positionList: List<Int>): String? {
        val batchNoList = arrayListOf<String?>()
        positionList.forEach {
            if (it < mData.size) {
                val item = mData[it]
                batchNoList.add(item.batchNo)
            }
        }
        return TextUtils.join(",", batchNoList)
    }
    
    /**
     * Walks the positions the same way as batchNosOf but keeps only ids above zero, so ids 12, 0
     * and 7 give "12,7".
     */
    fun newsIdsOf(positionList: List<Int>): String{
        val newsIdList = arrayListOf<Long>()
        positionList.forEach {
            if (it < mData.size){
                val item = mData[it]
                item.id.let { id ->
                    if (id > 0){
                        newsIdList.add(id)
                    }
                }
            }
        }
        return TextUtils.join(",", newsIdList)
    }

    /**
     * Pairs with onViewAttachedToWindow, which restores the button from data when the row comes
     * back.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val btn_status = holder.getView<FollowStateButton>(R.id.btn_follow_state)
        btn_status?.destroy(false)
    }

    /**
     * The index is into mData with no header offset. The method returns true when the list is now
     * empty.
     */
    fun removeItem(position: Int): Boolean {
        mData.removeAt(position)
        this.notifyItemRemoved(position)
        // The full refresh rebinds every row, so positions stored in child views such as LikeView
        // match the shifted indices.
        notifyDataSetChanged()
        return mData.size == 0
    }

    /**
     * Sets an absolute praise state and count on every row with that id, then redraws all rows.
     */
    fun updatePraise(dynamicId: Long, isPraise: Boolean, praiseCount: Long) {
        var size = mData.size
        for (i in 0 until size) {
            if (mData[i].id == dynamicId) {
                mData[i].is_praise = isPraise
                mData[i].praise_count = praiseCount.toInt()
            }
        }

        notifyDataSetChanged()
    }

    /** Praise toggled elsewhere: the matching rows take the new state and move their count by one. */
    fun updatePraiseStatus(dynamicId: Long, isPraise: Boolean, timestamp: Long) {
        var changed = false
        for (item in mData) {
            // Rows already in the requested state are skipped, so a repeated event does not count
            // twice. The clamp keeps an unpraise at count 0 from going to -1.
            if (item.id == dynamicId && item.is_praise != isPraise) {
                item.is_praise = isPraise
                item.praise_count = Math.max(0, item.praise_count + if (isPraise) 1 else -1)
                changed = true
            }
        }
        if (changed) notifyDataSetChanged()
    }

    /**
     * Every row by the same author takes the new relationship and changing flag. Only buttons
     * currently on screen are repainted here; the others read the data when bound or attached.
     */
    fun updateFollowState(recommendDynamicListEntity: RecommendDynamicListEntity) {
        var dataSize = data.size
        for (i in 0 until dataSize){
            if (data[i].member_id == recommendDynamicListEntity.member_id){
                data[i].relationship = recommendDynamicListEntity.relationship
                data[i].isChanging = recommendDynamicListEntity.isChanging
                getViewByPosition(i, R.id.btn_follow_state)?.let {
                    val followBtn = it as FollowStateButton
                    followBtn.setUpRelationShipInList(recommendDynamicListEntity.member_id, false)
                    followBtn.updateRelationShip(recommendDynamicListEntity.relationship, false)
                }
            }
        }
    }

    /**
     * The same member-wide update as updateFollowState, but isChanging is left untouched.
     */
    override fun observe(memberId: Long, newRelationShip: Int) {
        if (data.isNotEmpty()) {
            var dataSize = data.size
            for (i in 0 until dataSize) {
                if (data[i].member_id == memberId) {
                    data[i].relationship = newRelationShip
                    getViewByPosition(i, R.id.btn_follow_state)?.let {
                        val followBtn = it as FollowStateButton
                        followBtn.setUpRelationShipInList(memberId, false)
                        followBtn.updateRelationShip(newRelationShip, false)
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val followBtn = holder.getView<FollowStateButton>(R.id.btn_follow_state)
        followBtn?.let { button ->
            val bean = data[holder.adapterPosition - headerLayoutCount]
            bean?.let {
                button.setUpRelationShipInList(bean.member_id, false)
                button.updateRelationShip(bean.relationship, false)
            }
        }
    }

}
