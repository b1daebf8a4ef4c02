package com.valvaza.news.mvvm.module.news

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity
import com.valvaza.news.mctcomment.fragment.NewsCommentFragment
import com.valvaza.news.mctcomment.widget.CommentDetailBottomBarLayout
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.ui.FullScreenBottomSheetFragment
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.fragment_short_video_comment_main.*

/**
 * 描述：新闻评论弹窗容器
 */
class NewsCommentDialogFragment : FullScreenBottomSheetFragment() {
    // Set in onAttach only if the host Activity or parent fragment implements the interface;
    // initData and onDismiss touch it unguarded, so any other host throws on first use.
    private lateinit var onCommentEditingListener: OnCommentEditingListener
    private var toComment = false
    private var peekHeight = 0 // peekHeight为屏幕高度减去状态栏高度后的2/3

    companion object Factory {
        fun newInstance(
            newsId: Long, newsType: Int, fromComment: Boolean
        ) = NewsCommentDialogFragment().apply {
            arguments = Bundle().apply {
                putLong("newsId", newsId)
                putBoolean("isToComment", fromComment)
                putInt("newsType", newsType)
            }
        }
    }

    // Computed once and cached; zero means not yet measured. Example: screen 1920, status bar 60
    // gives (1860*2)/3 = 1240.
    override fun getPeekHeight(): Int {
        if (peekHeight == 0) {
            peekHeight = ((AppUtils.getScreenHeightPx(activity) -
                    AppUtils.getStatusBarHeight(activity)) * 2) / 3
        }
        return peekHeight
    }

    override fun initData() {
        comment_bar.apply {
            setLikeViewVisible(false)
            setShareViewVisible(false)
            setVoiceVisible(false)
        }

        arguments?.run {
            val newsId = this.getLong("newsId")
            val fromComment = this.getBoolean("isToComment", false)
            // Missing newsType reads as -1; missing newsId reads as 0.
            val newsType = this.getInt("newsType", -1)
            // Runs before the comment fragment is added, so the listener learns editing started
            // even when arguments carry no comments yet.
            onCommentEditingListener.onCommentEditingStarted()
            val commentFragment = NewsCommentFragment.newInstance(newsId, newsType, fromComment)
            // toComment must be set through setToComment before the dialog shows, since it is read
            // here during initData.
            commentFragment.setToComment(toComment)
            val newTransaction = childFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, commentFragment)
            // State-loss commit tolerates initData running after the host saved state; the
            // transaction may be lost on restore.
            newTransaction.addToBackStack(commentFragment.tag).commitAllowingStateLoss()
            // 直接进入评论时打开评论输入页
            if (fromComment) {
                CommentPopEmojiActivity.startNewsOuterChain(activity,
                        newsId, newsType, toComment)
            }
            comment_bar.setOnCommentBarClickListener(object : CommentDetailBottomBarLayout.OnCommentBarClickListener {
                override fun onLikeClick(v: View?, isLike: Boolean) {
                }

                override fun onCommentViewClick(v: View?) {
                    CommentPopEmojiActivity.startNewsOuterChain(
                            activity, newsId, newsType, toComment)
                }

                override fun onFaceClick(v: View?) {
                    CommentPopEmojiActivity.startNewsOuterChain(
                            activity, newsId, newsType, toComment)
                }

                override fun onShareClick(v: View?) {
                }

                override fun onVoiceClick(v: View?) {
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCommentEditingListener) {
            this.onCommentEditingListener = context
        } else if (parentFragment is OnCommentEditingListener) {
            this.onCommentEditingListener = parentFragment as OnCommentEditingListener
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Listener is told first so the host reacts before the base dismissal runs.
        onCommentEditingListener.onCommentEditingDismissed()
        super.onDismiss(dialog)
    }

    fun setToComment(toComment: Boolean) {
        this.toComment = toComment
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_short_video_comment_main
    }

    override fun initView(rootView: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnCommentEditingListener {
        fun onCommentEditingStarted()
        fun onCommentEditingDismissed()
    }
}
