/*
 * Extends JZVideoPlayerStandard with its own layout, a more button, a no-Wi-Fi prompt and a custom
 * fullscreen mode. setUpWithWifiTip packs one URL into the data-source form the base player
 * expects and sets the static fullscreen orientation that every player shares.
 * startWindowFullscreen builds a second instance of the same class, moves the shared texture view
 * into it and registers it as the second floor. A global user-action hook restores this player's
 * controls and status bar when fullscreen is quit. Back and more taps go to an optional
 * ButtonClickListener.
 */
package com.valvaza.news.mctlife.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctutils.ActivityUtils;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.video.event.ReloadEvent;
import com.valvaza.news.video.event.ResetEvent;
import com.valvaza.newslite.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 *  说明: 自定义播放器界面,继承JZVideoPlayerStandard作二次开发
 */

public class DynamicVideoJZVideoPlayer extends JZVideoPlayerStandard {

    protected ImageView moreButton;
    /**
     * Receives back and more taps. It may be null, and then those taps do nothing here.
     */
    public ButtonClickListener buttonListener;
    protected TextView wifiDescView;
    protected LinearLayout noWifiLayout;
    protected TextView wifiPlayView;
    /**
     * Kept for the cutout and height checks in startWindowFullscreen, which cast it to Activity.
     */
    private Context context;

    public DynamicVideoJZVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public DynamicVideoJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_video_player;
    }

    public void setUpWithWifiTip(String url, String wifiDesc, int playType, String title, boolean
            isLandscape) {
        // The map holds one clarity entry keyed by the standard-clarity label. The array's other
        // slots hold false and an empty HashMap, and index 0 selects that single URL.
        LinkedHashMap map = new LinkedHashMap();
        map.put(AppUtils.getString2(R.string.clarity_standard), url);
        setUp(new Object[]{map, false, new HashMap()},
                0, playType, title);
        setWifiDesc(wifiDesc);
        // FULLSCREEN_ORIENTATION is static, so this choice applies to the next fullscreen of any
        // player.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = isLandscape ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        moreButton = (ImageView) findViewById(R.id.iv_video_more);
        noWifiLayout = (LinearLayout) findViewById(R.id.ll_no_wifi_play);
        wifiDescView = (TextView) findViewById(R.id.tv_wifi_desc);
        wifiPlayView = (TextView) findViewById(R.id.tv_wifi_play);
        // This player handles its own clicks, and onClick passes each one to the base class first.
        replayTextView.setOnClickListener(this);
        wifiPlayView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        noWifiLayout.setVisibility(GONE);
        moreButton.setVisibility(VISIBLE);
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Once the replay prompt is showing, the start button is hidden and the top bar stays
        // visible.
        if(replayTextView.getVisibility() == VISIBLE) {
            startButton.setVisibility(GONE);
            topContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int position, int screen, Object... objects) {
        super.setUp(dataSourceObjects, position, screen, objects);
        backButton.setVisibility(VISIBLE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        // Whatever the caller asks, the top container stays visible and the thumbnail stays
        // hidden. The no-Wi-Fi layout is hidden each time the controls are set here.
        super.setAllControlsVisiblity(View.VISIBLE, bottomCon, startBtn, loadingPro, View.INVISIBLE,
                bottomPro, retryLayout);
        noWifiLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // In fullscreen, back is left to the base class; only the inline player notifies
                // the listener.
                if (buttonListener != null && currentScreen != SCREEN_WINDOW_FULLSCREEN) {
                    buttonListener.onBackClick();
                }
                break;
            case R.id.tv_wifi_play:
                super.startVideo();
                // When the tips mode reads 1, which is also its default, the isAlreadyTipsOneTime
                // flag is stored as true.
                if (PreferenceUtils.getNoClearInt(getContext(),"no_wifi_play_tips_mode",1)==1){
                    PreferenceUtils.putNoClearBoolean(v.getContext(),"isAlreadyTipsOneTime",true);
                }

                break;
            case R.id.replay_text:
                super.startVideo();
                break;
            case R.id.iv_video_more:
                if (buttonListener != null) {
                    buttonListener.onMoreClick();
                }
                break;
        }
    }

    public void setWifiDesc(String wifiDesc) {
        // Example: "25" becomes "25M" and "0" becomes an empty string before being formatted into
        // video_wifi_desc.
        wifiDesc = wifiDesc.equals("0") ? "" : wifiDesc + "M";
        wifiDescView.setText(getContext().getString(R.string.video_wifi_desc, wifiDesc));
    }

    @Override
    public void clearFullscreenLayout() {
        // Both the fullscreen and tiny player views are removed from the activity's decor view,
        // then the action bar is shown again.
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).getWindow().getDecorView();
        if (vp != null) {
            View old = vp.findViewById(R.id.jz_fullscreen_id);
            View tinyView = vp.findViewById(R.id.jz_tiny_id);
            if (old != null) {
                vp.removeView(old);
            }
            if (tinyView != null) {
                vp.removeView(tinyView);
            }
        }
        JZVideoPlayer.showSupportActionBar(getContext());
    }

    @Override
    public void clearFloatScreen() {
        // Orientation returns to the normal one before the floating player is removed.
        JZUtils.setRequestedOrientation(getContext(), JZVideoPlayer.NORMAL_ORIENTATION);
        JZVideoPlayer.showSupportActionBar(getContext());
        JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
        // The shared texture view and the current player are detached before the second floor is
        // cleared, so no player stays registered there.
        currentJzvd.textureViewContainer.removeView(JZMediaManager.textureView);
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext()))
                .getWindow().getDecorView();
        vp.removeView(currentJzvd);
        JZVideoPlayerManager.setSecondFloor(null);
    }

    public interface ButtonClickListener {
         void onBackClick();

         void onMoreClick();
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        buttonListener = listener;
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void dissmissControlView() {
        // Controls are hidden only in states other than normal, error and auto-complete.
        if (currentState != CURRENT_STATE_NORMAL
                && currentState != CURRENT_STATE_ERROR
                && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            // Hiding runs on the UI thread only when the context is an Activity; otherwise nothing
            // is hidden.
            if (getContext() != null && getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomContainer.setVisibility(View.INVISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        if (clarityPopWindow != null) {
                            clarityPopWindow.dismiss();
                        }
                        // The thin bottom progress bar takes the place of the controls, except in
                        // the tiny window.
                        if (currentScreen != SCREEN_WINDOW_TINY) {
                            bottomProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void startWindowFullscreen() {
        Log.i("JiaoZiVideoPlayer", "startWindowFullscreen " + " [" + this.hashCode() + "] ");
        JZVideoPlayer.hideSupportActionBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
        ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
        // Any earlier fullscreen player is removed first, so only one is attached to the decor
        // view.
        View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        // The texture view is shared through JZMediaManager, so it must leave this container
        // before the new player's addTextureView can attach it.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // Uses the runtime class, so a subclass gets a fullscreen copy of itself and must keep
            // a public constructor that takes only a Context.
            Constructor<DynamicVideoJZVideoPlayer> constructor = (Constructor<DynamicVideoJZVideoPlayer>) DynamicVideoJZVideoPlayer.this.getClass().getConstructor(Context.class);
            DynamicVideoJZVideoPlayer jzVideoPlayer = constructor.newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);
            int realH = 0;
            // Example: on a cutout screen in portrait with a real height of 2340 px and a status
            // bar of 80 px, the player gets 2260 px; otherwise it fills the parent.
            if ( ActivityUtils.hasDisplayCutout((Activity) context) && FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT){
                realH = AppUtils.getRealHeight((Activity) context) - AppUtils.getStatusBarHeight(context);
            }else{
                realH = LayoutParams.MATCH_PARENT;
            }

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,realH);
            vp.addView(jzVideoPlayer, lp);
            jzVideoPlayer.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // The copy takes this player's sources, clarity index, state and buffered progress.
            jzVideoPlayer.setUp(dataSourceObjects, currentUrlMapIndex, JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN, objects);
            jzVideoPlayer.setState(currentState);
            jzVideoPlayer.addTextureView();
            JZVideoPlayerManager.setSecondFloor(jzVideoPlayer);
            // This inline player returns to its normal state once the copy is registered as the
            // second floor.
            onStateNormal();
            jzVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideoPlayer.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            jzVideoPlayer.moreButton.setVisibility(INVISIBLE);
            jzVideoPlayer.batteryTimeLayout.setVisibility(INVISIBLE);
            if (JZUtils.scanForActivity(getContext())!=null)
            AppUtils.setLightStatusBar(JZUtils.scanForActivity(getContext()));
            // The language refresh is posted to the main handler, so it runs after the current
            // call returns.
            ResetEvent.post();
            AppApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LanguageUtils.refreshLanguage();
                }
            });

            // setJzUserAction is static, so this hook replaces any earlier one for all players
            // until it is set again.
            JZVideoPlayer.setJzUserAction(new JZUserActionStandard() {
                @Override
                public void onEvent(int type, Object url, int screen, Object... objects) {
                    if (type == JZUserAction.ON_QUIT_FULLSCREEN){
                        ReloadEvent.post();
                        // On leaving fullscreen, a ReloadEvent is posted and the language is
                        // refreshed 100 ms later.
                        AppApplication.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LanguageUtils.refreshLanguage();
                            }
                        },100);

                        if (JZUtils.scanForActivity(getContext())!=null) {
                            // These calls act on this inline player, which the anonymous hook
                            // captures. They restore its more button, its translucent status bar
                            // and its brightness.
                            moreButton.setVisibility(VISIBLE);
                            AppUtils.setStatusBarTranslucent(JZUtils.scanForActivity(getContext()));
                            AppUtils.resetBrightness(JZUtils.scanForActivity(getContext()));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building the copy is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
