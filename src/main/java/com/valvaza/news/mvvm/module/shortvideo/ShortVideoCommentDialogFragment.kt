/*
 * Shows the comment thread for one news item in a bottom sheet that can fill the screen, and opens
 * a separate emoji comment editor activity when the user starts writing. newInstance packs the
 * news id, the type and two flags into the arguments. initData reads them back, embeds a
 * NewsCommentFragment in the container and wires up the bottom comment bar. The host, either the
 * activity or the parent fragment, is told through OnCommentEditingListener when initData sets up
 * the sheet and again when the sheet is dismissed. getPeekHeight sizes the sheet from the screen
 * height minus the status bar: full height in pop mode and two thirds otherwise.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.core.os.bundleOf
import com.valvaza.news.ViewIds
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity
import com.valvaza.news.mctcomment.fragment.NewsCommentFragment
import com.valvaza.news.mctcomment.widget.CommentDetailBottomBarLayout
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.ui.FullScreenBottomSheetFragment
import com.valvaza.newslite.R

class ShortVideoCommentDialogFragment: FullScreenBottomSheetFragment() {

    /**
     * Cached peek height in pixels; 0 means it has not been computed yet.
     */
    private var peekHeight: Int = 0
    /**
     * Bound in onAttach from the activity or the parent fragment. It is read in initData and
     * onDismiss, so the host must implement OnCommentEditingListener or those reads throw.
     */
    private lateinit var onCommentEditingListener: OnCommentEditingListener

    /**
     * Filled from the isPop argument in initData; getPeekHeight uses it to pick the full-height
     * peek.
     */
    private var isPop = false

    companion object {
        fun newInstance(
            newsId: Long,
            newsType: Int,
            isToComment: Boolean,
            isPop: Boolean = false
        ): ShortVideoCommentDialogFragment {
            return ShortVideoCommentDialogFragment().apply {
                arguments = bundleOf(
                    "newsId" to newsId,
                    "isToComment" to isToComment,
                    "isPop" to isPop,
                    "newsType" to newsType
                )
            }
        }
    }

    override fun getLayoutRes() = R.layout.fragment_short_video_comment_main

    override fun initView(rootView: View) {
    }

    override fun getPeekHeight(): Int {
        // Computed once and then reused, using isPop as it stands at the first call. Example: a
        // 2400 px screen with a 100 px status bar gives 2300 in pop mode, otherwise 2300 * 2 / 3 =
        // 1533 with integer division.
        if (peekHeight == 0) {
            peekHeight =
                if (isPop) AppUtils.getScreenHeightPx(activity) - AppUtils.getStatusBarHeight(
                    activity
                )
                else (AppUtils.getScreenHeightPx(activity) - AppUtils.getStatusBarHeight(activity)) * 2 / 3
        }
        return peekHeight
    }

    override fun initData() {
        // The like, share and voice buttons are hidden, so only the comment field and the face
        // icon of the bar respond.
        requireView().findViewById<CommentDetailBottomBarLayout>(ViewIds.comment_bar)
            .setLikeViewVisible(false)
        requireView().findViewById<CommentDetailBottomBarLayout>(ViewIds.comment_bar)
            .setShareViewVisible(false)
        requireView().findViewById<CommentDetailBottomBarLayout>(ViewIds.comment_bar)
            .setVoiceVisible(false)
        arguments?.apply {
            val newsId = getLong("newsId")
            val isToComment = getBoolean("isToComment", false)
            val newsType = getInt("newsType", -1)
            isPop = getBoolean("isPop", false)
            // The host is notified before the child comment fragment is added.
            onCommentEditingListener.onEditingStarted()
            val commentFragment =
                NewsCommentFragment.newInstance(
                newsId, newsType, isToComment, isPop
            )
            // commitAllowingStateLoss lets this run even after the host has saved its state, but
            // the transaction may then be lost when that state is restored.
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_container, commentFragment)
                .addToBackStack(commentFragment.tag)
                .commitAllowingStateLoss()
            // When the sheet should open straight into writing, the editor activity is launched at
            // once. Type 8 uses the short-video entry and every other type uses the news pop
            // entry.
            if (isToComment) {
                if (newsType == 8) {
                    CommentPopEmojiActivity.startShortVideo(activity, newsId)
                } else
                    CommentPopEmojiActivity.startNewsPop(activity, newsId, newsType, true)
            }
            requireView().findViewById<CommentDetailBottomBarLayout>(ViewIds.comment_bar)
                .setOnCommentBarClickListener(object : CommentDetailBottomBarLayout.OnCommentBarClickListener {
                    override fun onLikeClick(v: View?, isLike: Boolean) {}
                    // The comment field and the face icon both open the same editor that the
                    // isToComment path opens.
                    override fun onCommentViewClick(v: View?) {
                        if (newsType == 8) {
                            CommentPopEmojiActivity.startShortVideo(activity, newsId)
                        } else
                            CommentPopEmojiActivity.startNewsPop(activity, newsId, newsType, true)
                    }
                    override fun onVoiceClick(v: View?) {}
                    override fun onShareClick(v: View?) {}
                    override fun onFaceClick(v: View?) {
                        if (newsType == 8) {
                            CommentPopEmojiActivity.startShortVideo(activity, newsId)
                        } else
                            CommentPopEmojiActivity.startNewsPop(activity, newsId, newsType, true)
                    }
                })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity takes precedence; the parent fragment is used only when the activity does
        // not implement the interface.
        if (context is OnCommentEditingListener) {
            onCommentEditingListener = context
        } else if (parentFragment is OnCommentEditingListener) {
            onCommentEditingListener = parentFragment as OnCommentEditingListener
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host is told before the base dismissal runs.
        onCommentEditingListener.onEditingDismissed()
        super.onDismiss(dialog)
    }

    /**
     * Implemented by the hosting activity or parent fragment to learn when comment editing begins
     * and ends.
     */
    interface OnCommentEditingListener {
        fun onEditingStarted()
        fun onEditingDismissed()
    }
}
