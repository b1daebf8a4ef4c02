/*
 * Extends the news video player with a more button, a masked top bar and its own fullscreen
 * handling. startWindowFullscreen builds a second instance of the runtime class by reflection and
 * adds it to the activity's decor view under the fullscreen id. It moves the shared texture view,
 * data sources and state into that copy and registers the copy as the manager's second floor.
 * clearFloatScreen and clearFullscreenLayout take that copy down again. A global user-action
 * handler reacts to quitting fullscreen by posting a reload event, refreshing the language and
 * resetting brightness. updateStartImage chooses the top-bar contents by screen mode.
 */
package com.valvaza.news.mctvideo.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.video.event.ReloadEvent;
import com.valvaza.news.video.event.ResetEvent;
import com.valvaza.newslite.R;

public class NewsVideoJZVideoPlayerMore extends NewsVideoJZVideoPlayer {


    public NewsVideoJZVideoPlayerMore(Context context) {
        super(context);
    }

    public NewsVideoJZVideoPlayerMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void init(Context context) {
        super.init(context);

        topContainer.setBackgroundResource(R.drawable.shape_top_video_title_mask);
    }

    public void resetToNormal() {

        // currentScreen is forced to 0 before the UI change, so changeUiToNormal runs with that
        // screen value whatever mode the player was in.
        currentScreen = 0;
        changeUiToNormal();
    }

    @Override
    public void showPreparingUi() {
        // Also forces currentScreen to 0 and applies the preparing UI directly, without calling
        // the base showPreparingUi.
        currentScreen = 0;
        changeUiToPreparing();

    }

    @Override
    public void onAutoCompletion() {

        // Calls completeAutoPlay (the base JZ completion) directly, bypassing super.onAutoCompletion.
        super.completeAutoPlay();


    }

    @Override
    public void startWindowFullscreen() {
        Log.i(TAG, "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        // Writes the shared static fullscreen orientation, so sensor landscape applies to every
        // later fullscreen entry as well as this one.
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);


        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).getWindow().getDecorView();
        // Any fullscreen copy still in the decor view is removed first, so at most one view
        // carries the fullscreen id.
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }

        // The texture view is shared through JZMediaManager and a view can have only one parent,
        // so it is detached here before addTextureView attaches it to the copy.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // Uses the runtime class, so a subclass gets a fullscreen copy of its own type. That
            // class needs a public constructor taking only a Context; otherwise getConstructor
            // throws and the catch below just prints the stack trace.
            Constructor<NewsVideoJZVideoPlayerMore> constructor = (Constructor<NewsVideoJZVideoPlayerMore>) NewsVideoJZVideoPlayerMore.this.getClass().getConstructor(Context.class);
            NewsVideoJZVideoPlayerMore jzVideo = constructor.newInstance(getContext());
            jzVideo.setId(R.id.jz_fullscreen_id);


            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(jzVideo, lp);
            jzVideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

            // The copy receives the same data sources, URL index, objects and current state, so it
            // shows the same media in the same state as this player.
            jzVideo.setUp(dataSourceObjects, currentUrlMapIndex, SCREEN_WINDOW_FULLSCREEN, objects);
            jzVideo.setState(currentState);
            jzVideo.addTextureView();

            // With the copy registered as the second floor, this inline player switches to its
            // normal-state UI.
            JZVideoPlayerManager.setSecondFloor(jzVideo);
            onStateNormal();

            // Buffered progress and the progress timer are carried over so the fullscreen progress
            // bar continues from the inline one.
            jzVideo.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideo.startProgressTimer();
            // Records the entry time in the shared static CLICK_QUIT_FULLSCREEN_TIME field.
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();


            // Listeners are copied so callbacks raised by the fullscreen copy reach the same
            // handlers as the inline player.
            jzVideo.setOnVideoPlayMoreClickListener(moreClickListener);
            jzVideo.setOnStateChangeListener(stateChangeListener);

            jzVideo.setOnVideoShareListener(shareListener);
            jzVideo.setOnStateListener(playerStateListener);

            jzVideo.titleTextView.setText(titleTextView.getText());
            jzVideo.titleTextView.setVisibility(View.VISIBLE);


            if (JZUtils.scanForActivity(getContext()) != null) {
                NewsVideoJZVideoPlayer.hideSystemUi(JZUtils.scanForActivity(getContext()));
            }

            ResetEvent.post();

            AppApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LanguageUtils.refreshLanguage();
                }
            });

            // Replaces the static user-action handler shared by all players, and each fullscreen
            // entry installs a new one.
            JZVideoPlayer.setJzUserAction(new JZUserActionStandard(){

                @Override
                public void onEvent(int type, Object url, int screen, Object... objects) {
                    // Only ON_QUIT_FULLSCREEN is handled. A reload event is posted at once, the
                    // language refresh follows 100 ms later, and brightness is reset when an
                    // activity can be found.
                    if (type == ON_QUIT_FULLSCREEN) {
                        ReloadEvent.post();

                        AppApplication.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LanguageUtils.refreshLanguage();
                            }
                        },100);


                        if (JZUtils.scanForActivity(getContext()) != null) {

                            AppUtils.resetBrightness(JZUtils.scanForActivity(getContext()));


                        }
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFullscreenLayout() {
        // Removes both the fullscreen copy and the tiny-window copy from the decor view if
        // present, then shows the action bar again.
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).getWindow().getDecorView();

        if (vp != null) {
            View oldF = vp.findViewById(R.id.jz_fullscreen_id);
            View oldT = vp.findViewById(R.id.jz_tiny_id);
            if (oldF != null) {
                vp.removeView(oldF);
            }
            if (oldT != null) {
                vp.removeView(oldT);
            }
        }
        showSupportActionBar(getContext());
    }

    @Override
    public void clearFloatScreen() {
        // Restores the normal orientation, detaches the texture view from the manager's current
        // player, removes that player from the decor view and clears the second floor.
        // getCurrentJzvd must return a player here or the next line throws.
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        showSupportActionBar(getContext());
        JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
        currentJzvd.textureViewContainer.removeView(JZMediaManager.textureView);
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).getWindow().getDecorView();
        vp.removeView(currentJzvd);
        JZVideoPlayerManager.setSecondFloor(null);
    }

    @Override
    public void updateStartImage() {

        super.updateStartImage();

        // The more button starts visible; only the inline replay/share case below hides it again.
        moreButton.setVisibility(View.VISIBLE);

        // In the inline player the back button and title are hidden; in fullscreen the title is
        // shown.
        if(currentScreen != SCREEN_WINDOW_FULLSCREEN ){

            backButton.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);

            // When the replay/share container is visible inline, the top bar is shown but the more
            // button is hidden.
            if(replayShareContainer.getVisibility() == View.VISIBLE){
                topContainer.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
            }

        }else {

            titleTextView.setVisibility(View.VISIBLE);
        }


    }
}
