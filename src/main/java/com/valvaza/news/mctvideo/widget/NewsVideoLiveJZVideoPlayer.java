/*
 * Adapts the news video player for live streams. Time labels and progress bars stay invisible, and
 * the first title character is replaced by an image for the live status. setLiveStatus sets the
 * start button, end overlay and thumbnail clickability for each status and records WAIT, LIVING or
 * END in liveStatus. setAllControlsVisiblity and updateStartImage reapply that hiding after the
 * base class runs and keep the start button gone while waiting or ended. dissmissControlView hides
 * the control bars without calling the base version.
 */
package com.valvaza.news.mctvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valvaza.news.mctvideo.entity.VideoLiveStatus;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.newslite.R;

public class NewsVideoLiveJZVideoPlayer extends NewsVideoJZVideoPlayer {

    /**
     * Found under the surface container id; setLiveStatus makes it visible only for END.
     */
    TextView endOverlayView;
    //VideoLiveStatus 说明:
    //  直播状态
    VideoLiveStatus liveStatus;

    public NewsVideoLiveJZVideoPlayer(Context context) {
        super(context);
    }

    public NewsVideoLiveJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public @Override
    void init(Context context) {
        super.init(context);

        // Hidden once at init; the overrides below hide these again because base visibility
        // updates may show them.
        totalTimeTextView.setVisibility(View.INVISIBLE);
        currentTimeTextView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        startButton.setVisibility(GONE);
        endOverlayView = (TextView) findViewById(R.id.surface_container_view);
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

    //setLiveStatus 说明:
    //  根据直播状态动态更改界面显示提示信息
    public void setLiveStatus(VideoLiveStatus videoLiveStatus, VideoNews videoNews) {
        // videoLiveStatus must not be null, because switching on a null enum throws a
        // NullPointerException.
        switch (videoLiveStatus) {
            case WAIT:
                // The status image covers characters 0 to 1 of the current title, so the title
                // must be non-empty or setSpan throws.
                SpannableString spannableStringWait = new SpannableString(titleTextView.getText());
                spannableStringWait.setSpan(new WeakRefImageSpan(getContext(), R.drawable.video_wait), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//根据状态显示需要的标识
                titleTextView.setText(spannableStringWait);
                startButton.setVisibility(View.INVISIBLE);
                endOverlayView.setVisibility(View.GONE);
                thumbImageView.setClickable(false);
                liveStatus = videoLiveStatus;
                break;
            case LIVING:
                SpannableString spannableStringLiving = new SpannableString(titleTextView.getText());
                spannableStringLiving.setSpan(new WeakRefImageSpan(getContext(), R.drawable.video_living), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleTextView.setText(spannableStringLiving);
                endOverlayView.setVisibility(View.GONE);
                // If this player is the one playing, the start button and thumbnail are left
                // untouched; otherwise they are enabled to start playback.
                if (!isCurrentPlay()) {
                    startButton.setVisibility(View.VISIBLE);
                    thumbImageView.setClickable(true);
                }
                liveStatus = videoLiveStatus;
                break;
            case END:
                // An ended stream stops this player first if it is the one playing.
                if (isCurrentPlay()) {
                    release();
                }
                SpannableString spannableStringEnd = new SpannableString(titleTextView.getText());
                spannableStringEnd.setSpan(new WeakRefImageSpan(getContext(), R.drawable.video_end), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleTextView.setText(spannableStringEnd);
                startButton.setVisibility(View.INVISIBLE);
                endOverlayView.setVisibility(View.VISIBLE);
                thumbImageView.setClickable(false);
                liveStatus = videoLiveStatus;
                break;
            // NONE disables the playback controls but leaves liveStatus and the title unchanged,
            // so an earlier WAIT or END still applies in the overrides.
            case NONE:
                startButton.setVisibility(View.INVISIBLE);
                endOverlayView.setVisibility(View.GONE);
                thumbImageView.setClickable(false);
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
