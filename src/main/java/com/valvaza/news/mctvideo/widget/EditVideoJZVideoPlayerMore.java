/*
 * Adapts the news video player for a video editing screen. During init it finds a re-upload text
 * view, shows it, and passes taps on it to an OnEditVideoListener registered through
 * setOnEditVideoJZVideoPlayerListener. The base control-visibility calls drive that text: it shows
 * when the start button is visible outside fullscreen and hides otherwise, and also hides when the
 * controls are dismissed. updateStartImage hides the more button and swaps a visible replay/share
 * container for the plain play button.
 */
package com.valvaza.news.mctvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valvaza.newslite.R;

public class EditVideoJZVideoPlayerMore extends NewsVideoJZVideoPlayerMore {


    /**
     * Set in init; dissmissControlView and setAllControlsVisiblity dereference it, so both rely on
     * init having run first.
     */
    private TextView reuploadDescTextView;

    //EditVideoJZVideoPlayerMore 说明:
    //  视频编辑页面使用的视频播放器
    public EditVideoJZVideoPlayerMore(Context context) {
        super(context);
    }

    public EditVideoJZVideoPlayerMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnEditVideoListener {
        void onReuploadClick(View v);
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // The hide is posted with runOnUiThread, which needs an Activity context; with any other
        // context the re-upload text keeps its visibility.
        if (getContext() != null && (getContext() instanceof Activity)) {
            ((Activity)getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reuploadDescTextView.setVisibility(GONE);
                }

            });
        }}

    /**
     * Null until a listener is registered; the click handler checks for null, so taps with no
     * listener do nothing.
     */
    public EditVideoJZVideoPlayerMore.OnEditVideoListener listener;
    @Override
    public void init(Context context) {
        super.init(context);

        reuploadDescTextView = (TextView) findViewById(R.id.tv_reupload_desc);
        reuploadDescTextView.setVisibility(VISIBLE);

        reuploadDescTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null){
                    listener.onReuploadClick(v);
                }


            }
        });





    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);

        // Example: when the base passes startBtn as VISIBLE in the inline player, the re-upload
        // text shows; the same call in fullscreen hides it.
        if(startBtn == View.VISIBLE && currentScreen!=SCREEN_WINDOW_FULLSCREEN){

            reuploadDescTextView.setVisibility(VISIBLE);

        }else {

            reuploadDescTextView.setVisibility(GONE);
        }


    }


    public void setOnEditVideoJZVideoPlayerListener(EditVideoJZVideoPlayerMore.OnEditVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateStartImage() {

        super.updateStartImage();


        moreButton.setVisibility(View.GONE);


        // The replay/share container is hidden here and the start button is shown with the
        // click-play selector, so only the plain play button remains.
        if(replayShareContainer.getVisibility() == View.VISIBLE){

            replayShareContainer.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_play_selector);

        }

    }
}
