/*
 * Builds the comment detail bottom bar from a layout resource and turns taps on its comment box,
 * emoji, voice, like and share controls into calls on one OnCommentBarClickListener. The views are
 * bound once, at construction. Each handler checks the listener for null, so taps made before
 * setOnCommentBarClickListener are dropped, except that the like button still flips its state. The
 * like state lives only in that button's selected flag, which setLikeButtonStatus writes and
 * getLikeButtonStatus reads.
 */
package com.valvaza.news.mctcomment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class CommentDetailBottomBarLayout extends FrameLayout {
    /**
     * These fields are package-visible so the binding class in this package can assign them
     * directly; making them private would stop it compiling.
     */
    @BindView(R.id.rl_comment_view)
    RelativeLayout mRlCommentView;
    @BindView(R.id.tv_comment_view)
    public TextView mTvCommentView;
    @BindView(R.id.ibtn_comment_bar_like)
    ImageView mIbtnCommentBarLike;
    @BindView(R.id.ibtn_comment_bar_share)
    ImageView mIbtnCommentBarShare;
    @BindView(R.id.ibtn_face)
    ImageView mIbtnFace;
    @BindView(R.id.ibtn_edit_voice)
    ImageView mIbtnEditVoice;

    public interface OnCommentBarClickListener {
        void onCommentViewClick(View view);

        void onFaceClick(View view);

        void onVoiceClick(View view);

        void onLikeClick(View view, boolean isLiked);

        void onShareClick(View view);
    }

    private OnCommentBarClickListener listener;

    public void setOnCommentBarClickListener(OnCommentBarClickListener listener) {
        this.listener = listener;
    }

    public CommentDetailBottomBarLayout(Context context) {
        this(context, null);
    }

    public CommentDetailBottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentDetailBottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout's views under this FrameLayout. Binding
        // has to follow so the fields are non-null when the listeners below are set.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_detail_bottom_bar, this, true);
        ButterKnife.bind(this, view);

        // The voice button starts visible only when AppUtils.isKhmerOrEnglish() returns true;
        // setVoiceVisible can change this later.
        boolean isKhmrUnicode = AppUtils.isKhmerOrEnglish();

        if (isKhmrUnicode) {
            mIbtnEditVoice.setVisibility(View.VISIBLE);
        } else {
            mIbtnEditVoice.setVisibility(View.GONE);
        }

        mTvCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentViewClick(v);
                }
            }
        });

        mIbtnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFaceClick(v);
                }
            }
        });

        mIbtnEditVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVoiceClick(v);
                }
            }
        });


        mIbtnCommentBarLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state first and passes the new value, so onLikeClick receives
                // true when the button has just become liked.
                boolean islike = !v.isSelected();
                mIbtnCommentBarLike.setSelected(islike);
                if (listener != null) {
                    listener.onLikeClick(v, islike);
                }
            }
        });

        mIbtnCommentBarShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(v);
                }
            }
        });
    }

    /**
     * 设置点赞按钮是否选中
     *
     * @param isLiked 是否喜欢
     */
    public void setLikeButtonStatus(boolean isLiked) {
        // Unlike a tap, this changes the state without calling onLikeClick.
        mIbtnCommentBarLike.setSelected(isLiked);
    }

    public boolean getLikeButtonStatus() {
        return mIbtnCommentBarLike.isSelected();
    }

    /**
     * Each visibility setter hides the button with GONE rather than INVISIBLE, so it also gives up
     * its space in the bar.
     */
    public void setLikeViewVisible(boolean isVisible) {
        if (isVisible) {
            mIbtnCommentBarLike.setVisibility(View.VISIBLE);
        } else {
            mIbtnCommentBarLike.setVisibility(View.GONE);
        }
    }

    public void setVoiceVisible(boolean isVisible) {
        if (isVisible) {
            mIbtnEditVoice.setVisibility(View.VISIBLE);
        } else {
            mIbtnEditVoice.setVisibility(View.GONE);
        }
    }

    public void setShareViewVisible(boolean isVisible) {
        if (isVisible) {
            mIbtnCommentBarShare.setVisibility(View.VISIBLE);
        } else {
            mIbtnCommentBarShare.setVisibility(View.GONE);
        }
    }
}
