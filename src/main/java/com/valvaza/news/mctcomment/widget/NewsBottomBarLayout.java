/*
 * Bottom bar under a news item with a comment entry, a release button, and comment, favorite,
 * like, share, emoji and voice buttons. The constructor inflates the layout into itself, binds the
 * child views and attaches one shared touch listener. That listener's onViewClick maps each view
 * id to a method of the OnButtonClickListener set by the host. Comment and like counts are kept as
 * Integer tags on their text views: setCommentCount and updateLikeState write them, and the
 * increment, decrement and getter methods read them back. A count of zero or less hides its label.
 */
package com.valvaza.news.mctcomment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

/**
 * 描述：底部评论栏
 */
public class NewsBottomBarLayout extends FrameLayout {

    @BindView(R.id.etComment)
    TextView etComment;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.fl_comment_icon)
    RelativeLayout flComment;
    @BindView(R.id.flFavorite)
    FrameLayout flFavorite;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.rlLike)
    RelativeLayout rlLike;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvLikeCount)
    TextView tvLikeCount;
    @BindView(R.id.ivShare2)
    ImageView ivShare2;
    @BindView(R.id.ibtn_face)
    ImageView mIbtnFace;
    @BindView(R.id.ibtn_edit_voice)
    ImageView mIbtnEditVoice;


    //回调
    private OnButtonClickListener buttonClickListener;

    public NewsBottomBarLayout(Context context) {
        this(context, null);
    }

    public NewsBottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Attaches the inflated layout to this FrameLayout and binds the annotated fields; this
        // must happen before any field is used below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_bottom_bar, this, true);
        ButterKnife.bind(this, view);
        //初始化
        if (AppUtils.isKhmerOrEnglish()) {
            mIbtnEditVoice.setVisibility(View.VISIBLE);
        } else {
            mIbtnEditVoice.setVisibility(View.GONE);
        }

        // Touch listeners are attached rather than click listeners, and ViewClickTouchListener
        // turns touches into onViewClick calls. clickListener is an instance field initialized
        // before the constructor body runs, so it is already set here.
        rlLike.setOnTouchListener(clickListener);
        tvRelease.setOnTouchListener(clickListener);
        flComment.setOnTouchListener(clickListener);
        flFavorite.setOnTouchListener(clickListener);
        ivShare2.setOnTouchListener(clickListener);
        etComment.setOnTouchListener(clickListener);
        mIbtnFace.setOnTouchListener(clickListener);
        mIbtnEditVoice.setOnTouchListener(clickListener);
    }

    /**
     * 点击事件
     */
    private ViewClickTouchListener clickListener = new ViewClickTouchListener() {
        @Override
        protected void onViewClick(View v) {
            // Each branch forwards only when a listener is set, so taps are ignored until
            // setOnButtonClickListener is called. The like branch passes the like image rather
            // than the touched container, and release passes the input text with surrounding
            // whitespace trimmed.
            switch (v.getId()) {
                case R.id.rlLike:
                    if (buttonClickListener != null) {
                        buttonClickListener.onLikeClick(ivLike);
                    }
                    break;
                case R.id.fl_comment_icon:
                    if (buttonClickListener != null) {
                        buttonClickListener.onCommentIconClick(v);
                    }
                    break;
                case R.id.flFavorite:
                    if (buttonClickListener != null) {
                        buttonClickListener.onFavoriteClick(v);
                    }
                    break;
                case R.id.ivShare2:
                    if (buttonClickListener != null) {
                        buttonClickListener.onShareClick(v);
                    }
                    break;
                case R.id.tvRelease:
                    if (buttonClickListener != null) {
                        String content = etComment.getText().toString().trim();
                        buttonClickListener.onReleaseClick(v, content);
                    }
                    break;
                case R.id.etComment:
                    if (buttonClickListener != null) {
                        buttonClickListener.onCommentInputClick(v);
                    }
                    break;
                case R.id.ibtn_face:
                    if (buttonClickListener != null) {
                        buttonClickListener.onFaceClick(v);
                    }
                    break;
                case R.id.ibtn_edit_voice:
                    if (buttonClickListener != null) {
                        buttonClickListener.onVoiceClick(v);
                    }
                    break;
                default:
            }
        }
    };

    /**
     * 将评论数量＋1
     */
    public void incrementCommentCount() {
        // Reads the stored count back from the tag, so a tag of 9 becomes 10. With no tag yet, the
        // count is set to 0, which hides the label.
        if (mTvCommentCount.getTag() != null) {
            int count = Integer.valueOf(mTvCommentCount.getTag().toString());
            setCommentCount(count + 1);
        } else {
            setCommentCount(0);
        }
    }

    /**
     * 将评论数量-1
     */
    public void decrementCommentCount() {
        // Never goes below 0, and does nothing when no count has been stored.
        if (mTvCommentCount.getTag() != null) {
            int count = Integer.valueOf(mTvCommentCount.getTag().toString());
            int reduceCount = count > 0 ? count - 1 : count;
            setCommentCount(reduceCount);
        }
    }

    /**
     * 更新点赞状态
     */
    public void updateLikeState(boolean like, int likeCount) {
        // Selection state drives the like icon, and the count text uses one colour for liked and
        // another for not liked.
        if (like) {
            ivLike.setSelected(true);
            tvLikeCount.setTextColor(AppUtils.getColor2(R.color.color_FFFD4B49));
        } else {
            ivLike.setSelected(false);
            tvLikeCount.setTextColor(AppUtils.getColor2(R.color.cFF2a3c58));
        }
        // The raw count is kept in the tag for getLikeCount, while the label shows the
        // CountFormatter form. Zero or less clears and hides the label.
        tvLikeCount.setTag(likeCount);
        if (likeCount > 0) {
            tvLikeCount.setVisibility(VISIBLE);
            tvLikeCount.setText(CountFormatter.format(likeCount, 1));
        } else {
            tvLikeCount.setText("");
            tvLikeCount.setVisibility(GONE);
        }
    }


    /**
     * 获取评论总数
     */
    public int getCommentCount() {
        // Returns 0 until setCommentCount has stored a value.
        if (mTvCommentCount.getTag() != null) {
            return Integer.valueOf(mTvCommentCount.getTag().toString());
        }
        return 0;
    }

    public TextView getEtComment() {
        return etComment;
    }

    public String getEtText() {
        return etComment.getText().toString().trim();
    }


    public FrameLayout getFlFavorite() {
        return flFavorite;
    }

    public ImageView getIvFavorite() {
        return ivFavorite;
    }


    public ImageView getIvLike() {
        return ivLike;
    }

    public ImageView getIvShare() {
        return ivShare2;
    }

    public int getLikeCount() {
        int likeCount = 0;
        // The tag is parsed back to a number. An empty or non-numeric tag leaves the result at 0;
        // a parse failure only prints its stack trace.
        if (tvLikeCount.getTag() != null) {
            String value = tvLikeCount.getTag().toString();
            try {
                if (!value.equals("")) {
                    likeCount = Integer.parseInt(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return likeCount;
    }

    /**
     * 设置评论总数
     */
    public void setCommentCount(int count) {
        // The tag holds the exact count for later arithmetic. When the label is hidden, its old
        // text is left in place but not shown.
        mTvCommentCount.setTag(count);
        if (count <= 0) {
            mTvCommentCount.setVisibility(GONE);
        } else {
            mTvCommentCount.setText(CountFormatter.format(count, 1));
            mTvCommentCount.setVisibility(VISIBLE);
        }
    }


    /**
     * 设置回调监听
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * 监听接口
     */
    public interface OnButtonClickListener {
        /**
         * 语音按钮点击回调
         */
        void onVoiceClick(View v);

        /**
         * 收藏按钮点击回调
         */
        void onFavoriteClick(View v);

        /**
         * 评论按钮点击回调
         */
        void onCommentIconClick(View v);

        /**
         * 点赞按钮点击回调
         */
        void onLikeClick(View v);

        /**
         * 表情按钮点击回调
         */
        void onFaceClick(View v);

        /**
         * 分享按钮点击回调
         */
        void onShareClick(View v);

        /**
         * 发布按钮点击回调
         */
        void onReleaseClick(View v, String etContent);

        /**
         * 评论输入框点击回调
         */
        void onCommentInputClick(View v);
    }
}
