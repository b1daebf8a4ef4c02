/*
 * Bottom bar for the gallery screen. It inflates its layout into itself, binds the comment box,
 * the comment icon with its count, and the favorite, like, share, emoji and voice views, then
 * sends their taps to one OnBottomClickListener. Favorite, share, comment box, comment icon, emoji
 * and voice all go through the shared ViewClickTouchListener, while like uses a plain
 * OnClickListener. The comment and like counts are kept as Integer tags on their TextViews.
 * setCommentCount and setLikeInfo must therefore run first; until they do, incrementCommentCount
 * and toggleLike change no count and getCommentCount returns 0.
 */
package com.valvaza.news.mctnews.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

public class GalleryBottomBarLayout extends FrameLayout {

    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.fl_comment_icon)
    RelativeLayout flComment;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.flFavorite)
    FrameLayout flFavorite;
    @BindView(R.id.fl_like)
    public FrameLayout mFlLike;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivShare2)
    ImageView ivShare2;
    //聊天表情，语音编辑的功能按钮
    @BindView(R.id.ibtn_face)
    ImageView mIbtnFace;
    @BindView(R.id.ibtn_edit_voice)
    ImageView mIbtnEditVoice;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;
    /**
     * Set by setOnBottomClickListener; every handler checks it for null, so taps made before a
     * listener is set do nothing.
     */
    private OnBottomClickListener mListener;

    /**
     * One touch listener shared by the six views registered in initView; it tells them apart by
     * view id, and any id without a case is ignored.
     */
    private ViewClickTouchListener mClickListener = new ViewClickTouchListener() {
        @Override
        protected void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.flFavorite:
                    if (mListener != null) {
                        mListener.onFavoriteClick(v);
                    }
                    break;
                case R.id.ivShare2:
                    if (mListener != null) {
                        mListener.onShareClick(v);
                    }
                    break;
                case R.id.tvComment:
                    if (mListener != null) {  //写评论
                        mListener.onReplyClick(v);
                    }
                    break;
                case R.id.fl_comment_icon:
                    if (mListener != null) {  //评论标签
                        mListener.onCommentClick(v);
                    }
                    break;
                case R.id.ibtn_face:  //表情
                    if (mListener != null) {
                        mListener.onEmojiCommentClick(v);
                    }
                    break;
                case R.id.ibtn_edit_voice:  //语音
                    if (mListener != null) {
                        mListener.onVoiceCommentClick(v);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public GalleryBottomBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public GalleryBottomBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryBottomBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout under this FrameLayout and returns this
        // view, which ButterKnife then searches for the bound ids; the fields stay null until this
        // line runs, so nothing below may move above it.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_gallery_bottom_bar, this, true));
        // The voice button is shown only when AppUtils.isKhmerOrEnglish() returns true; otherwise
        // it is GONE and takes no space.
        if (AppUtils.isKhmerOrEnglish()) {
            mIbtnEditVoice.setVisibility(VISIBLE);
        } else {
            mIbtnEditVoice.setVisibility(GONE);
        }
        tvComment.setOnTouchListener(mClickListener);
        flComment.setOnTouchListener(mClickListener);
        flFavorite.setOnTouchListener(mClickListener);
        // Like uses an ordinary click listener instead of mClickListener, so its taps never reach
        // onViewClick.
        mFlLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLikeClick(v);
                }
            }
        });
        ivShare2.setOnTouchListener(mClickListener);
        mIbtnFace.setOnTouchListener(mClickListener);
        mIbtnEditVoice.setOnTouchListener(mClickListener);
    }

    /**
     * With tag 4 this calls setCommentCount(5), which shows the formatted 5; with no tag it does
     * nothing.
     */
    public void incrementCommentCount(){
        if (tv_comment_count.getTag() != null) {
            int count = Integer.valueOf(tv_comment_count.getTag().toString()) + 1;
            setCommentCount(count);
        }
    }

    /**
     * 设置点赞样式
     *
     * @param isLiked
     * @param likeCount
     */
    public void setLikeInfo(boolean isLiked, int likeCount) {
        // The Integer tag set below is the base that toggleLike later adds to or subtracts from; a
        // count of 0 hides the number but still stores the tag.
        mIvLike.setImageResource(isLiked ? R.drawable.ic_like_active : R.drawable.ic_like_white);
        mTvLikeCount.setSelected(isLiked);
        mTvLikeCount.setTag(likeCount);
        mTvLikeCount.setText(CountFormatter.formatCount(likeCount, 1));
        mTvLikeCount.setVisibility(likeCount > 0 ? VISIBLE : GONE);
    }

    /**
     * 切换点赞样式
     *
     * @param liked
     */
    public void toggleLike(boolean liked) {
        mIvLike.setImageResource(liked ? R.drawable.ic_like_active : R.drawable.ic_like_white);
        mTvLikeCount.setSelected(liked);
        // Without an earlier setLikeInfo the tag is null and only the icon and selected state
        // change. For example, tag 3 with liked true gives tag and text 4, and tag 1 with liked
        // false gives 0, which hides the count.
        if (mTvLikeCount.getTag() != null) {
            int curCount = Integer.valueOf(mTvLikeCount.getTag().toString());
            if (liked) {  //点赞+1
                curCount += 1;
                mTvLikeCount.setTag(curCount);  //更新数量
                mTvLikeCount.setText(CountFormatter.formatCount(curCount, 1));
                mTvLikeCount.setVisibility(curCount > 0 ? VISIBLE : GONE);
            } else {
                curCount -= 1;
                mTvLikeCount.setTag(curCount);  //更新数量
                mTvLikeCount.setText(CountFormatter.formatCount(curCount, 1));
                mTvLikeCount.setVisibility(curCount > 0 ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Returns the stored tag, which can differ from what is visible: a count of 0 or less is kept
     * in the tag while the view is hidden.
     */
    public int getCommentCount(){
        return tv_comment_count.getTag() != null ? Integer.valueOf(tv_comment_count.getTag().toString()) : 0;
    }

    public FrameLayout getFlFavorite() {
        return flFavorite;
    }

    public ImageView getIvFavorite() {
        return ivFavorite;
    }

    /**
     * The tag is written before the early return, so a count of 0 still gives
     * incrementCommentCount a base. For 0 or below the old text is left and only hidden, and a
     * later positive count rewrites it.
     */
    public void setCommentCount(int commentCount) {
        tv_comment_count.setTag(commentCount);
        if(commentCount<=0){
            tv_comment_count.setVisibility(GONE);
            return;
        }
        tv_comment_count.setText(CountFormatter.formatCount(commentCount, 1));
        tv_comment_count.setVisibility(VISIBLE);
    }

    public void setEditTextHint(String hint) {
        tvComment.setHint(hint);
    }

    public void clearEditText() {
        tvComment.setText("");
    }

    public void setOnBottomClickListener(OnBottomClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the bar; each receives the view that was tapped.
     */
    public interface OnBottomClickListener {
        /** The "write a comment" box. */
        void onReplyClick(View v);

        /** The emoji button next to the box. */
        void onEmojiCommentClick(View v);

        /** The voice button next to the box. */
        void onVoiceCommentClick(View v);

        void onFavoriteClick(View v);

        void onShareClick(View v);

        /** The comment icon: opens the comment list. */
        void onCommentClick(View v);

        void onLikeClick(View v);//点赞
    }
}
