/*
 * Shows a full-width dialog offering three kinds of feedback on a short video: dislike, block
 * author, or complaint. Dislike and block post a LiveEventBus event carrying the video position,
 * then dismiss. Tapping the complaint row swaps the same RecyclerView to a two-column grid of
 * complaint reasons passed in through newInstance. Choosing a reason enables tv_sure, which either
 * opens a tort URL or posts a complaint request. The dialog registers with EventBus in onResume
 * and unregisters in onDestroy, so a ClearEvent that arrives while it is alive posts a tort
 * complaint and closes it.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.life.event.ClearEvent
import com.valvaza.news.link.LinkRouter
import com.valvaza.news.mctreport.bean.ReportReasonBean
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.data.model.ComplaintRequest
import com.valvaza.news.mvvm.common.data.model.FeedbackItem
import com.valvaza.newslite.R
import app.event.LiveEventBus
import app.util.setVisible
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_feedback_dialog_short_video.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedbackDialog : DialogFragment() {

    /**
     * Defaults to -1 and is replaced in onCreateView by the value stored in the arguments; it is
     * echoed back in every posted event so the receiver knows which video the feedback concerns.
     */
    private var videoPosition: Int = -1
    /**
     * Assigned only when arguments exist, so the dialog must be built through newInstance before
     * the complaint row is tapped.
     */
    private lateinit var complaintItems: List<ReportReasonBean>
    private var newsId: Long = -1

    companion object {

        /**
         * Stores the reasons, the position and the news id in the arguments Bundle under the keys
         * that onCreateView reads back.
         */
        fun newInstance(complaintList: List<ReportReasonBean>, videoPosition: Int, newsId: Long): FeedbackDialog {
            return FeedbackDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArray(
                        "complaint_list", complaintList.toTypedArray()
                    )
                    putInt("video_position", videoPosition)
                    putLong("newsId", newsId)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called in onAttach so the style is already set when the dialog is created later in the
        // lifecycle.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_NoTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.run {
            videoPosition = getInt("video_position")
            // Each element is cast on its own because a restored Bundle can return a plain
            // Parcelable[] that would fail a cast to a typed array.
            complaintItems = (getParcelableArray("complaint_list") as Array<*>).map { it as ReportReasonBean }
            newsId = getLong("newsId")
        }

        return inflater.inflate(R.layout.fragment_feedback_dialog_short_video, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onResume.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Type-1 reasons open a URL instead of posting, so this handler posts their complaint with
     * reason id -1, the report_tort text and type 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportTortSuccessEvent(reportTortSuccessEvent: ClearEvent) {
        LiveEventBus.post2(
            "click_short_video_complaint",
            ComplaintRequest(
                videoPosition, "1".toInt(), -1,
                AppUtils.getString2(R.string.report_tort), 1
            )
        )
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // onResume can run more than once during the dialog's life, for example on return from the
        // opened URL page, so the guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Done in onStart, once the dialog window exists, to stretch it to the screen width.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_feedback.run {
            layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the third entry passes true for the arrow flag, which makes it the one row that
        // opens the reason grid.
        val itemList = listOf(
            FeedbackItem(
                R.mipmap.icon_not_like, getString(R.string.dislike), getString(R.string.reduce_this_type_content)
            ),
            FeedbackItem(
                R.mipmap.icon_ban, getString(R.string.block_author), null
            ),
            FeedbackItem(
                R.mipmap.icon_complaint,
                getString(R.string.complaint_bad_msg), getString(R.string.bad_detail_reason),
                true
            )
        )
        val adapter = FeedbackItemAdapter(itemList)
        rv_feedback.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            view.run {
                // The tag holds the row's arrow flag, set in FeedbackItemAdapter.convert.
                when (tag) {
                    true -> { // Arrow icon is visible
                        tv_second_title.setVisible(true)
                        tv_sure.setVisible(true)
                        // The confirm button stays disabled until a reason is chosen;
                        // selectionListener turns it on and off afterwards.
                        tv_sure.isClickable = false
                        tv_sure.isSelected = false

                        val spacing15dp = AppUtils.dpToPx(15)
                        val spacing4dp = AppUtils.dpToPx(4)
                        val spacingBottom25dp = AppUtils.dpToPx(25)
                        // The old adapter is detached before the layout manager changes, and then
                        // the grid adapter is attached.
                        rv_feedback.adapter = null
                        rv_feedback.layoutManager = GridLayoutManager(activity, 2)
                        rv_feedback.addItemDecoration(GridSpacingDecoration(spacing4dp, spacing15dp, spacingBottom25dp))
                        val adapterSecond = SecondItemAdapter(complaintItems)
                        rv_feedback.adapter = adapterSecond
                        adapterSecond.selectionListener = Consumer {
                            tv_sure.run {
                                isClickable = it
                                isSelected = it
                            }
                        }
                    }
                    false -> {
                        // Only rows 0 and 1 have no arrow, so any position other than 0 means
                        // block author.
                        when (position) {
                            0 -> {
                                LiveEventBus.post2("click_short_video_dislike", videoPosition)
                                dismissAllowingStateLoss()
                            }
                            else -> {
                                LiveEventBus.post2("click_short_video_block_author", videoPosition)
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
            }
        }
        // This button is only shown by the complaint branch, which also installs
        // SecondItemAdapter, so the cast depends on that branch having run.
        tv_sure.setOnClickListener {
            (rv_feedback.adapter as SecondItemAdapter).getSelectedItem()?.let { item ->
                if (item.type == 1) {
                    activity?.let {
                        LinkRouter.openTortUrl(
                            it, newsId.toString(),
                            "1", item.id.toString()
                        )
                    }
                } else {
                    val complaintRequest = ComplaintRequest(
                        videoPosition, "1".toInt(), item.id.toLong(), item.mainContent, item.type
                    )
                    LiveEventBus.post2(
                        "click_short_video_complaint", complaintRequest
                    )
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Showing is skipped once the manager has saved its state, because a fragment transaction
     * committed at that point throws; any IllegalStateException that still occurs is ignored, and
     * a null manager does nothing.
     */
    fun show(fragmentManager: FragmentManager?) {
        try {
            fragmentManager?.let { fm ->
                if (!fm.isStateSaved) show(fm, fm.javaClass.simpleName)
            }
        } catch (e: IllegalStateException) {
        }
    }

    internal class FeedbackItemAdapter(itemList: List<FeedbackItem>) :
        BaseQuickAdapter<FeedbackItem, BaseViewHolder>(
            R.layout.item_short_video_feedback_list, itemList
        ) {
        override fun convert(helper: BaseViewHolder, item: FeedbackItem?) {
            item?.run {
                // setGone shows the view when its flag is true, so with three rows the divider
                // appears under rows 0 and 1 but not under the last row.
                helper.setGone(R.id.line_view, helper.adapterPosition != itemCount - 1)
                helper.setGone(R.id.iv_item_arrow_icon, arrowVisible)
                helper.setGone(R.id.tv_item_sub_title, !subTitle.isNullOrEmpty())
                helper.setText(R.id.tv_item_title, title)
                helper.setText(R.id.tv_item_sub_title, subTitle)
                helper.setImageResource(R.id.iv_item_icon, icon)
                // Stores the arrow flag so the click handler can pick its branch without looking
                // up the item.
                helper.itemView.tag = arrowVisible
            }
        }
    }

    internal class SecondItemAdapter(itemList: List<ReportReasonBean>) :
        BaseQuickAdapter<ReportReasonBean, BaseViewHolder>(
            R.layout.item_short_video_feedback_second_list, itemList
        ) {

        var selectionListener: Consumer<Boolean>? = null
        /**
         * -1 means nothing is selected; at most one reason is selected at a time.
         */
        private var selectedPosition: Int = -1

        override fun convert(helper: BaseViewHolder, item: ReportReasonBean?) {
            item?.run {
                helper.getView<TextView>(R.id.tv_second_item).run {
                    this.text = mainContent

                    if (selectedPosition == helper.adapterPosition) {
                        this.isSelected = true
                        this.setTextColor(ContextCompat.getColor(context, R.color.common_text_orange))
                    } else {
                        this.isSelected = false
                        this.setTextColor(ContextCompat.getColor(context, R.color.common_text_dark_gray))
                    }
                }

                helper.itemView.setOnClickListener {
                    // Tapping the selected row clears it, and tapping another row moves the
                    // selection: with 2 selected, tapping 2 gives -1 and tapping 3 gives 3.
                    selectedPosition =
                        if (selectedPosition == helper.adapterPosition) -1 else helper.adapterPosition
                    selectionListener?.accept(selectedPosition > -1)
                    // Rebinds every row so the previous selection loses its highlight colour.
                    notifyDataSetChanged()
                }
            }
        }

        fun getSelectedItem(): ReportReasonBean? {
            // Returns null while nothing is selected, so the confirm handler does nothing.
            return if (selectedPosition > -1) getItem(selectedPosition) else null
        }
    }
}
