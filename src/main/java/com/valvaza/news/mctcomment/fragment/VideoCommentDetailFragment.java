/*
 * Shows one comment's detail inside its own fragment. newInstance packs the head comment, news id
 * and news type into arguments. initView reads them back, builds a CommentFragment and places it
 * in a child container with bottom slide animations. While started, the fragment listens on the
 * event bus and keeps the reply-count title current, storing the number in the text view's tag.
 * From the first onResume, a swipe-to-dismiss wrapper is attached, and scroll callbacks from the
 * comment list lock or unlock it.
 */
package com.valvaza.news.mctcomment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.g.event.IndexEvent;
import com.valvaza.news.g.event.StateEvent;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论详情
 */

public class VideoCommentDetailFragment extends BaseFragment3 implements CommentFragment.OnCommentCallback {

    @BindView(R.id.fl_comment_comment_content)
    FrameLayout mFlCommentCommentContent;
    @BindView(R.id.rl_top_video_comment_detail)
    RelativeLayout mRlTopVideoCommentDetail;
    @BindView(R.id.tv_reply_count)
    TextView mTvReplyCount;
    @BindView(R.id.ibtn_back)
    ImageButton mIbtnBack;

    /**
     * Null until the first onResume, so scroll callbacks that arrive earlier do nothing.
     */
    SlidrInterface slidrInterface;

    /**
     * initView reads back the same keys, using -1 as the fallback for a missing news id or news
     * type.
     */
    public static VideoCommentDetailFragment newInstance(Comment.ReviewListBean headComment,
                                                         long newsId,
                                                         int newsType) {
        VideoCommentDetailFragment fragment = new VideoCommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", headComment);
        bundle.putLong("newsId", newsId);
        bundle.putInt("newsType", newsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCommentScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (slidrInterface != null) {
            // Swiping is locked only when dx is positive and dy is above 1 in the same callback.
            // Any other scroll unlocks it, including a purely vertical one such as dx 0, dy 5.
            if (dx > 0 && dy > 1) { //向上滑动锁定
                slidrInterface.lock();
            } else {
                slidrInterface.unlock();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_comment_detail;
    }

    @Override
    public void initListeners() {
        mIbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard and the header, then pops one entry from the child back stack
                // and one from the activity's back stack.
                AppUtils.hideKeyboard(view);
                mRlTopVideoCommentDetail.setVisibility(View.INVISIBLE);
                getChildFragmentManager().popBackStack();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void initView(View view) {
        // getArguments() is set only by newInstance, so this fragment must be created through it.
        CommentFragment commentFragment = CommentFragment.newInstanceWithTop(
                (Comment.ReviewListBean) getArguments().getSerializable("comment")
                , false,
                getArguments().getLong("newsId", -1L),
                getArguments().getInt("newsType", -1), false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The enter and pop-enter animations slide in from the bottom, and the exit and pop-exit
        // animations slide out to it. The list therefore animates the same way when added and when
        // the back button pops it.
        ft.setCustomAnimations(R.anim.anim_from_bottom_in,
                R.anim.anim_to_bottom_out,
                R.anim.anim_from_bottom_in,
                R.anim.anim_to_bottom_out);
        ft.replace(R.id.fl_comment_comment_content, commentFragment);
        // Recording the transaction lets the back button's child pop remove the list with the exit
        // animation.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommentDialogs.clearLastComment(activity, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReplyCountEvent(StateEvent stateEvent) {
        // The tag must already hold a number when this event arrives. State 1 adds one, state 2
        // subtracts one, and any other state just redraws the title. For example, tag 9 with state
        // 1 shows the formatted 10 and stores 10 as the new tag.
        int replyCount = Integer.valueOf(mTvReplyCount.getTag().toString());
        if (stateEvent.getState() == 1) {
            replyCount = replyCount + 1;
        } else if (stateEvent.getState() == 2) {
            replyCount = replyCount - 1;
        }
        mTvReplyCount.setText(String.format(getString(R.string.comment_title_count), CountFormatter.formatCount(replyCount, null)));
        mTvReplyCount.setTag(replyCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyCountRefreshEvent(IndexEvent event) {
        // Sets the count directly from the event index and stores it as the tag that
        // onRefreshReplyCountEvent later adjusts.
        mTvReplyCount.setText(String.format(getString(R.string.comment_title_count), CountFormatter.formatCount(event.getIndex(), null)));
        mTvReplyCount.setTag(event.getIndex());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached only once. It wraps ll_main_container so the screen can be slid away from the
        // top edge.
        if (slidrInterface == null)
            slidrInterface = Slidr.replace(getView().findViewById(R.id.ll_main_container), new SlidrConfig.Builder().position(SlidrPosition.TOP).build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so count events sent while the fragment is stopped
        // are missed until the next event arrives.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);

    }
}
