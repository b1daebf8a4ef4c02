/*
 * Builds a full-screen popup menu for a playing video with share targets, an auto-play switch,
 * praise, favorite, forward, report and copy-link buttons. The host sets item visibility and the
 * disliked flag, then calls bindState, which fills in the current state and shows the popup
 * through show2. Each button click is routed through onClick, which updates the button's own
 * selected state or text where needed and then calls the matching OnButtonClickListener callbacks.
 * After every button click, and on a tap on the root layout, the popup is dismissed, and dismiss
 * restores the host Activity's system UI and status bar.
 */
package com.valvaza.news.mctvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.statusbar.StatusBarUtil;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

/**
 * 视频播放分享框
 */
public class VideoPlayVideoDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Must be an Activity: show2 and dismiss cast it to Activity, so any other Context throws
     * ClassCastException there.
     */
    private Context context;
    /**
     * Filled lazily by show2 from the Activity window and reused as the anchor for every later
     * show.
     */
    protected View decorView;

    @BindView(R.id.tv_video_share_facebook)
    TextView mTvVideoShareFacebook;
    @BindView(R.id.tv_video_share_google)
    TextView mTvVideoShareGoogle;
    @BindView(R.id.tv_video_share_messenger)
    TextView mTvVideoShareMessenger;
    @BindView(R.id.tv_video_share_twitter)
    TextView mTvVideoShareTwitter;
    @BindView(R.id.tv_video_share_line)
    TextView mTvVideoShareLine;
    @BindView(R.id.tv_video_share_monments)
    TextView mTvVideoShareMonments;
    @BindView(R.id.tv_video_share_wechat)
    TextView mTvVideoShareWechat;
    @BindView(R.id.tv_video_share_qq)
    TextView mTvVideoShareQQ;
    @BindView(R.id.tv_video_share_qqzone)
    TextView mTvVideoShareQQzone;
    @BindView(R.id.tv_video_share_auto_play)
    TextView mTvVideoShareAutoPlay;
    @BindView(R.id.tv_video_praise)
    TextView mTvVideoPraise;
    @BindView(R.id.tv_video_share_favorite)
    TextView mTvVideoShareFavorite;
    @BindView(R.id.tv_video_forward)
    TextView mTvVideoForward;
    @BindView(R.id.tv_video_report)
    TextView mTvVideoReport;
    @BindView(R.id.tv_video_share_copy_link)
    TextView mTvVideoShareCopyLink;
    /**
     * May stay null; every call to it in onClick is guarded, so with no listener the clicks only
     * change local state and dismiss.
     */
    private OnButtonClickListener onButtonClickListener;

    /**
     * When true, the praise button cannot be toggled; set it before the user can tap, because
     * onClick reads it at click time.
     */
    private boolean disliked = false;

    /**
     * The layout is inflated and bound here, so every setter below is usable right after
     * construction.
     */
    public VideoPlayVideoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_video_play_menu, null);
        // Binding has to come before the setOnClickListener calls below, because the @BindView
        // fields are null until then.
        ButterKnife.bind(this, view);
        setContentView(view);

        // 各项配置
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Disabling clipping lets the window extend past the screen bounds, so the MATCH_PARENT
        // size set below is not clamped.
        setClippingEnabled(false);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The half-transparent color fills the full-screen window and acts as the dimmed backdrop
        // behind the menu items.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.release_half_transparent_bg)));
        setAnimationStyle(R.style.pop_gallery_anim);

        mTvVideoShareFacebook.setOnClickListener(this);
        mTvVideoShareGoogle.setOnClickListener(this);
        mTvVideoShareMessenger.setOnClickListener(this);
        mTvVideoShareTwitter.setOnClickListener(this);
        mTvVideoShareLine.setOnClickListener(this);
        mTvVideoShareMonments.setOnClickListener(this);
        mTvVideoShareWechat.setOnClickListener(this);
        mTvVideoShareQQ.setOnClickListener(this);
        mTvVideoShareQQzone.setOnClickListener(this);
        mTvVideoShareAutoPlay.setOnClickListener(this);
        mTvVideoPraise.setOnClickListener(this);
        mTvVideoShareFavorite.setOnClickListener(this);
        mTvVideoForward.setOnClickListener(this);
        mTvVideoReport.setOnClickListener(this);
        mTvVideoShareCopyLink.setOnClickListener(this);
        // A tap on the root, outside any item, closes the menu; item taps go to onClick instead
        // and never reach this listener.
        view.findViewById(R.id.rl_video_share_root).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows or hides the auto-play, favorite and report items; the other share items keep their
     * layout visibility. Call before bindState so the menu opens already in its final shape.
     */
    public void setShareItemsVisible(boolean isNeedAutoPlay, boolean isNeedAddFavorite, boolean isNeedDeleteFavorite,
            boolean isNeedShowReport) {
        if (isNeedAutoPlay) {
            mTvVideoShareAutoPlay.setVisibility(View.VISIBLE);
        } else {
            mTvVideoShareAutoPlay.setVisibility(View.GONE);
        }
        mTvVideoShareFavorite.setVisibility(isNeedAddFavorite ? View.VISIBLE : View.GONE);
        mTvVideoReport.setVisibility(isNeedShowReport ? View.VISIBLE : View.GONE);
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public void setAutoPlayVisible(boolean autoPlay) {
        if (autoPlay) {
            mTvVideoShareAutoPlay.setVisibility(View.VISIBLE);
        } else {
            mTvVideoShareAutoPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Every close path goes through here, so the host is always put back to hidden system UI and a
     * translucent status bar (alpha 0, no offset view).
     */
    @Override
    public void dismiss() {
        super.dismiss();
        NewsVideoJZVideoPlayer.hideSystemUi((Activity) context);
        StatusBarUtil.setTranslucentForImageView((Activity) context, 0, null);
    }

    /**
     * The isShowing check makes a repeated call a no-op, so bindState can be called again on an
     * open menu just to refresh its state.
     */
    public void show2() {
        if (decorView == null)
            decorView = ((Activity) context).getWindow().getDecorView();
        if (!isShowing()) {
            this.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Reads the stored auto-play switch, which defaults to on when never set, sets the praise
     * count and the praise and favorite states, then shows the menu.
     */
    public void bindState(boolean praised, int praiseTimes, boolean isFavorite) {
        // 自动播放
        if (PreferenceUtils.getNoClearBoolean(context, "isAutoVideoPlay", true)) {
            mTvVideoShareAutoPlay.setText(context.getString(R.string.auto_play_next,
                    context.getString(R.string.auto_play_next_open)));
            mTvVideoShareAutoPlay.setSelected(true);
        } else {
            mTvVideoShareAutoPlay.setText(context.getString(R.string.auto_play_next,
                    context.getString(R.string.auto_play_next_close)));
            mTvVideoShareAutoPlay.setSelected(false);
        }

        // 点赞
        mTvVideoPraise.setSelected(praised);
        // The tag keeps the raw count as an Integer; onClick parses it back to compute the new
        // count when praise is toggled.
        mTvVideoPraise.setText(CountFormatter.format(praiseTimes, Integer.valueOf(2)));
        mTvVideoPraise.setTag(praiseTimes);

        // 收藏
        mTvVideoShareFavorite.setSelected(isFavorite);

        show2();
    }

    @Override
    public void onClick(View v) {
        // Every view routed here is a bound TextView; the root layout has its own listener, so
        // this cast always gets a TextView.
        TextView tv = (TextView) v;
        switch (v.getId()) {
        case R.id.tv_video_share_facebook:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 1);
            }
            break;
        case R.id.tv_video_share_google:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 2);
            }
            break;
        case R.id.tv_video_share_twitter:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 3);
            }
            break;
        case R.id.tv_video_share_line:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 4);
            }
            break;
        case R.id.tv_video_share_monments:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 5);
            }
            break;
        case R.id.tv_video_share_wechat:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 6);
            }
            break;
        case R.id.tv_video_share_qq:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 7);
            }
            break;
        case R.id.tv_video_share_qqzone:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 8);
            }
            break;
        case R.id.tv_video_share_messenger:
            if (onButtonClickListener != null) {
                onButtonClickListener.onShareClick(tv, 9);
            }
            break;
        // Flips the switch, then picks the label and toast from the new state: a selected button
        // means auto-play is on.
        case R.id.tv_video_share_auto_play:
            tv.setSelected(!tv.isSelected());
            if (tv.isSelected()) {
                mTvVideoShareAutoPlay.setText(context.getString(R.string.auto_play_next,
                        context.getString(R.string.auto_play_next_open)));
                Toast.makeText(context, R.string.already_auto_play, Toast.LENGTH_SHORT).show();
            } else {
                mTvVideoShareAutoPlay.setText(context.getString(R.string.auto_play_next,
                        context.getString(R.string.auto_play_next_close)));
                Toast.makeText(context, R.string.already_auto_no_play, Toast.LENGTH_SHORT).show();
            }
            // Saved under the same key that bindState reads, so the next bindState shows the
            // choice made here.
            PreferenceUtils.putNoClearBoolean(context, "isAutoVideoPlay", tv.isSelected());
            if (onButtonClickListener != null) {
                onButtonClickListener.onAutoPlayClick(tv);
            }
            break;
        case R.id.tv_video_praise:
            // While disliked, the count and state stay as they are; a toast appears only if the
            // item is not already praised. The break leaves the switch, so the menu still
            // dismisses.
            if (disliked) {
                if (!tv.isSelected()) {
                    AppUtils.showToastRes(R.string.already_dislike);
                }
                break;
            } else {
                // Captured before the toggle, so the listener gets the state from before the
                // click.
                boolean praised = tv.isSelected();
                if (tv.isSelected()) {// 已点赞
                    // The count comes from the tag. With count 10 and not praised, the label
                    // becomes the formatted 11 and the tag 11; a second click on a later open goes
                    // back to 10.
                    tv.setText(CountFormatter.format(Integer.valueOf(tv.getTag().toString()) - 1, Integer.valueOf(2)));
                    tv.setTag(Integer.valueOf(tv.getTag().toString()) - 1);
                } else {
                    tv.setText(CountFormatter.format(Integer.valueOf(tv.getTag().toString()) + 1, Integer.valueOf(2)));
                    tv.setTag(Integer.valueOf(tv.getTag().toString()) + 1);
                }
                tv.setSelected(!tv.isSelected());
                // Both callback names fire for one click, so a listener that implements only one
                // of them still hears about it.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onPraiseClick(tv, praised);
                    onButtonClickListener.onLikeClick(tv, praised);
                }
            }
            break;
        case R.id.tv_video_share_favorite:
            // As with praise, the listener gets the state from before the toggle.
            boolean favorite = tv.isSelected();
            tv.setSelected(!tv.isSelected());
            if (onButtonClickListener != null) {
                onButtonClickListener.onFavoriteClick(tv, favorite);
            }
            break;
        case R.id.tv_video_forward:
            if (onButtonClickListener != null) {
                onButtonClickListener.onForwardClick(tv);
                onButtonClickListener.onRepublishClick(tv);
            }
            break;
        case R.id.tv_video_report:
            if (onButtonClickListener != null) {
                onButtonClickListener.onReportClick(tv);
                onButtonClickListener.onMoreClick(tv);
            }
            break;
        case R.id.tv_video_share_copy_link:
            if (onButtonClickListener != null) {
                onButtonClickListener.onCopyLinkClick(tv);
            }
            break;
        }
        // Runs after every case, including the disliked praise case, so any item tap closes the
        // menu.
        dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * The dialog's buttons. The screens that open it override different subsets and names
     * (praise/like, forward/republish, report/more), so every callback defaults to nothing and
     * the dialog calls both names of a button.
     */
    public interface OnButtonClickListener {

        /**
         * type is one of the share codes listed in onClick, 1 to 9.
         */
        default void onShareClick(TextView tv, int type) {}

        default void onAutoPlayClick(TextView tv) {}

        default void onPraiseClick(TextView tv, boolean praised) {}

        default void onLikeClick(TextView tv, boolean praised) {}

        default void onFavoriteClick(TextView tv, boolean favorite) {}

        default void onForwardClick(TextView tv) {}

        default void onRepublishClick(TextView tv) {}

        default void onReportClick(TextView tv) {}

        default void onMoreClick(TextView tv) {}

        default void onCopyLinkClick(TextView tv) {}

        default void onTreadClick(TextView tv) {}

        default void onDislikeClick(TextView tv) {}

        default void onBackClick(TextView tv) {}
    }
}
