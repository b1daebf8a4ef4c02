/*
 * A live-stream variant of the player with the more button. It marks the status with a separate
 * tag view rather than the title, and it keeps time labels and progress bars invisible.
 * setVideoLiveTagStatus sets the tag text and background, the start button, the overlay and the
 * thumbnail for WAIT, LIVING or END, and records the status. setAllControlsVisiblity and
 * updateStartImage then keep the start button gone and the thumbnail unclickable while waiting or
 * ended. dissmissControlView hides the control bars without calling the base version.
 */
package com.valvaza.news.mctvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctvideo.entity.VideoLiveStatus;
import com.valvaza.newslite.R;

public class NewsVideoLiveJZVideoPlayerMore extends NewsVideoJZVideoPlayerMore {

    /**
     * The status tag; init casts its layout params to RelativeLayout.LayoutParams, so it must sit
     * in a RelativeLayout.
     */
    TextView liveTagView;

    /**
     * Overlay under the surface container id; setVideoLiveTagStatus makes it visible only for END.
     */
    TextView overlayView;

    //VideoLiveStatus 说明:
    //  直播状态
    VideoLiveStatus liveStatus;

    public NewsVideoLiveJZVideoPlayerMore(Context context) {
        super(context);
    }

    public NewsVideoLiveJZVideoPlayerMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public @Override
    void init(Context context) {
        super.init(context);

        liveTagView = (TextView) findViewById(R.id.tv_video_live_status);
        // Margins of 45 dp and 10 dp are converted to pixels with AppUtils.dpToPx, so the tag
        // offset scales with screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)liveTagView.getLayoutParams();
        layoutParams.leftMargin = AppUtils.dpToPx(45);
        layoutParams.topMargin = AppUtils.dpToPx(10);
        liveTagView.setLayoutParams(layoutParams);
        // Hidden once at init; the overrides below hide these again after every base visibility
        // update.
        currentTimeTextView.setVisibility(View.INVISIBLE);
        totalTimeTextView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        startButton.setVisibility(GONE);
        overlayView = (TextView) findViewById(R.id.surface_container_view);
    }

    @Override
    public void dissmissControlView() {
        // Controls hide only in active states; in the normal, error and auto-complete states they
        // stay as they are.
        if (currentState != CURRENT_STATE_NORMAL
                && currentState != CURRENT_STATE_ERROR
                && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            // The hiding is posted with runOnUiThread, so nothing is hidden when the context is
            // not an Activity.
            if (getContext() != null && (getContext() instanceof Activity)) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomContainer.setVisibility(View.INVISIBLE);
                        topContainer.setVisibility(View.INVISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        //移除清晰度的弹出窗口
                        if (clarityPopWindow != null) {
                            clarityPopWindow.dismiss();
                        }
                        if (currentScreen != SCREEN_WINDOW_TINY) {
                        }
                    }
                });
            }
        }
    }

    //setAllControlsVisiblity 说明:
    //  设置视频所有控件的可视范围
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // For WAIT and END this overrides whatever start-button visibility the base chose, and the
        // thumbnail stops taking taps.
        if (liveStatus != null && (liveStatus == VideoLiveStatus.WAIT || liveStatus == VideoLiveStatus.END)) {
            startButton.setVisibility(View.GONE);
            thumbImageView.setClickable(false);
        }
        currentTimeTextView.setVisibility(View.INVISIBLE);
        totalTimeTextView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    //setVideoLiveTagStatus 说明:
    //  根据直播状态动态更改界面显示提示信息
    public void setVideoLiveTagStatus(VideoLiveStatus videoLiveStatus){
        // Statuses other than WAIT, LIVING and END leave everything unchanged; a null status
        // throws a NullPointerException in the switch.
        switch (videoLiveStatus) {
            case WAIT:
                liveTagView.setBackgroundResource(R.drawable.bg_video_wait_status);
                liveTagView.setText(getContext().getString(R.string.live_wait));
                liveTagView.setVisibility(View.VISIBLE);//根据状态显示需要的标识
                startButton.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                thumbImageView.setClickable(false);
                liveStatus = videoLiveStatus;
                break;
            case LIVING:
                liveTagView.setBackgroundResource(R.drawable.bg_video_live_status);
                liveTagView.setText(getContext().getString(R.string.video_living));
                liveTagView.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.GONE);
                // If this player is the one playing, the start button and thumbnail are left
                // untouched; otherwise they are enabled to start playback.
                if (!isCurrentPlay()) {
                    startButton.setVisibility(View.VISIBLE);
                    thumbImageView.setClickable(true);
                }
                liveStatus = videoLiveStatus;
                break;
            case END:
                // Here all videos are released only when this player is the current one.
                if (isCurrentPlay()) {
                    JZVideoPlayer.releaseAllVideos();
                }
                // END reuses the waiting background with the end text, and makes the thumbnail
                // visible again together with the overlay.
                liveTagView.setBackgroundResource(R.drawable.bg_video_wait_status);
                liveTagView.setText(getContext().getString(R.string.live_end));
                liveTagView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                overlayView.setVisibility(View.VISIBLE);
                thumbImageView.setClickable(false);
                thumbImageView.setVisibility(View.VISIBLE);
                liveStatus = videoLiveStatus;
                break;
        }
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();

        // Same rule as setAllControlsVisiblity, applied after the base redraws the start button.
        if (liveStatus != null && (liveStatus == VideoLiveStatus.WAIT || liveStatus == VideoLiveStatus.END)) {
            startButton.setVisibility(View.GONE);
            thumbImageView.setClickable(false);
        }
        currentTimeTextView.setVisibility(View.INVISIBLE);
        totalTimeTextView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
