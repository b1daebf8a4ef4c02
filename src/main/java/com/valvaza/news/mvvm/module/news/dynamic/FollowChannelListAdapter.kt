/*
 * Binds a mixed follow-feed list: init maps each numeric item type to a layout, and convert shows
 * the shared delete button, then routes each row to the binder for its type. Binders share adapter
 * state: pendingCommentPosition, set by markPendingComment, is consumed once by the next bind at
 * that position, and textModelCache keeps the measured full-text state per item id across rebinds.
 * recommendAdapter and listStateObserver point at the nested friend-card adapter so follow-state
 * changes reach it. Read colouring uses the application-wide readIds set, and binds with a payload
 * touch only the like view and comment count.
 */
package com.valvaza.news.mvvm.module.news.dynamic

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.ValvazaApplication
import com.valvaza.news.base.adapter.FriendCardAdapter
import com.valvaza.news.base.adapter.VlogAdapter
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctchannel.bean.ChannelListBean
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5
import com.valvaza.news.mctmine.activity.UserDynamicActivity2
import com.valvaza.news.mctnews.detail.model.ActionValueEntity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mctutils.TimeUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.data.model.ShortVideo
import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.news.mvvm.common.widget.TopicTextView
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity
import com.valvaza.news.mvvm.module.hottopics.widget.LikeView
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity
import com.valvaza.news.mvvm.module.news.entity.RecommendFriendListEntity
import com.valvaza.news.mvvm.module.news.entity.TextDataModel
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.newslite.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Extends the multi-type quick adapter with the entity list copied into a new mutable list, so
 * later removals and appends never change the caller's list. It also acts as a
 * FollowStateManager.ListStateObserver: it receives follow-state changes through observe and drops
 * its nested-adapter references in unsubscribeListObserver.
 */
class FollowChannelListAdapter(list: List<FollowChannelListEntity>) :
    BaseMultiItemQuickAdapter<FollowChannelListEntity, BaseViewHolder>(list.toMutableList()),
    FollowStateManager.ListStateObserver {
    /**
     * Holds the FriendCardAdapter last bound by convertRecommend, so observe can pass each
     * follow-state change on to the friend cards on screen. It stays null until a recommend row
     * with friends has been bound, and unsubscribeListObserver sets it back to null.
     */
    private var listStateObserver: FollowStateManager.ListStateObserver? = null

    /** The adapter's context, for the click listeners outside it. */
    fun contextOf(adapter: FollowChannelListAdapter): android.content.Context = adapter.mContext
    /**
     * Same instance as listStateObserver, kept under its concrete type so getRecommendFriendAt can
     * read its data and updateRecommendFriend can call updateRelationship. While it is null,
     * getRecommendFriendAt returns null and updateRecommendFriend updates only the entity data.
     */
    private var recommendAdapter: FriendCardAdapter? = null
    /**
     * Passed to setVisible for ivDelete in the text, gallery, video and multi-image
     * item_follow_list layouts. As a val set to true, those buttons show on every bind of those
     * layouts.
     */
    private val showDeleteButton = true
    /**
     * Position of the row whose review_count must rise by one at its next bind, or -1 for none.
     * markPendingComment sets it and calls notifyDataSetChanged. The binder that checks it and
     * finds its own adapterPosition equal adds one and resets it to -1, so a second rebind does
     * not count the comment twice. Binders for types 1, 4, 5, 6, 8, 9, 10, 11 and 12 never check
     * it.
     */
    private var pendingCommentPosition: Int = -1
    /**
     * One TextDataModel per item key (id when non-zero, else news_id), used by the dynamic,
     * dynamic-reply, news-reply and gallery-reply binders. The model remembers whether its text
     * was already measured for ellipsis. A recycled row showing the same item therefore reuses the
     * stored full-text decision instead of measuring again. The text it shows is the content
     * captured when the key was first cached.
     */
    private val textModelCache = mutableMapOf<Long, TextDataModel>()
    /**
     * Content width in pixels: screen width minus 28 dp, computed once in init. It is passed to
     * NewsImageAdapter for the main photo grids and is the base for coverHeight.
     */
    private var imageWidth: Int = 0
    /**
     * Height in pixels for the 16:9 video, ad and big-image covers. Example, if dpToPx(28) gives
     * 84 on a 1080 px screen: width is 1080 - 84 = 996, and 996 * 9 / 16 = 8964 / 16 = 560 after
     * integer division.
     */
    private var coverHeight: Int = 0

    /**
     * Registers every item type with its layout. An id registered here needs a matching branch in
     * convert to be bound. Type 99 has none, so its rows get only the shared delete-button step.
     * Ids 1 to 12 use the item_follow_list, item_vlog_list, item_news_list and item_nykx layouts.
     * Ids 4097 to 4113 use the item_follow layouts with avatars, like views and repost blocks.
     */
    init {
        // 动态类型
        addItemType(4097, R.layout.item_follow_dynamic)
        addItemType(4098, R.layout.item_follow_dynamic_reply)
        // 资讯类型
        addItemType(4099, R.layout.item_follow_news)
        addItemType(4100, R.layout.item_follow_news_reply)
        addItemType(4112, R.layout.item_follow_gallery)
        addItemType(4113, R.layout.item_follow_gallery_reply)
        // 视频类型
        addItemType(4101, R.layout.item_follow_video)
        addItemType(4102, R.layout.item_follow_video_reply)
        // VLOG类型
        addItemType(4103, R.layout.item_follow_vlog)
        addItemType(4104, R.layout.item_follow_vlog_reply)
        // 推荐类型
        addItemType(4105, R.layout.item_follow_recommend)
        // 其他类型
        addItemType(2, R.layout.item_follow_list_text_only)
        addItemType(1, R.layout.item_follow_list_text_image)
        addItemType(9, R.layout.item_follow_list_text_multi_image)
        addItemType(5, R.layout.item_follow_list_gallery)
        addItemType(4, R.layout.item_follow_list_video_big_image)
        addItemType(8, R.layout.item_follow_list_ad)
        addItemType(10, R.layout.item_vlog_list)
        addItemType(11, R.layout.item_news_list_topic)
        addItemType(12, R.layout.item_follow_list_draw)
        addItemType(7, R.layout.item_recommend_dynamic)
        addItemType(6, R.layout.item_nykx_follow_list_novel)
        addItemType(99, R.layout.item_nykx_news_list_refresh_point)
        // 初始化图片尺寸
        imageWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(28)
        coverHeight = imageWidth * 9 / 16
    }

    /**
     * Called by the base adapter for every full bind. A null holder or item returns at once.
     * Otherwise the delete-button step runs for every type whose layout contains ibtn_delete,
     * whichever binder follows.
     */
    override fun convert(helper: BaseViewHolder?, item: FollowChannelListEntity?) {
        if (helper == null || item == null) return

        // Nullable because only some layouts contain ibtn_delete. getView yields null for the
        // others, and the block is skipped. Registering the child click routes taps to the
        // adapter's OnItemChildClickListener with the view id R.id.ibtn_delete.
        val imgFollowDelete = helper.getView<ImageButton?>(R.id.ibtn_delete)
        imgFollowDelete?.let {
            it.visibility = View.VISIBLE
            helper.addOnClickListener(R.id.ibtn_delete)
        }

        // Dispatches on the holder's view type, which the multi-item base adapter takes from the
        // entity's item type. A type without a branch falls through silently and keeps its layout
        // as inflated.
        when (helper.itemViewType) {
            1 -> convertTextImage(helper, item)
            2 -> convertTextOnly(helper, item)
            4112 -> convertGallery(helper, item)
            4113 -> convertGalleryReply(helper, item)
            4 -> convertVideoBigImage(helper, item)
            5 -> convertGalleryList(helper, item)
            6 -> convertNovel(helper, item)
            7 -> convertRecommendDynamic(helper, item)
            8 -> convertAd(helper, item)
            9 -> convertTextMultiImage(helper, item)
            10 -> convertVlogList(helper, item)
            11 -> convertTopic(helper, item)
            12 -> convertDraw(helper, item)
            // 动态类型
            4097 -> convertDynamic(helper, item)
            4098 -> convertDynamicReply(helper, item)
            // 资讯类型
            4099 -> convertNews(helper, item)
            4100 -> convertNewsReply(helper, item)
            // 视频类型
            4101 -> convertVideo(helper, item)
            4102 -> convertVideoReply(helper, item)
            // VLOG类型
            4103 -> convertVlog(helper, item)
            4104 -> convertVlogReply(helper, item)
            // 推荐类型
            4105 -> convertRecommend(helper, item)
        }
    }

    /**
     * Binds type 1, a title with one cover image. Pinned rows (is_top == 1) collapse to a text
     * line: the pin icon and inline author show, and the cover and user header are hidden. Other
     * rows show the header and cover with a 92 dp info block. Rows are recycled between both
     * states, so every layout param below is rebuilt on each bind rather than edited in place.
     */
    fun convertTextImage(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        val portrait = helper.getView<CircleImageView>(R.id.civPortrait)
        ImageLoadUtils.loadWithPlaceholder(mContext, item.head_img_url, portrait, R.drawable.ic_default_user_head)
        helper.setText(R.id.tv_title, item.title)
            .addOnClickListener(R.id.ivDelete)
            .setText(R.id.tvAuthor, item.author)
            .setText(R.id.tvAuthorTop, item.author)
            .setText(R.id.tv_time, if (item.release_timestamp != 0L) TimeUtils.formatTimestamp(item.release_timestamp) else TimeUtils.formatReleaseTime(item.release_time))

        val tvReadCount = helper.getView<TextView>(R.id.tvReadCount)
        // Type 1 shows the bare formatted click_count, while type 2 wraps the same value in the
        // news_read_count string.
        tvReadCount.text = CountFormatter.format(item.click_count, 1)
        helper.setVisible(R.id.ivDelete, showDeleteButton)
        val ivTop = helper.getView<ImageView>(R.id.ivTop)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val rlUserInfo = helper.getView<RelativeLayout>(R.id.rlUserInfo)
        val tvAuthor = helper.getView<TextView>(R.id.tvAuthor)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)

        val llInfo = helper.getView<LinearLayout>(R.id.llInfo)
        val layoutParamsLlInfo = llInfo.layoutParams
        // A RelativeLayout.LayoutParams built from a plain ViewGroup.LayoutParams copies only
        // width and height. Each bind therefore starts with no rules and no margins. A row
        // recycled from the unpinned state does not carry its BELOW or ALIGN_PARENT_BOTTOM rule
        // into the pinned state, or the other way round.
        val rlayoutParams = RelativeLayout.LayoutParams(layoutParamsLlInfo)

        val rlBottomInfo = helper.getView<RelativeLayout>(R.id.rlBottomInfo)
        val layoutParamsTitle = tvTitle.layoutParams
        val rlayoutParamstitle = RelativeLayout.LayoutParams(layoutParamsTitle)

        val layoutParamsRlBottomInfo = rlBottomInfo.layoutParams
        val rlayoutParamsRlBottomInfo = RelativeLayout.LayoutParams(layoutParamsRlBottomInfo)

        // Pinned branch: the info block wraps its content, the title margins are cleared, and the
        // bottom info sits 8 dp below the title. The header that the block was anchored below is
        // hidden.
        if (item.is_top == 1) {//置顶
            ivTop.visibility = View.VISIBLE
            tvAuthor.visibility = View.VISIBLE

            ivCover.visibility = View.GONE
            rlUserInfo.visibility = View.GONE

            rlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llInfo.setLayoutParams(rlayoutParams)
            rlayoutParamstitle.setMargins(0, 0, 0, 0)
            tvTitle.setLayoutParams(rlayoutParamstitle)

            rlayoutParamsRlBottomInfo.setMargins(0, AppUtils.dpToPx(8), 0, 0)
            rlayoutParamsRlBottomInfo.addRule(RelativeLayout.BELOW, R.id.tv_title)
            rlBottomInfo.setLayoutParams(rlayoutParamsRlBottomInfo)
        } else {//不置顶
            ivTop.visibility = View.GONE
            tvAuthor.visibility = View.GONE

            ivCover.visibility = View.VISIBLE
            rlUserInfo.visibility = View.VISIBLE

            // Unpinned branch: the info block is fixed at 92 dp under the user header with a 5 dp
            // top gap. The title and bottom info both get a 12 dp right margin, and the bottom
            // info is pinned to the block's bottom edge.
            rlayoutParams.height = AppUtils.dpToPx(92)
            rlayoutParams.addRule(RelativeLayout.BELOW, R.id.rlUserInfo)
            rlayoutParams.setMargins(0, AppUtils.dpToPx(5), 0, 0)
            llInfo.setLayoutParams(rlayoutParams)

            rlayoutParamstitle.setMargins(0, 0, AppUtils.dpToPx(12), 0)
            tvTitle.setLayoutParams(rlayoutParamstitle)

            rlayoutParamsRlBottomInfo.setMargins(0, 0, AppUtils.dpToPx(12), 0)
            rlayoutParamsRlBottomInfo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            rlBottomInfo.setLayoutParams(rlayoutParamsRlBottomInfo)
        }

        // Only the first thumb is used. With null or empty thumbs the load is skipped, and the
        // ImageView keeps whatever it showed before.
        val thumbs = item.thumbs
        if (thumbs != null && thumbs.isNotEmpty()) {
            val cover = helper.getView<ImageView>(R.id.ivCover)
            ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], cover, R.mipmap.ic_default_photo_news)
        }

        // The title takes the read colour when item_id is in the shared readIds set. The
        // item_follow_list layouts test item_id, the item_follow layouts test news_id, and
        // markRead adds news_id.
        if (ValvazaApplication.getInstance().readIds.contains(item.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * Binds type 2, title only. Unlike type 1, it consumes pendingCommentPosition and formats the
     * read count through news_read_count. Pinned rows swap the user header for the pin icon and
     * inline author, without any layout-param changes.
     */
    private fun convertTextOnly(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        // Compares adapterPosition with the position markPendingComment stored. The increment is
        // written into the entity, so the higher count persists for later full binds and payload
        // refreshes.
        if (pendingCommentPosition == helper.adapterPosition) {
            item.review_count += 1
            pendingCommentPosition = -1
        }
        val portrait = helper.getView<CircleImageView>(R.id.civPortrait)
        ImageLoadUtils.loadWithPlaceholder(mContext, item.head_img_url, portrait, R.drawable.ic_default_user_head)
        helper.setText(R.id.tv_title, item.title)
            .addOnClickListener(R.id.ivDelete)
            .setText(R.id.tv_time, if (item.release_timestamp != 0L) TimeUtils.formatTimestamp(item.release_timestamp) else TimeUtils.formatReleaseTime(item.release_time))
            .setText(R.id.tvAuthor, item.author)
            .setText(R.id.tvAuthorTop, item.author)

        val tvReadCount = helper.getView<TextView>(R.id.tvReadCount)
        tvReadCount.text = String.format(AppUtils.getString2(R.string.news_read_count), CountFormatter.format(item.click_count, 1))
        helper.setVisible(R.id.ivDelete, showDeleteButton)
        val ivTop = helper.getView<ImageView>(R.id.ivTop)
        val rlUserInfo = helper.getView<RelativeLayout>(R.id.rlUserInfo)
        val tvAuthor = helper.getView<TextView>(R.id.tvAuthor)
        if (item.is_top == 1) {//置顶
            ivTop.visibility = View.VISIBLE
            tvAuthor.visibility = View.VISIBLE
            rlUserInfo.visibility = View.GONE
        } else {//不置顶
            ivTop.visibility = View.GONE
            tvAuthor.visibility = View.GONE
            rlUserInfo.visibility = View.VISIBLE
        }

        if (ValvazaApplication.getInstance().readIds.contains(item.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * Binds type 6: title, author, summary, category and a formatted read count. The first thumb
     * is loaded through loadScaleFitCenter rather than loadWithPlaceholder. No pin, delete or
     * pending-comment handling happens here.
     */
    fun convertNovel(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_author, item.author)
            .setText(R.id.tv_des, item.summary)
            .setText(R.id.tv_category, item.category)
            .setText(R.id.tv_read_count, String.format(AppUtils.getString2(R.string.read_count), CountFormatter.format(item.click_count, 1)))

        val thumbs = item.thumbs
        if (thumbs != null && thumbs.isNotEmpty()) {
            val cover = helper.getView<ImageView>(R.id.iv_img)
            ImageLoadUtils.loadScaleFitCenter(mContext, thumbs[0], cover, R.mipmap.ic_default_photo_news)
        }

        if (ValvazaApplication.getInstance().readIds.contains(item.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * Binds type 5, gallery rows. It uses the same pinned/unpinned scheme as convertTextImage, but
     * with a 98 dp info block and a photo-count label made of gallery_image_count plus the
     * img_unit string. Pinned rows hide that label together with the cover.
     */
    fun convertGalleryList(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        val portrait = helper.getView<CircleImageView>(R.id.civPortrait)
        ImageLoadUtils.loadWithPlaceholder(mContext, item.head_img_url, portrait, R.drawable.ic_default_user_head)
        helper.setText(R.id.tv_title, item.title)
            .addOnClickListener(R.id.ivDelete)
            .setText(R.id.tvAuthor, item.author)
            .setText(R.id.tvAuthorTop, item.author)
            .setText(R.id.tv_time, if (item.release_timestamp != 0L) TimeUtils.formatTimestamp(item.release_timestamp) else TimeUtils.formatReleaseTime(item.release_time))
            .setText(R.id.tvPhotoCount, item.gallery_image_count.toString() + AppUtils.getString2(R.string.img_unit))

        val tvReadCount = helper.getView<TextView>(R.id.tvReadCount)
        tvReadCount.text = CountFormatter.format(item.click_count, 1)
        helper.setVisible(R.id.ivDelete, showDeleteButton)
        val ivTop = helper.getView<ImageView>(R.id.ivTop)
        val rlCover = helper.getView<RelativeLayout>(R.id.rlCover)
        val rlUserInfo = helper.getView<RelativeLayout>(R.id.rlUserInfo)
        val tvAuthor = helper.getView<TextView>(R.id.tvAuthor)

        val tvCount = helper.getView<TextView>(R.id.tvPhotoCount)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)

        val llInfo = helper.getView<LinearLayout>(R.id.llInfo)
        val layoutParamsLlInfo = llInfo.layoutParams
        val rlayoutParams = RelativeLayout.LayoutParams(layoutParamsLlInfo)

        val rlBottomInfo = helper.getView<RelativeLayout>(R.id.rlBottomInfo)
        val layoutParamsTitle = tvTitle.layoutParams
        val rlayoutParamstitle = RelativeLayout.LayoutParams(layoutParamsTitle)

        val layoutParamsRlBottomInfo = rlBottomInfo.layoutParams
        val rlayoutParamsRlBottomInfo = RelativeLayout.LayoutParams(layoutParamsRlBottomInfo)

        if (item.is_top == 1) {//置顶
            ivTop.visibility = View.VISIBLE
            tvAuthor.visibility = View.VISIBLE

            rlCover.visibility = View.GONE
            rlUserInfo.visibility = View.GONE

            tvCount.visibility = View.GONE

            rlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llInfo.setLayoutParams(rlayoutParams)
            rlayoutParamstitle.setMargins(0, 0, 0, 0)
            tvTitle.setLayoutParams(rlayoutParamstitle)

            rlayoutParamsRlBottomInfo.setMargins(0, AppUtils.dpToPx(8), 0, 0)
            rlayoutParamsRlBottomInfo.addRule(RelativeLayout.BELOW, R.id.tv_title)
            rlBottomInfo.setLayoutParams(rlayoutParamsRlBottomInfo)
        } else {//不置顶
            ivTop.visibility = View.GONE
            tvAuthor.visibility = View.GONE

            rlCover.visibility = View.VISIBLE
            rlUserInfo.visibility = View.VISIBLE

            tvCount.visibility = View.VISIBLE

            rlayoutParams.height = AppUtils.dpToPx(98)
            rlayoutParams.addRule(RelativeLayout.BELOW, R.id.rlUserInfo)
            rlayoutParams.setMargins(0, AppUtils.dpToPx(5), 0, 0)
            llInfo.setLayoutParams(rlayoutParams)

            rlayoutParamstitle.setMargins(0, 0, AppUtils.dpToPx(12), 0)
            tvTitle.setLayoutParams(rlayoutParamstitle)

            rlayoutParamsRlBottomInfo.setMargins(0, 0, AppUtils.dpToPx(12), 0)
            rlayoutParamsRlBottomInfo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            rlBottomInfo.setLayoutParams(rlayoutParamsRlBottomInfo)
        }

        val thumbs = item.thumbs
        if (thumbs != null && thumbs.isNotEmpty()) {
            val cover = helper.getView<ImageView>(R.id.ivCover)
            ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], cover, R.mipmap.ic_default_photo_news)
        }

        if (ValvazaApplication.getInstance().readIds.contains(item.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * Binds type 4, a big video cover. The duration label is optional in the layout and shows only
     * for a positive duration given in seconds: 95 becomes 95000 ms before formatting. Pinned rows
     * hide the user header and the video cover container.
     */
    fun convertVideoBigImage(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        val portrait = helper.getView<CircleImageView>(R.id.civPortrait)
        ImageLoadUtils.loadWithPlaceholder(mContext, item.head_img_url, portrait, R.drawable.ic_default_user_head)
        val tvDuration = helper.getView<TextView?>(R.id.tvDuration)
        tvDuration?.let {
            it.visibility = View.GONE
            if (item.duration > 0) {
                it.text = TimeUtils.formatDuration(item.duration * 1000L)
                it.visibility = View.VISIBLE
            }
        }
        helper.setText(R.id.tv_title, item.title)
            .addOnClickListener(R.id.ivDelete)
            .setText(R.id.tvSummary, item.summary)
            .setText(R.id.tvAuthor, item.author)
            .setText(R.id.tvAuthorTop, item.author)
            .setText(R.id.tv_time, if (item.release_timestamp != 0L) TimeUtils.formatTimestamp(item.release_timestamp) else TimeUtils.formatReleaseTime(item.release_time))

        val tvReadCount = helper.getView<TextView>(R.id.tvReadCount)
        tvReadCount.text = CountFormatter.format(item.click_count, 1)
        helper.setVisible(R.id.ivDelete, showDeleteButton)
        val ivTop = helper.getView<ImageView>(R.id.ivTop)
        val rlUserInfo = helper.getView<RelativeLayout>(R.id.rlUserInfo)
        // Fetched as nullable and updated with ?. so the binder also works with layouts that lack
        // rlVideoCover.
        val rlVideoCover = helper.getView<RelativeLayout?>(R.id.rlVideoCover)

        val tvAuthor = helper.getView<TextView>(R.id.tvAuthor)
        if (item.is_top == 1) {//置顶
            ivTop.visibility = View.VISIBLE
            tvAuthor.visibility = View.VISIBLE

            rlUserInfo.visibility = View.GONE
            rlVideoCover?.visibility = View.GONE
        } else {//不置顶
            ivTop.visibility = View.GONE
            tvAuthor.visibility = View.GONE

            rlUserInfo.visibility = View.VISIBLE
            rlVideoCover?.visibility = View.VISIBLE
        }
        val coverImageView = helper.getView<View>(R.id.ivCover)
        val layoutParams = coverImageView.layoutParams
        // Forces the cover to coverHeight. The params are written back only when the height
        // differs, because assigning layoutParams requests a new layout, and recycled views
        // usually already carry the right height.
        if (layoutParams.height != coverHeight) {
            layoutParams.height = coverHeight
            helper.getView<View>(R.id.ivCover).layoutParams = layoutParams
        }
        val thumbs = item.thumbs
        if (thumbs != null && thumbs.isNotEmpty()) {
            val cover = helper.getView<ImageView>(R.id.ivCover)
            ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], cover, R.mipmap.ic_default_photo_news)
        }

        if (ValvazaApplication.getInstance().readIds.contains(item.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * Binds type 9 with up to three covers, filled left to right from thumbs. Two thumbs load the
     * first and second slots and leave the third as it was. Pinned rows hide the whole cover row.
     */
    fun convertTextMultiImage(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        val portrait = helper.getView<CircleImageView>(R.id.civPortrait)
        ImageLoadUtils.loadWithPlaceholder(mContext, item.head_img_url, portrait, R.drawable.ic_default_user_head)
        helper.setText(R.id.tv_title, item.title)
            .addOnClickListener(R.id.ivDelete)
            .setText(R.id.tvAuthor, item.author)
            .setText(R.id.tvAuthorTop, item.author)
            .setText(R.id.tv_time, if (item.release_timestamp != 0L) TimeUtils.formatTimestamp(item.release_timestamp) else TimeUtils.formatReleaseTime(item.release_time))

        val tvReadCount = helper.getView<TextView>(R.id.tvReadCount)
        tvReadCount.text = CountFormatter.format(item.click_count, 1)
        helper.setVisible(R.id.ivDelete, showDeleteButton)
        val ivTop = helper.getView<ImageView>(R.id.ivTop)
        val llCover = helper.getView<LinearLayout>(R.id.llCover)
        val rlUserInfo = helper.getView<RelativeLayout>(R.id.rlUserInfo)
        val tvAuthor = helper.getView<TextView>(R.id.tvAuthor)
        if (item.is_top == 1) {//置顶
            ivTop.visibility = View.VISIBLE
            tvAuthor.visibility = View.VISIBLE

            llCover.visibility = View.GONE
            rlUserInfo.visibility = View.GONE
        } else {//不置顶
            ivTop.visibility = View.GONE
            tvAuthor.visibility = View.GONE

            llCover.visibility = View.VISIBLE
            rlUserInfo.visibility = View.VISIBLE
        }

        val thumbs = item.thumbs
        // Each cover slot is filled only when thumbs has an entry for it.
        if (thumbs != null) {
            if (thumbs.isNotEmpty()) {
                val ivCoverFirst = helper.getView<ImageView>(R.id.ivCoverFirst)
                ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], ivCoverFirst, R.mipmap.ic_default_photo_news)
                val ivCoverSecond = helper.getView<ImageView>(R.id.ivCoverSecond)
                if (thumbs.size > 1) {
                    ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[1], ivCoverSecond, R.mipmap.ic_default_photo_news)
                }
                val ivCoverThird = helper.getView<ImageView>(R.id.ivCoverThird)
                if (thumbs.size > 2) {
                    ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[2], ivCoverThird, R.mipmap.ic_default_photo_news)
                }
            }
        }

        if (ValvazaApplication.getInstance().readIds.contains(item.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * Binds type 4105, the horizontal strip of recommended friends. The nested RecyclerView keeps
     * its FriendCardAdapter between binds and only receives new data, while a fresh horizontal
     * LinearLayoutManager is installed each time. With null or empty friend data nothing here
     * runs, and both references keep their earlier target.
     */
    private fun convertRecommend(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        val holderPosition: Int = helper.adapterPosition
        if (pendingCommentPosition == holderPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }
        val list = itemData.recommendFriendData
        if (!list.isNullOrEmpty()) {
            val rcvList = helper.getView<RecyclerView>(R.id.rcvList)
            if (rcvList.layoutManager != null)
                rcvList.layoutManager = null
            rcvList.layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            if (rcvList.adapter == null) {
                rcvList.adapter = FriendCardAdapter(mContext).apply {
                    setNewData(list)
                }
            } else {
                (rcvList.adapter as FriendCardAdapter).setNewData(list)
            }
            // In the recommend layout, only this binder assigns rcvList.adapter, so the cast
            // holds. Both references now point at the adapter on screen, which observe,
            // getRecommendFriendAt and updateRecommendFriend then use.
            listStateObserver = rcvList.adapter as FriendCardAdapter
            // The nested adapter is then given this adapter's child-click listener. Taps on
            // buttons inside a friend card reach the same handler as the feed rows, with positions
            // counted within the friend list.
            recommendAdapter = rcvList.adapter as FriendCardAdapter
            (rcvList.adapter as FriendCardAdapter).setOnItemChildClickListener(onItemChildClickListener)
        }
    }

    /**
     * Binds type 7: avatar with certification badge, content with topics and @-names, like view,
     * comment count and a photo grid of up to three columns. Read state here is keyed by news_id,
     * not item_id.
     */
    fun convertRecommendDynamic(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        val holderPosition: Int = helper.adapterPosition
        if (pendingCommentPosition == holderPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }
        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()

        val photoList = itemData.content
        val ttvContent: TopicTextView = helper.getView(R.id.ttvContent)
        // Null or empty content hides ttvContent. The listeners set on an earlier bind stay
        // attached to the hidden view.
        if (photoList.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE
            val atNameList = itemData.getAtNameList(itemData.forwardMemberList, itemData.forwardMemberNickNameList)
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(itemData.content, itemData.topicList ?: ArrayList(), atNameList)
            ttvContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
            // Plain taps on the text are passed on as a click on the row's itemView, so they
            // follow the row's own click handling. @-name and topic taps go to the text-click
            // listener instead.
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        helper.setText(R.id.tvNickName, itemData.author ?: "")
        helper.setText(R.id.tvTime, TimeUtils.formatDynamicTime(itemData.release_time))
        // Counts of zero or less show the comment label instead of a number. The "" prefix does
        // not change the resulting string.
        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) ("" + itemData.review_count.toString()) else AppUtils.getString2(R.string.comment))
        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        // The like view is given the data index, which is adapterPosition minus the header rows:
        // adapterPosition 5 with one header gives 4. The payload path in onBindViewHolder uses the
        // same formula.
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)

        val rcvPhotos = helper.getView<RecyclerView>(R.id.rcvPhotos)
        val thumbs = itemData.thumbs
        if (thumbs != null && thumbs.isNotEmpty()) {
            rcvPhotos.visibility = View.VISIBLE
            val size: Int
            var width = 0
            var height = 0
            // The span count follows the thumb count, up to three. One thumb gives span 1, and the
            // first imageList entry supplies its real height and width. Two thumbs give span 2
            // with both sizes left at 0. Five thumbs give span 3.
            if (thumbs.size < 3) {
                size = thumbs.size
                val imageList = itemData.imageList
                if (thumbs.size == 1 && !imageList.isNullOrEmpty()) {
                    height = imageList[0].height
                    width = imageList[0].width
                }
            } else {
                size = 3
            }
            if (rcvPhotos.layoutManager != null)
                rcvPhotos.layoutManager = null
            rcvPhotos.layoutManager = GridLayoutManager(mContext, size)
            // NewsImageAdapter receives the content width, the number 28, the span count, then
            // height before width. A new instance is created on every bind.
            val adapter = NewsImageAdapter(imageWidth, 28, size, height, width)
            rcvPhotos.adapter = adapter
            rcvPhotos.isNestedScrollingEnabled = false
            // Touches on the grid are replayed on the row's itemView, and the listener returns
            // that view's result. The row's press and click handling therefore also works over the
            // photos.
            rcvPhotos.setOnTouchListener { _, event -> helper.itemView.onTouchEvent(event) }
            // With more than three thumbs, only the first three are handed over, with show-more on
            // and the full total. Seven thumbs show three cells and a total of 7.
            if (thumbs.size > 3) {
                adapter.setShowMore(true)
                adapter.setTotalCount(thumbs.size)
                adapter.setNewData(thumbs.subList(0, 3))
            } else {
                adapter.setNewData(thumbs)
            }
        } else {
            rcvPhotos.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4099, a news item. The title goes into ttvContent with empty topic and @-lists.
     * The item's topics are rendered separately in ttvTopics from getTopicListStr. A cover with
     * the first thumb shows when thumbs is non-empty.
     */
    private fun convertNews(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return

        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }

        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        if (itemData.title.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(itemData.title, ArrayList(), ArrayList())
            ttvContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        val ttvTopics = helper.getView<TopicTextView>(R.id.ttvTopics)
        val topicList = itemData.topicList
        if (topicList.isNullOrEmpty()) {
            ttvTopics.visibility = View.GONE
        } else {
            ttvTopics.visibility = View.VISIBLE
            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setText(itemData.getTopicListStr(topicList), topicList, ArrayList())
            ttvTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))
        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)

        //封面信息
        val rlCover = helper.getView<RelativeLayout>(R.id.rlCover)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val tvPhotoCount = helper.getView<TextView>(R.id.tvPhotoCount)
        // thumbs?.size ?: 0 counts null thumbs as zero, so rlCover is hidden for null and empty
        // lists alike.
        if ((itemData.thumbs?.size ?: 0) > 0) {
            rlCover.visibility = View.VISIBLE
            itemData.thumbs?.let {
                ImageLoadUtils.loadWithPlaceholder(mContext, it[0], ivCover, R.mipmap.ic_default_photo_news)
            }
        } else {
            rlCover.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4100, a repost of a news item. The upper half shows the reposter's content
     * through textModelCache, with the one-shot ellipsis check that drives tvAllText. The lower
     * half shows the original title, the original topics, "@" plus the original author, and the
     * first original thumb. Taps in the lower half end up as clicks on rlReply, which is
     * registered as a child click.
     */
    private fun convertNewsReply(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }

        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        val tvAllText = helper.getView<TextView>(R.id.tvAllText)
        val photoList = itemData.content
        if (photoList.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            // Cache key: the entity's own id when it is non-zero, otherwise news_id. For example,
            // id 0 and news_id 42 give key 42.
            val newsId = if (itemData.id != 0L) itemData.id else itemData.news_id

            // A cached model is reused with its stored content, and only a miss creates and stores
            // a new one. The ?: fallback applies only if a null value were stored, and that
            // fallback is not cached. A later content change for the same key keeps showing the
            // cached text.
            val textDataModel = if (textModelCache.containsKey(newsId)) {
                textModelCache[newsId] ?: TextDataModel(textContent = itemData.content)
            } else {
                TextDataModel(textContent = itemData.content).also {
                    textModelCache[newsId] = it
                }
            }
            val atNameList = itemData.getAtNameList(itemData.forwardMemberList, itemData.forwardMemberNickNameList)
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(textDataModel.textContent, ArrayList(), atNameList)
            // Registers a one-shot layout listener. The measurement runs once per cached model;
            // later binds only re-apply the stored containsAllText to tvAllText.
            observeTextLayout(ttvContent, textDataModel, tvAllText)
            ttvContent.setOnTextClickListener(TopicClickListener4(newsId, this, itemData, helper))
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)
        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))

        //转发部分
        val ttvReplyContent = helper.getView<TopicTextView>(R.id.ttvReplyContent)
        // Visibility follows originalNewsTitle, but the text and listeners below are set even
        // while the view is hidden.
        ttvReplyContent.visibility = if (itemData.originalNewsTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setText(itemData.originalNewsTitle, ArrayList(), ArrayList())
        ttvReplyContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                BehaviourManager.getInstance().clickActionBehaviour
                    .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                    .postBehaviour(mContext)
            }
        })
        // A tap on the original title is turned into a click on rlReply. Because rlReply is
        // registered with addOnClickListener further down, the tap reaches the adapter's
        // child-click listener as R.id.rlReply.
        ttvReplyContent.setOnClickListener {
            val rlReply = helper.getView<RelativeLayout>(R.id.rlReply)
            rlReply.performClick()
        }

        val ttvReplyTopics = helper.getView<TopicTextView>(R.id.ttvReplyTopics)
        val originalTopicList = itemData.originalTopicList
        if (originalTopicList.isNullOrEmpty()) {
            ttvReplyTopics.visibility = View.GONE
        } else {
            ttvReplyTopics.visibility = View.VISIBLE
            ttvReplyTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setText(itemData.getTopicListStr(originalTopicList), originalTopicList, ArrayList())
            ttvReplyTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        //转发信息
        helper.setText(R.id.tvAuthor, "@" + itemData.originalNewsAuthor)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        if (itemData.originalNewsThumbs.isNullOrEmpty()) {
            ivCover.visibility = View.GONE
        } else {
            ivCover.visibility = View.VISIBLE
            itemData.originalNewsThumbs?.let {
                ImageLoadUtils.loadWithPlaceholder(mContext, it[0], ivCover, R.mipmap.ic_default_photo_news)
            }
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.rlReply)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4112, a gallery post. The cover, bottom mask and photo-count label appear only
     * when gallery_image_count is positive and thumbs is non-empty. The label then reads the count
     * followed by the img_unit string, for example 6 and img_unit.
     */
    private fun convertGallery(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return

        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }

        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        if (itemData.title.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(itemData.title, ArrayList(), ArrayList())
            ttvContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        val ttvTopics = helper.getView<TopicTextView>(R.id.ttvTopics)
        val topicList = itemData.topicList
        if (topicList.isNullOrEmpty()) {
            ttvTopics.visibility = View.GONE
        } else {
            ttvTopics.visibility = View.VISIBLE
            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setText(itemData.getTopicListStr(topicList), topicList, ArrayList())
            ttvTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))
        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)

        val rlCover = helper.getView<RelativeLayout>(R.id.rlCover)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val vBottomMask = helper.getView<View>(R.id.v_bottom_mask)
        val tvPhotoCount = helper.getView<TextView>(R.id.tvPhotoCount)

        val galleryImageCount = itemData.gallery_image_count
        val thumbs = itemData.thumbs
        // Both conditions must hold: a count of 6 with null thumbs hides all three views, and so
        // does a count of 0 with thumbs present.
        if (galleryImageCount > 0 && thumbs != null && thumbs.isNotEmpty()) {
            tvPhotoCount.visibility = View.VISIBLE
            vBottomMask.visibility = View.VISIBLE
            rlCover.visibility = View.VISIBLE
            ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], ivCover, R.mipmap.ic_default_photo_news)
            tvPhotoCount.text = galleryImageCount.toString() + AppUtils.getString2(R.string.img_unit)
        } else {
            rlCover.visibility = View.GONE
            tvPhotoCount.visibility = View.GONE
            vBottomMask.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4113, a repost of a gallery; the upper half works as in convertNewsReply. The
     * lower cover shows when either the original gallery image list or the original thumbs are
     * non-empty. The count label uses the gallery list size, not a count field.
     */
    private fun convertGalleryReply(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }

        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        val photoList = itemData.content
        val tvAllText = helper.getView<TextView>(R.id.tvAllText)
        if (photoList.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            val newsId = if (itemData.id != 0L) itemData.id else itemData.news_id

            val textDataModel = if (textModelCache.containsKey(newsId)) {
                textModelCache[newsId] ?: TextDataModel(textContent = itemData.content)
            } else {
                TextDataModel(textContent = itemData.content).also {
                    textModelCache[newsId] = it
                }
            }

            val atNameList = itemData.getAtNameList(itemData.forwardMemberList, itemData.forwardMemberNickNameList)
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(textDataModel.textContent, ArrayList(), atNameList)
            ttvContent.setOnTextClickListener(TopicClickListener3(newsId, this, itemData, helper))
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
            // Registering the layout listener after the click listeners makes no difference. It
            // fires on the next global layout pass, after this bind has returned.
            observeTextLayout(ttvContent, textDataModel, tvAllText)
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)
        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))

        //转发部分
        val ttvReplyContent = helper.getView<TopicTextView>(R.id.ttvReplyContent)
        ttvReplyContent.visibility = if (itemData.originalNewsTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setText(itemData.originalNewsTitle, ArrayList(), ArrayList())
        ttvReplyContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                BehaviourManager.getInstance().clickActionBehaviour
                    .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                    .postBehaviour(mContext)
            }
        })
        ttvReplyContent.setOnClickListener {
            val rlReply = helper.getView<RelativeLayout>(R.id.rlReply)
            rlReply.performClick()
        }

        val ttvReplyTopics = helper.getView<TopicTextView>(R.id.ttvReplyTopics)
        val originalTopicList = itemData.originalTopicList
        if (originalTopicList.isNullOrEmpty()) {
            ttvReplyTopics.visibility = View.GONE
        } else {
            ttvReplyTopics.visibility = View.VISIBLE
            ttvReplyTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setText(itemData.getTopicListStr(originalTopicList), originalTopicList, ArrayList())
            ttvReplyTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        //转发信息
        helper.setText(R.id.tvAuthor, "@" + itemData.originalNewsAuthor)
        val rlCoverReply = helper.getView<RelativeLayout>(R.id.rlCover)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val vBottomMask = helper.getView<View>(R.id.v_bottom_mask)
        val tvPhotoCount = helper.getView<TextView>(R.id.tvPhotoCount)
        val originalNewsGalleryImageList = itemData.originalNewsGalleryImageList
        val galleryImageCount = originalNewsGalleryImageList?.size ?: 0
        val originalNewsThumbs = itemData.originalNewsThumbs
        // Either source is enough here. An empty gallery list with two thumbs shows the cover and
        // mask with the first thumb but no label. A list of 4 shows the label as 4 plus img_unit.
        if (galleryImageCount > 0 || (originalNewsThumbs?.size ?: 0) > 0) {
            vBottomMask.visibility = View.VISIBLE
            rlCoverReply.visibility = View.VISIBLE
            // firstOrNull skips the load when originalNewsThumbs is null or empty, as happens when
            // only the gallery list has entries.
            originalNewsThumbs?.firstOrNull()?.let {
                ImageLoadUtils.loadWithPlaceholder(mContext, it, ivCover, R.mipmap.ic_default_photo_news)
            }
            if (galleryImageCount > 0) {
                tvPhotoCount.visibility = View.VISIBLE
                tvPhotoCount.text = galleryImageCount.toString() + AppUtils.getString2(R.string.img_unit)
            } else {
                tvPhotoCount.visibility = View.GONE
            }
        } else {
            rlCoverReply.visibility = View.GONE
            tvPhotoCount.visibility = View.GONE
            vBottomMask.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.rlReply)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4097, an original post. The content text, with topics and @-names, comes from the
     * cached TextDataModel and may collapse behind tvAllText. Photos go into a grid of up to three
     * columns with a show-more cell, and ImageClickListener turns a tap on a photo into a row
     * click.
     */
    private fun convertDynamic(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }
        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        val tvAllText = helper.getView<TextView>(R.id.tvAllText)
        val photoList = itemData.content
        if (photoList.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            val newsId = if (itemData.id != 0L) itemData.id else itemData.news_id

            val textDataModel = if (textModelCache.containsKey(newsId)) {
                textModelCache[newsId] ?: TextDataModel(textContent = itemData.content)
            } else {
                TextDataModel(textContent = itemData.content).also {
                    textModelCache[newsId] = it
                }
            }
            val atNameList = itemData.getAtNameList(itemData.forwardMemberList, itemData.forwardMemberNickNameList)
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(textDataModel.textContent, itemData.topicList ?: ArrayList(), atNameList)
            observeTextLayout(ttvContent, textDataModel, tvAllText)
            ttvContent.setOnTextClickListener(TopicClickListener(newsId, this, itemData, helper))
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))
        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)
        //图片部分
        val rcvPhotos = helper.getView<RecyclerView>(R.id.rcvPhotos)
        // size is the full thumb count and becomes NewsImageAdapter's third argument, while the
        // grid columns come from spanCount. Five thumbs give span 3, size 5, and three cells with
        // a total of 5.
        val size = itemData.thumbs?.size ?: 0
        if (size > 0) {
            rcvPhotos.visibility = View.VISIBLE
            val spanCount: Int
            var width = 0
            var height = 0
            if (size < 3) {
                spanCount = size
                val imageList = itemData.imageList
                if (itemData.thumbs?.size == 1 && !imageList.isNullOrEmpty()) {
                    height = imageList[0].height
                    width = imageList[0].width
                }
            } else {
                spanCount = 3
            }
            if (rcvPhotos.layoutManager != null)
                rcvPhotos.layoutManager = null
            rcvPhotos.layoutManager = GridLayoutManager(mContext, spanCount)
            val adapter = NewsImageAdapter(imageWidth, 28, size, height, width)
            rcvPhotos.adapter = adapter
            rcvPhotos.isNestedScrollingEnabled = false
            rcvPhotos.setOnTouchListener { _, event -> helper.itemView.onTouchEvent(event) }
            itemData.thumbs?.let {
                if (it.size > 3) {
                    adapter.setShowMore(true)
                    adapter.setTotalCount(it.size)
                    adapter.setNewData(it.subList(0, 3))
                } else {
                    adapter.setNewData(it)
                }
            }
            adapter.setOnItemClickListener(ImageClickListener(adapter, this, itemData, helper))
        } else {
            rcvPhotos.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4098, a repost of a post. The upper half is the reposter's cached content. The
     * lower half renders the original title with its topics in one TopicTextView, and the original
     * photos in their own grid. Touches and photo taps in that grid are routed to rlReply rather
     * than to the row.
     */
    private fun convertDynamicReply(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }
        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        val tvAllText = helper.getView<TextView>(R.id.tvAllText)
        val photoList = itemData.content
        if (photoList.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
            tvAllText.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            val newsId = if (itemData.id != 0L) itemData.id else itemData.news_id

            val textDataModel = if (textModelCache.containsKey(newsId)) {
                textModelCache[newsId] ?: TextDataModel(textContent = itemData.content)
            } else {
                TextDataModel(textContent = itemData.content).also {
                    textModelCache[newsId] = it
                }
            }
            val atNameList = itemData.getAtNameList(itemData.forwardMemberList, itemData.forwardMemberNickNameList)
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(textDataModel.textContent, ArrayList(), atNameList)
            observeTextLayout(ttvContent, textDataModel, tvAllText)
            ttvContent.setOnTextClickListener(TopicClickListener2(newsId, this, itemData, helper))
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))
        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)

        //转发部分
        val ttvReplyContent = helper.getView<TopicTextView>(R.id.ttvReplyContent)
        ttvReplyContent.visibility = if (itemData.originalNewsTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setText(itemData.originalNewsTitle, itemData.originalTopicList ?: ArrayList(), ArrayList())
        ttvReplyContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                BehaviourManager.getInstance().clickActionBehaviour
                    .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                    .postBehaviour(mContext)
            }
        })
        ttvReplyContent.setOnClickListener {
            val rlReply = helper.getView<RelativeLayout>(R.id.rlReply)
            rlReply.performClick()
        }
        //转发信息
        helper.setText(R.id.tvAuthor, "@" + itemData.originalNewsAuthor)
        val rcvReplyPhotos = helper.getView<RecyclerView>(R.id.rcvReplyPhotos)
        val originalNewsThumbs = itemData.originalNewsThumbs
        val size = originalNewsThumbs?.size ?: 0
        if (size > 0) {
            rcvReplyPhotos.visibility = View.VISIBLE
            val spanCount: Int
            var width = 0
            var height = 0
            if (size < 3) {
                spanCount = size
                val originalImageList = itemData.originalImageList
                if (itemData.originalNewsThumbs?.size == 1 && !originalImageList.isNullOrEmpty()) {
                    height = originalImageList[0].height
                    width = originalImageList[0].width
                }
            } else {
                spanCount = 3
            }
            if (rcvReplyPhotos.layoutManager != null)
                rcvReplyPhotos.layoutManager = null
            rcvReplyPhotos.layoutManager = GridLayoutManager(mContext, spanCount)
            // The original's grid is narrower than the main grid: window width minus 58 dp, with
            // 58 passed as padding. If dpToPx gives 174 for 58 dp on a 1080 px window, the width
            // is 906 px, against 996 px for imageWidth on the same screen.
            val replyImageWidth = AppUtils.getWindowWidth(mContext) - AppUtils.dpToPx(58)
            val photoPadding = 58

            val adapter = NewsImageAdapter(replyImageWidth, photoPadding, spanCount, height, width)
            rcvReplyPhotos.adapter = adapter
            rcvReplyPhotos.isNestedScrollingEnabled = false
            // Touches in the original's grid are replayed on rlReply, so press handling belongs to
            // the original-item area and not the whole row.
            rcvReplyPhotos.setOnTouchListener { _, event -> helper.getView<RelativeLayout>(R.id.rlReply).onTouchEvent(event) }
            // Up to three thumbs are passed as they are. More are cut to the first three with
            // show-more and the total: four thumbs give three cells and a total of 4.
            if (size <= 3) {
                adapter.setNewData(itemData.originalNewsThumbs)
            } else {
                adapter.setShowMore(true)
                adapter.setTotalCount(size)
                adapter.setNewData(itemData.originalNewsThumbs?.subList(0, 3))
            }
            adapter.setOnItemClickListener(ImageClickListener2(adapter, this, itemData, helper))
        } else {
            rcvReplyPhotos.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.rlReply)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4103, a vlog post: play count, duration from seconds, title, topics, like view,
     * and a cover loaded through loadVlogImage. The scale type is set to CENTER_CROP on every
     * bind, so a recycled cover never keeps another setting.
     */
    private fun convertVlog(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return

        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }

        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()

        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))
        helper.setText(R.id.tv_play_count, CountFormatter.format(itemData.play_count, 1))
        // duration is widened to Long before multiplying by 1000, so large second counts do not
        // overflow Int. For example, 3000000 s is 3000000000 ms, which is past Int range but exact
        // as Long.
        helper.setText(R.id.tvDuration, TimeUtils.formatDuration(itemData.duration.toLong() * 1000))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        if (itemData.title.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(itemData.title, ArrayList(), ArrayList())
            ttvContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        val ttvTopics = helper.getView<TopicTextView>(R.id.ttvTopics)
        val topicList = itemData.topicList
        if (topicList.isNullOrEmpty()) {
            ttvTopics.visibility = View.GONE
        } else {
            ttvTopics.visibility = View.VISIBLE
            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setText(itemData.getTopicListStr(topicList), topicList, ArrayList())
            ttvTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)
        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))

        //封面信息
        val rlCover = helper.getView<RelativeLayout>(R.id.rlCover)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
        if ((itemData.thumbs?.size ?: 0) > 0) {
            rlCover.visibility = View.VISIBLE
            itemData.thumbs?.let {
                ImageLoadUtils.loadVlogImage(mContext, it[0], ivCover)
            }
        } else {
            rlCover.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4104, a repost of a vlog. The reposter's title is shown with its @-names, and the
     * play count and duration come from the reposting entity. The original's first thumb is loaded
     * centre-cropped beneath the original title and topics.
     */
    private fun convertVlogReply(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }
        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()

        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))

        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        if (itemData.title.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            //解析转发内容用户
            val atNameList = itemData.getAtNameList(itemData.forwardMemberList, itemData.forwardMemberNickNameList)
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(itemData.title, ArrayList(), atNameList)
            ttvContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        val ttvTopics = helper.getView<TopicTextView>(R.id.ttvTopics)
        val topicList = itemData.topicList
        if (topicList.isNullOrEmpty()) {
            ttvTopics.visibility = View.GONE
        } else {
            ttvTopics.visibility = View.VISIBLE
            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setText(itemData.getTopicListStr(topicList), topicList, ArrayList())
            ttvTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)
        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))
        helper.setVisible(R.id.tv_play_count, true)
        helper.setText(R.id.tv_play_count, CountFormatter.format(itemData.play_count, 1))
        helper.setText(R.id.tvDuration, TimeUtils.formatDuration(itemData.duration.toLong() * 1000))

        //转发部分
        val ttvReplyContent = helper.getView<TopicTextView>(R.id.ttvReplyContent)
        ttvReplyContent.visibility = if (itemData.originalNewsTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setText(itemData.originalNewsTitle, ArrayList(), ArrayList())
        ttvReplyContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                BehaviourManager.getInstance().clickActionBehaviour
                    .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                    .postBehaviour(mContext)
            }
        })
        ttvReplyContent.setOnClickListener {
            val rlReply = helper.getView<RelativeLayout>(R.id.rlReply)
            rlReply.performClick()
        }

        val ttvReplyTopics = helper.getView<TopicTextView>(R.id.ttvReplyTopics)
        val originalTopicList = itemData.originalTopicList
        if (originalTopicList.isNullOrEmpty()) {
            ttvReplyTopics.visibility = View.GONE
        } else {
            ttvReplyTopics.visibility = View.VISIBLE
            ttvReplyTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setText(itemData.getTopicListStr(originalTopicList), originalTopicList, ArrayList())
            ttvReplyTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        //转发信息
        helper.setText(R.id.tvAuthor, "@" + itemData.originalNewsAuthor)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
        if (itemData.originalNewsThumbs.isNullOrEmpty()) {
            ivCover.visibility = View.GONE
        } else {
            ivCover.visibility = View.VISIBLE
            itemData.originalNewsThumbs?.let {
                ImageLoadUtils.loadVlogImage(mContext, it[0], ivCover)
            }
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.rlReply)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 11, a topic card with a fixed header image. The close button is hidden on pinned
     * cards. Only pinned cards recompute their divider from the next item; unpinned cards leave
     * viewLine as the recycled view had it.
     */
    fun convertTopic(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        val draw = helper.getView<AvatarView>(R.id.civPortrait)
        draw.setHeaderPicOnlyByResId(R.drawable.ic_special_header)
        helper.addOnClickListener(R.id.ivClose)
        val ivCover = helper.getView<ImageView?>(R.id.ivCover)
        val thumbs = item.thumbs
        // ivCover is optional in this layout, so the load needs both the view and a first thumb.
        if (ivCover != null && !thumbs.isNullOrEmpty()) {
            ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], ivCover, R.mipmap.ic_default_photo_news)
        }
        helper.getView<TextView?>(R.id.tvTitle)?.let { it.text = item.title }

        val ivClose = helper.getView<ImageView>(R.id.ivClose)
        if (item.is_top == 1) {
            ivClose.visibility = View.GONE
            // adapterPosition is handed on and used as an index into data.
            val position = helper.adapterPosition
            val viewLine: View = helper.getView(R.id.viewLine)
            updateDividerVisibility(position, viewLine)
        } else
            ivClose.visibility = View.VISIBLE
    }

    /**
     * Binds type 10, a horizontal strip of short videos under card_label. A new VlogAdapter is
     * created with card_data on every bind. ShortVideoClickListener turns a tap on any card into a
     * click on the outer row. With null or empty card_data, the nested list keeps its previous
     * adapter and manager.
     */
    fun convertVlogList(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        helper.addOnClickListener(R.id.ivDelete)
        helper.setText(R.id.tvTopTitle, item.card_label)

        val rcvList = helper.getView<RecyclerView>(R.id.rcvList)
        val list = item.card_data
        if (!list.isNullOrEmpty()) {
            rcvList.layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            val adapter = VlogAdapter(mContext)
            adapter.setNewData(list)
            adapter.setOnItemClickListener(ShortVideoClickListener(list, this, helper, item))
            rcvList.adapter = adapter
        }
    }

    /**
     * Binds type 8: avatar, promotion title taken from author, time, and a cover forced to
     * coverHeight. ivClose and the avatar are registered as child clicks, and read colour follows
     * item_id.
     */
    private fun convertAd(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tv_title, itemData.title)
            .setText(R.id.tvPromotionTitle, itemData.author)
            .setText(R.id.tv_time, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))
            .addOnClickListener(R.id.ivClose)
            .addOnClickListener(R.id.civPortrait)
        val coverImageView = helper.getView<View>(R.id.ivCover)
        val layoutParams = coverImageView.layoutParams
        if (layoutParams.height != coverHeight) {
            layoutParams.height = coverHeight
            helper.getView<View>(R.id.ivCover).layoutParams = layoutParams
        }

        val thumbs = itemData.thumbs
        if (thumbs != null && thumbs.isNotEmpty()) {
            ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], helper.getView<ImageView>(R.id.ivCover), R.mipmap.ic_default_photo_news)
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * Binds type 12: avatar, title, summary, author, time and the first thumb. No child clicks are
     * registered here.
     */
    fun convertDraw(helper: BaseViewHolder?, item: FollowChannelListEntity) {
        if (helper == null) return
        helper.getView<AvatarView>(R.id.civPortrait).setHeaderPic(item.head_img_url, R.drawable.ic_default_user_head)
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tvSummary, item.summary)
            .setText(R.id.tvAuthor, item.author)
            .setText(R.id.tv_time, if (item.release_timestamp != 0L) TimeUtils.formatTimestamp(item.release_timestamp) else TimeUtils.formatReleaseTime(item.release_time))

        val thumbs = item.thumbs
        if (thumbs != null && thumbs.isNotEmpty()) {
            ImageLoadUtils.loadWithPlaceholder(mContext, thumbs[0], helper.getView<ImageView>(R.id.ivCover), R.mipmap.ic_default_photo_news)
        }

        if (ValvazaApplication.getInstance().readIds.contains(item.item_id)) {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            helper.setTextColor(R.id.tv_title, AppUtils.getColor2(R.color.cFF0C0C1C))
        }
    }

    /**
     * 更新文章列表间隔线显示
     *
     * @param currentPosition 当前的position
     * @param line            view_line
     */
    private fun updateDividerVisibility(currentPosition: Int, line: View) {
        // Starts visible and hides the line only when the next entry in data is pinned. With 4
        // items and position 1, data[2].is_top == 1 hides the line. At position 3 the bound check
        // 4 <= 3 fails and the line stays visible.
        line.visibility = View.VISIBLE

        //下一个item置顶，则隐藏本item分割线
        if (currentPosition + 1 <= data.size - 1) {
            val nextData = data[currentPosition + 1]
            if (nextData.is_top == 1) {
                line.visibility = View.GONE
            }
        }
    }

    /**
     * Binds type 4101, a video post. It has the same header, title, topic and like handling as the
     * other follow layouts, plus a play count. The cover and its container are both set to
     * coverHeight, but only when the cover's own height differs.
     */
    private fun convertVideo(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return

        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }

        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))

        helper.setText(R.id.tv_play_count, CountFormatter.format(itemData.play_count, 1))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        if (itemData.title.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(itemData.title, ArrayList(), ArrayList())
            ttvContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        val ttvTopics = helper.getView<TopicTextView>(R.id.ttvTopics)
        val topicList = itemData.topicList
        if (topicList.isNullOrEmpty()) {
            ttvTopics.visibility = View.GONE
        } else {
            ttvTopics.visibility = View.VISIBLE
            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setText(itemData.getTopicListStr(topicList), topicList, ArrayList())
            ttvTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)
        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))

        //封面信息
        val rlCover = helper.getView<RelativeLayout>(R.id.rlCover)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val coverInVideo = helper.getView<View>(R.id.ivCover)
        val layoutParams = coverInVideo.layoutParams
        if (layoutParams.height != coverHeight) {
            layoutParams.height = coverHeight
            helper.getView<View>(R.id.ivCover).layoutParams = layoutParams
            val rlCoverParams = helper.getView<View>(R.id.rlCover).layoutParams
            rlCoverParams.height = coverHeight
            helper.getView<View>(R.id.rlCover).layoutParams = rlCoverParams
        }
        val tvDuration = helper.getView<TextView>(R.id.tvDuration)
        // The duration label is written only when a thumb exists. With no thumbs, rlCover is
        // hidden and tvDuration keeps its earlier text.
        if ((itemData.thumbs?.size ?: 0) > 0) {
            rlCover.visibility = View.VISIBLE
            itemData.thumbs?.let {
                ImageLoadUtils.loadWithPlaceholder(mContext, it[0], ivCover, R.mipmap.ic_default_photo_news)
            }
            tvDuration.text = TimeUtils.formatDuration(itemData.duration.toLong() * 1000)
        } else {
            rlCover.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * Binds type 4102, a repost of a video. The reposter's title with @-names is above. Below are
     * the original title, topics, author and first original thumb, over which tvDuration shows the
     * reposting entity's duration.
     */
    private fun convertVideoReply(helper: BaseViewHolder?, itemData: FollowChannelListEntity) {
        if (helper == null) return
        if (pendingCommentPosition == helper.adapterPosition) {
            itemData.review_count += 1
            pendingCommentPosition = -1
        }
        val civPortrait = helper.getView<AvatarView>(R.id.civPortrait)
        civPortrait.setHeaderPic(itemData.head_img_url, R.drawable.ic_default_user_head)
        civPortrait.setHeaderAhthPic(itemData.is_certification)
        civPortrait.setAuthSmallSize()
        helper.setText(R.id.tvNickName, itemData.author)
        helper.setTypeface(R.id.tvNickName, Typeface.defaultFromStyle(Typeface.BOLD))

        helper.setText(R.id.tv_play_count, CountFormatter.format(itemData.play_count, 1))
        helper.setText(R.id.tvTime, if (itemData.release_timestamp != 0L) TimeUtils.formatTimestamp(itemData.release_timestamp) else TimeUtils.formatReleaseTime(itemData.release_time))

        val ttvContent = helper.getView<TopicTextView>(R.id.ttvContent)
        if (itemData.title.isNullOrEmpty()) {
            ttvContent.visibility = View.GONE
        } else {
            ttvContent.visibility = View.VISIBLE

            //解析转发内容用户
            val atNameList = itemData.getAtNameList(itemData.forwardMemberList, itemData.forwardMemberNickNameList)
            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvContent.setText(itemData.title, ArrayList(), atNameList)
            ttvContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
            ttvContent.setOnClickListener {
                helper.itemView.performClick()
            }
        }

        val ttvTopics = helper.getView<TopicTextView>(R.id.ttvTopics)
        val topicList = itemData.topicList
        if (topicList.isNullOrEmpty()) {
            ttvTopics.visibility = View.GONE
        } else {
            ttvTopics.visibility = View.VISIBLE
            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvTopics.setText(itemData.getTopicListStr(topicList), topicList, ArrayList())
            ttvTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        if (ValvazaApplication.getInstance().readIds.contains(itemData.news_id)) {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.news_item_title_read))
        } else {
            ttvContent.setTextColor(AppUtils.getColor2(R.color.cFF0C0C1C))
        }

        val mLvPraise = helper.getView<LikeView>(R.id.lvPraise)
        mLvPraise.setExamine(itemData.isApprove != ChannelListBean.CHECK_FAIL && itemData.isApprove != ChannelListBean.CHECKING)
        mLvPraise.setAccountProhibited(UserSession.isLegacyLoginEnabled())
        mLvPraise.setPosition(helper.adapterPosition - headerLayoutCount)
        mLvPraise.setPraiseState(itemData.is_praise == 1, itemData.praise_count)
        helper.setText(R.id.tvCommentCount, if (itemData.review_count > 0) itemData.review_count.toString() else AppUtils.getString2(R.string.comment))

        //转发部分
        val ttvReplyContent = helper.getView<TopicTextView>(R.id.ttvReplyContent)
        ttvReplyContent.visibility = if (itemData.originalNewsTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        ttvReplyContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
        ttvReplyContent.setText(itemData.originalNewsTitle, ArrayList(), ArrayList())
        ttvReplyContent.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
            override fun onAtClick(name: String, id: Long) {
                UserDynamicActivity2.launch(mContext, id.toInt(), 0)
            }

            override fun onTopicClick(topic: Topic) {
                TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                BehaviourManager.getInstance().clickActionBehaviour
                    .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                    .postBehaviour(mContext)
            }
        })
        ttvReplyContent.setOnClickListener {
            val rlReply = helper.getView<RelativeLayout>(R.id.rlReply)
            rlReply.performClick()
        }

        val ttvReplyTopics = helper.getView<TopicTextView>(R.id.ttvReplyTopics)
        val originalTopicList = itemData.originalTopicList
        if (originalTopicList.isNullOrEmpty()) {
            ttvReplyTopics.visibility = View.GONE
        } else {
            ttvReplyTopics.visibility = View.VISIBLE
            ttvReplyTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee))
            ttvReplyTopics.setText(itemData.getTopicListStr(originalTopicList), originalTopicList, ArrayList())
            ttvReplyTopics.setOnTextClickListener(object : TopicTextView.OnTextClickListener {
                override fun onAtClick(name: String, id: Long) {
                    UserDynamicActivity2.launch(mContext, id.toInt(), 0)
                }

                override fun onTopicClick(topic: Topic) {
                    TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
                    BehaviourManager.getInstance().clickActionBehaviour
                        .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.originalNewsId.toString()), topic.id.toString())
                        .postBehaviour(mContext)
                }
            })
        }

        //转发信息
        helper.setText(R.id.tvAuthor, "@" + itemData.originalNewsAuthor)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        val tvDuration = helper.getView<TextView>(R.id.tvDuration)
        // When originalNewsThumbs is null or empty, only ivCover is hidden and tvDuration is left
        // as it was.
        if (itemData.originalNewsThumbs.isNullOrEmpty()) {
            ivCover.visibility = View.GONE
        } else {
            ivCover.visibility = View.VISIBLE
            ImageLoadUtils.loadWithPlaceholder(mContext, itemData.originalNewsThumbs!![0], ivCover, R.mipmap.ic_default_photo_news)
            tvDuration.text = TimeUtils.formatDuration(itemData.duration.toLong() * 1000)
        }
        helper.addOnClickListener(R.id.civPortrait)
        helper.addOnClickListener(R.id.ivComment)
        helper.addOnClickListener(R.id.tvCommentCount)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.rlReply)
        helper.addOnClickListener(R.id.lvPraise)
    }

    /**
     * 将多个批次号拼接成逗号分隔的字符串
     *
     * @param positionList 索引列表
     * @return 批次号字符串
     */
    fun joinBatchNos(positionList: List<Int>): String? {
        // Collects batch_no for each given position, skipping positions at or past the end of
        // data; positions must not be negative. TextUtils.join writes a null batch_no as the text
        // null. Example: positions [0, 5] with 3 items and batch_no "a" at index 0 give "a".
        val batchNos = mutableListOf<String?>()
        for (i in positionList) {
            if (i < data.size) {
                batchNos.add(data[i].batch_no)
            }
        }
        return TextUtils.join(",", batchNos)
    }

    /**
     * 将多个新闻ID拼接成逗号分隔的字符串(过滤无效ID)
     *
     * @param positionList 索引列表
     * @return 新闻ID字符串
     */
    fun joinNewsIds(positionList: List<Int>): String {
        // Keeps only positive news_id values at in-range positions, in the given order and with
        // duplicates kept. Positions [0, 1, 2] with news_ids 7, 0, 9 give "7,9".
        val newsIds = mutableListOf<Long>()
        for (i in positionList) {
            if (i < data.size) {
                val newsId = data[i].news_id
                if (newsId > 0) { // 只添加有效的新闻ID
                    newsIds.add(newsId)
                }
            }
        }
        return TextUtils.join(",", newsIds)
    }

    // 局部刷新时只更新点赞和评论数
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Full binds with no payload go through the base class to convert. Any non-empty payload,
        // whatever it contains, refreshes only the like state and the comment count from the
        // current entity, leaving images and text untouched. likeView is nullable because some
        // layouts have no lvPraise.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val entity = mData[position]
            val likeView = holder.getView<LikeView?>(R.id.lvPraise)
            if (likeView != null) {
                likeView.setPosition(holder.adapterPosition - headerLayoutCount)
                likeView.setPraiseState(entity.is_praise == 1, entity.praise_count)
            }
            holder.setText(R.id.tvCommentCount, if (entity.review_count > 0) entity.review_count.toString() else AppUtils.getString2(R.string.comment))
        }
    }

    // 观察者模式的实现
    override fun unsubscribeListObserver() {
        // After the inherited cleanup, both references to the nested FriendCardAdapter are
        // cleared. observe then stops forwarding until convertRecommend binds again.
        super.unsubscribeListObserver()
        listStateObserver = null
        recommendAdapter = null  // 清理Adapter引用
    }

    /**
     * Applies a follow-state change in two places. First, the friend with memberId == friendId
     * inside the first item of type 4105 gets its new relationship, so a later rebind shows it.
     * Then the change is forwarded to the nested adapter for the cards on screen. Only the first
     * recommend item and the first matching friend are touched.
     */
    override fun observe(friendId: Long, followState: Int) {
        // 更新推荐列表
        val recommendEntity = data.firstOrNull { it.item_type == 4105 }
        recommendEntity?.recommendFriendData?.firstOrNull { it.memberId == friendId }?.apply {
            relationship = followState
        }
        listStateObserver?.observe(friendId, followState)
    }

    /**
     * Reads from the nested adapter's data and returns null when no recommend row has been bound.
     * position must lie inside that list, otherwise get throws IndexOutOfBoundsException.
     */
    fun getRecommendFriendAt(position: Int): RecommendFriendListEntity? = recommendAdapter?.data?.get(position)

    /**
     * Removes the entity at a data position and returns true only when that removal empties the
     * list. Later rows are rebound with notifyItemRangeChanged so their stored LikeView positions
     * and pendingCommentPosition checks match again. With 5 items, removing index 1 leaves 4 and
     * rebinds indices 1 to 3. An already empty list returns false unchanged.
     */
    fun removeItemAt(position: Int): Boolean {
        if (!mData.isNullOrEmpty()) {
            mData.removeAt(position)
            notifyItemRemoved(position)
            // 刷新后面所有item的位置
            if (position < mData.size) {
                notifyItemRangeChanged(position, mData.size - position)
            }
            return mData.size == 0
        }
        return false
    }

    /**
     * Every entity whose news_id or id equals the given id gets the new praise flag and count, and
     * then the whole list is rebound. praiseCount is narrowed with toInt.
     */
    fun updatePraise(id: Long, isStarChecked: Boolean, praiseCount: Long) {
        for (i in mData.indices) {
            if (mData[i].news_id == id || mData[i].id == id) {
                mData[i].is_praise = if (isStarChecked) 1 else 0
                mData[i].praise_count = praiseCount.toInt()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Copies a relationship change, including the isRelationShipChanging flag, into the friend
     * with the same memberId inside the first recommend item. The nested adapter then updates its
     * own copy and view.
     */
    fun updateRecommendFriend(recommendFriendListEntity: RecommendFriendListEntity) {
        val data = data
        // Finds the recommend item by itemType == TYPE_RECOMMEND, whereas observe selects it by
        // item_type == 4105.
        val recommendEntity = data.firstOrNull {
            it.itemType == FollowChannelListEntity.TYPE_RECOMMEND }

        recommendEntity?.recommendFriendData?.firstOrNull {
            it.memberId == recommendFriendListEntity.memberId
        }?.apply {
            relationship = recommendFriendListEntity.relationship
            isRelationShipChanging = recommendFriendListEntity.isRelationShipChanging
        }

        recommendAdapter?.updateRelationship(recommendFriendListEntity)
    }

    /**
     * For each video, updates the first entity with the same news_id: like flag and count, play
     * count, review count and collect flag. No notify call is made. Only the like view of a row
     * that is currently laid out changes at once; other fields and off-screen rows show the new
     * values at their next bind. A null or empty adapter list, or a null video list, changes
     * nothing.
     */
    fun updateVideos(shortVideoList: List<ShortVideo>?) {
        val items = data
        if (items.isNullOrEmpty()) return
        shortVideoList?.forEach { video ->
            val targetItem = data.firstOrNull {
                it.news_id == video.newsId
            } ?: return@forEach
            val targetIndex = data.indexOf(targetItem)
            data[targetIndex].praise_count = video.praiseCount
            data[targetIndex].is_praise = if (video.isPraise) 1 else 0
            data[targetIndex].play_count = video.playCount
            data[targetIndex].review_count = video.reviewCount
            data[targetIndex].isCollect = video.isFavorite
            // The index is shifted by headerLayoutCount because getViewByPosition takes adapter
            // positions. A null result means the row has no view right now, and the loop moves on
            // to the next video.
            val praiseView = getViewByPosition(targetIndex + this.headerLayoutCount, R.id.lvPraise) ?: return@forEach
            val likeView = praiseView as LikeView
            likeView.setPraiseState(video.isPraise, video.praiseCount)
        }
    }

    /**
     * Copies mData into a new mutable list before the base class appends, so the append never
     * lands in a list handed in from outside.
     */
    override fun addData(newData: Collection<FollowChannelListEntity>) {
        if (mData != null) {
            mData = mData.toMutableList()
        }
        super.addData(newData)
    }

    /**
     * Stores the index of the entity whose id or news_id equals newsId, ignoring zero ids, then
     * rebinds everything so that row's binder adds one comment. Because && binds tighter than ||,
     * each side is a separate test. If several entities match, the last one wins; with no match,
     * the old value stays. Example: news_id 42 at index 3 with review_count 5 shows 6 after the
     * rebind, and the marker returns to -1.
     */
    fun markPendingComment(newsId: Long) {
        for (i in mData.indices) {
            if (mData[i].id != 0L && mData[i].id == newsId || mData[i].news_id != 0L && mData[i].news_id == newsId) {
                pendingCommentPosition = i
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Sets isCollect on every entity whose id or news_id equals newsId. A newsId of 0 matches
     * nothing, so entities with zero ids are never marked. The whole list is then rebound.
     */
    fun updateCollect(isCollectAct: Boolean, newsId: Long) {
        for (i in mData.indices) {
            if (newsId != 0L) {
                if (mData[i].id == newsId || mData[i].news_id == newsId) {
                    mData[i].isCollect = isCollectAct
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Adds the row's news_id to the application-wide readIds and rebinds all rows so read colours
     * update. position is a data index. The item_follow layouts check news_id and change colour;
     * the item_follow_list layouts check item_id.
     */
    fun markRead(position: Int) {
        ValvazaApplication.getInstance().readIds.add(mData[position].news_id)
        notifyDataSetChanged()
    }

    /**
     * Passes a mutable copy to the base class, so removeItemAt and addData never modify the list
     * the caller handed in. A null list is passed through as null.
     */
    override fun setNewData(list: List<FollowChannelListEntity>?) {
        super.setNewData(list?.toMutableList())
    }

    /**
     * 文字布局完成后判断是否需要显示“全文”
     */
    private class TextEllipsisLayoutListener(
        private val textView: TopicTextView,
        private val textDataModel: TextDataModel,
        private val tvAllText: TextView
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs on the first global layout after registration and unregisters itself first, so it
         * fires once per bind. The first run for a model reads the laid-out text. If the last line
         * has ellipsized characters, containsAllText and isEllipsis both become true; otherwise
         * both become false. checkEllipsis then stops later runs from measuring again, so a
         * recycled row at another width keeps the first result.
         */
        override fun onGlobalLayout() {
            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (!textDataModel.checkEllipsis) {
                val layout = textView.layout
                if (layout != null && layout.lineCount > 0
                    && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                    textDataModel.containsAllText = true
                    textDataModel.isEllipsis = true
                } else {
                    textDataModel.containsAllText = false
                    textDataModel.isEllipsis = false
                }
                textDataModel.checkEllipsis = true
            }
            tvAllText.visibility = if (textDataModel.containsAllText) View.VISIBLE else View.GONE
        }
    }

    private fun observeTextLayout(
        textView: TopicTextView,
        textDataModel: TextDataModel,
        tvAllText: TextView
    ) {
        // Each bind adds a new listener. Because the listener removes itself on its first call,
        // listeners only pile up when several binds happen before one layout pass.
        textView.viewTreeObserver.addOnGlobalLayoutListener(
            TextEllipsisLayoutListener(textView, textDataModel, tvAllText)
        )
    }

    /**
     * 处理话题和@点击的监听器
     */
    private inner class TopicClickListener(
        private val textDataModelId: Long,
        private val adapter: FollowChannelListAdapter,
        private val itemData: FollowChannelListEntity,
        private val helper: BaseViewHolder
    ) : TopicTextView.OnTextClickListener {

        /**
         * Opens the user page for the tapped @-name. The Long id is narrowed with toInt, which
         * keeps only the low 32 bits: 4294967297 becomes 1.
         */
        override fun onAtClick(name: String, id: Long) {
            UserDynamicActivity2.launch(mContext, id.toInt(), 0)
        }

        /**
         * Opens the topic list with the title wrapped as #title#, then posts a
         * clickIntoTopicDetail behaviour event carrying the item's news_id and the topic id.
         */
        override fun onTopicClick(topic: Topic) {
            TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
            BehaviourManager.getInstance().clickActionBehaviour
                .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                .postBehaviour(mContext)
        }
    }

    /**
     * 处理话题和@点击的监听器
     */
    private inner class TopicClickListener2(
        private val textDataModelId: Long,
        private val adapter: FollowChannelListAdapter,
        private val itemData: FollowChannelListEntity,
        private val helper: BaseViewHolder
    ) : TopicTextView.OnTextClickListener {

        /**
         * Used by convertDynamicReply and behaves like TopicClickListener. @-taps open the user
         * page, and topic taps record the reposting item's news_id, not originalNewsId.
         */
        override fun onAtClick(name: String, id: Long) {
            UserDynamicActivity2.launch(mContext, id.toInt(), 0)
        }

        override fun onTopicClick(topic: Topic) {
            TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
            BehaviourManager.getInstance().clickActionBehaviour
                .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                .postBehaviour(mContext)
        }
    }

    /**
     * 处理话题和@点击的监听器
     */
    private inner class TopicClickListener3(
        private val textDataModelId: Long,
        private val adapter: FollowChannelListAdapter,
        private val itemData: FollowChannelListEntity,
        private val helper: BaseViewHolder
    ) : TopicTextView.OnTextClickListener {

        /**
         * Used by convertGalleryReply, with the same behaviour: topic taps record the reposting
         * item's news_id.
         */
        override fun onAtClick(name: String, id: Long) {
            UserDynamicActivity2.launch(mContext, id.toInt(), 0)
        }

        override fun onTopicClick(topic: Topic) {
            TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
            BehaviourManager.getInstance().clickActionBehaviour
                .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                .postBehaviour(mContext)
        }
    }

    /**
     * 处理话题和@点击的监听器
     */
    private inner class TopicClickListener4(
        private val textDataModelId: Long,
        private val adapter: FollowChannelListAdapter,
        private val itemData: FollowChannelListEntity,
        private val helper: BaseViewHolder
    ) : TopicTextView.OnTextClickListener {

        /**
         * Used by convertNewsReply, with the same behaviour: topic taps record the reposting
         * item's news_id.
         */
        override fun onAtClick(name: String, id: Long) {
            UserDynamicActivity2.launch(mContext, id.toInt(), 0)
        }

        override fun onTopicClick(topic: Topic) {
            TopicDetailListActivity.start(mContext, topic.id, "#${topic.title}#")
            BehaviourManager.getInstance().clickActionBehaviour
                .initData("clickIntoTopicDetail", ActionValueEntity(3, "", itemData.news_id.toString()), topic.id.toString())
                .postBehaviour(mContext)
        }
    }

    /**
     * 处理图片点击的监听器
     */
    private class ImageClickListener(
        private val adapter: NewsImageAdapter,
        private val listAdapter: FollowChannelListAdapter,
        private val itemData: FollowChannelListEntity,
        private val helper: BaseViewHolder
    ) : BaseQuickAdapter.OnItemClickListener {

        /**
         * Turns a tap on any photo into a click on the row's itemView, so photo taps follow the
         * row's own click handling. The tapped position is not passed on.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            helper.itemView.performClick()
        }
    }

    /**
     * 处理转发内容图片点击的监听器
     */
    private class ImageClickListener2(
        private val adapter: NewsImageAdapter,
        private val listAdapter: FollowChannelListAdapter,
        private val itemData: FollowChannelListEntity,
        private val helper: BaseViewHolder
    ) : BaseQuickAdapter.OnItemClickListener {

        /**
         * Turns a tap on any original photo into a click on rlReply. Because the binder registered
         * rlReply, the tap reaches the adapter's child-click listener with R.id.rlReply.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            helper.getView<RelativeLayout>(R.id.rlReply).performClick()
        }
    }

    /**
     * 处理短视频卡片点击的监听器
     */
    private class ShortVideoClickListener(
        private val list: List<ChannelListBean3_5.CardData>,
        private val adapter: FollowChannelListAdapter,
        private val helper: BaseViewHolder,
        private val itemData: FollowChannelListEntity
    ) : BaseQuickAdapter.OnItemClickListener {

        /**
         * Turns a tap on any short-video card into a click on the outer row. Which card was tapped
         * is not passed on.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            helper.itemView.performClick()
        }
    }
}
