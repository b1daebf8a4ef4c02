/*
 * Extends the standard JiaoZi video player with a news layout that adds a replay-and-share panel,
 * a "more" button, a clarity picker and a mobile-data play prompt. Callers either call a setUp
 * variant and then startVideo, or call startPlayingSingleUrl or startPlayingUrlList, which set up,
 * attach the shared texture view, take audio focus and push the shared JZMediaManager straight
 * into preparing. The data-source arrays built here hold a LinkedHashMap from clarity label to URL
 * first, and currentUrlMapIndex picks an entry from the saved "video_url_index" preference or
 * falls back to index 1 or 0. Playback events go out to the optional listener interfaces declared
 * at the end. startWindowFullscreen builds a second instance of the runtime class that inherits
 * most of those listeners.
 */
package com.valvaza.news.mctvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.facebook.network.connectionclass.ConnectionQuality;
import com.socks.library.KLog;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.video.event.FlagEvent;
import com.valvaza.news.video.event.ReloadEvent;
import com.valvaza.newslite.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻视频播放器：在{@link cn.jzvd.JZVideoPlayerStandard}基础上增加重播分享、清晰度切换和非wifi播放提示
 *
 * @see cn.jzvd.JZVideoPlayerStandard
 */
public class NewsVideoJZVideoPlayer extends JZVideoPlayerStandard {

    /**
     * View references that init fills from the inflated layout. Each one that gets a click
     * listener there must exist in the layout, or init fails with a NullPointerException.
     */
    protected TextView watchCountText;
    protected TextView videoReplayText;
    protected ImageView moreButton;
    protected TextView facebookShareText;
    protected TextView googleShareText;
    protected TextView twitterShareText;
    protected TextView messengerShareText;
    protected TextView lineShareText;
    protected RelativeLayout replayShareContainer;
    protected TextView titleText;
    protected LinearLayout noWifiLayout;
    protected TextView wifiDescText;
    protected TextView wifiPlayText;

    /**
     * Told when playback is entered, naturally ended and left. startWindowFullscreen passes it on
     * to the full-screen copy.
     */
    private PlayChangeListener playChangeListener;
    /**
     * 更多点击事件监听
     */
    protected VideoMoreClickListener moreClickListener;
    /**
     * 分享事件监听
     */
    protected OnVideoShareListener shareListener;
    /**
     * Gets currentState on playing, pause and error. Unlike the listeners above, it is not passed
     * to the full-screen copy.
     */
    protected PlayerStateListener playerStateListener;
    /**
     * Receives the play-time report from onAutoCompletion and onCompletion. It is not passed to
     * the full-screen copy either.
     */
    public AutoPlayListener autoPlayListener;
    /**
     * The broadest callback set: start, pause, resume, buffering, completion and error. It is
     * handed to the full-screen copy, so both players report to the same object.
     */
    protected StateChangeListener stateChangeListener;

    /**
     * Read by updateStartImage to choose between the share panel and the plain replay controls.
     * Changing it takes effect at the next UI update.
     */
    protected boolean showShare = true;

    /**
     * 播放器重新开始时的起始播放点
     */
    protected long startPosition = 0L;
    /**
     * 播放器结束时的播放点
     */
    protected long endPosition = 0L;


    /**
     * 当前是否在重播
     */
    protected boolean isReplaying = false;
    /**
     * startWindowFullscreen looks up this one-argument constructor by reflection on the runtime
     * class, so every subclass must keep a public (Context) constructor.
     */
    public NewsVideoJZVideoPlayer(Context context) {
        super(context);
    }

    public NewsVideoJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout inflated by the base player; every id looked up in init must be present in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_news_video_player;
    }

    @Override
    public void init(Context context) {
        // The base init must run first: it sets up the inherited views such as topContainer, which
        // is used at the end of this method.
        super.init(context);
        replayShareContainer = (RelativeLayout) findViewById(R.id.rl_replay_share);
        watchCountText = (TextView) findViewById(R.id.tv_watch_count);
        videoReplayText = (TextView) findViewById(R.id.tv_video_replay);

        moreButton = (ImageView) findViewById(R.id.iv_video_more);
        titleText = (TextView) findViewById(butterknife.R.id.title);
        // The more button stays hidden inline. startWindowFullscreen shows it on the full-screen
        // copy, and the quit-fullscreen action hides this player's button again.
        moreButton.setVisibility(GONE);
        moreButton.setOnClickListener(this);
        videoReplayText.setOnClickListener(this);

        // Each share button maps to a platform code in onClick.
        facebookShareText = (TextView) findViewById(R.id.tv_share_facebook);
        facebookShareText.setOnClickListener(this);
        twitterShareText = (TextView) findViewById(R.id.tv_share_twitter);
        twitterShareText.setOnClickListener(this);
        googleShareText = (TextView) findViewById(R.id.tv_share_google);
        googleShareText.setOnClickListener(this);
        messengerShareText = (TextView) findViewById(R.id.tv_share_messenger);
        messengerShareText.setOnClickListener(this);
        lineShareText = (TextView) findViewById(R.id.tv_share_line);
        lineShareText.setOnClickListener(this);

        // The mobile-data prompt. setWifiDesc fills its text, and updateStartImage and
        // hideNoWifiLayout hide it.
        noWifiLayout = (LinearLayout) findViewById(R.id.ll_no_wifi_play);
        wifiDescText = (TextView) findViewById(R.id.tv_wifi_desc);
        wifiPlayText = (TextView) findViewById(R.id.tv_wifi_play);
        wifiPlayText.setOnClickListener(this);

        // The title starts hidden; updateStartImage and setAllControlsVisiblity show it only in
        // full screen.
        titleText.setVisibility(GONE);
        topContainer.setBackgroundColor(AppUtils.getColor2(com.chaychan.uikit.R.color.transparent));
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Non-full-screen players return right after the base setup. The block below casts the
        // first data-source element to a map and swallows any cast or index failure.
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        try {
            if (((LinkedHashMap) dataSourceObjects[0]).size() > 1) {
                if (((LinkedHashMap) dataSourceObjects[0]).size() == 1) {
                    clarity.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 把播放器切换到准备状态
     */
    public void showPreparingUi() {
        // Resets the screen mode to normal before switching the controls to the preparing look, so
        // a player left in another mode gets the normal-window preparing controls.
        currentScreen = SCREEN_WINDOW_NORMAL;
        changeUiToPreparing();
    }

    /**
     * 隐藏非wifi播放提示
     */
    public void hideNoWifiLayout() {
        this.noWifiLayout.setVisibility(GONE);
    }

    public void hideControlsForWifi() {
        // Follows the parameter order top, bottom, start, loading, thumb, bottom progress, retry.
        // The top bar, start button and thumbnail show; the bottom bar, spinner, thin progress bar
        // and retry layout hide.
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        hideNoWifiLayout();
    }

    public void setUpSingleUrl(String url, String videoSize, int screen, String title) {
        // Wraps the single URL in a one-entry map under the standard-clarity label and selects
        // index 0. In full screen, setUp(Object[]) then hides the clarity button because the map
        // has one entry.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(AppUtils.getString2(R.string.clarity_standard), url);
        this.setUp(new Object[]{linkedHashMap, false, new HashMap()}, 0, screen, title);
        setWifiDesc(videoSize);
    }
    public void startPlayingSingleUrl(String url, String title) {
        // Plays in full-screen mode without going through startVideo. The setup, texture view,
        // audio focus, keep-screen-on flag and media-manager data must all be in place before
        // onStatePreparing. The size "0" makes setWifiDesc omit the size.
        setUpSingleUrl(url, "0", SCREEN_WINDOW_FULLSCREEN, title);
        initTextureView();
        addTextureView();

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Transient audio focus on the music stream; onAudioFocusChangeListener receives any later
        // focus changes.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        JZUtils.scanForActivity(getContext()).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The shared manager gets the data source, the URL for currentUrlMapIndex and the list
        // position before onStatePreparing moves this player into preparing.
        JZMediaManager.setDataSource(dataSourceObjects);
        JZMediaManager.setCurrentDataSource((JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex)));
        JZMediaManager.instance().positionInList = positionInList;
        onStatePreparing();
    }

    public static void hideSystemUi(Activity activity) {
        // API 19 and above hide the status and navigation bars and lay content out behind them
        // with stable insets. API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
    }

    public static void showSystemUi(Activity activity) {
        // Both branches pass View.VISIBLE, which is 0, so every system UI flag set earlier is
        // cleared. Any exception is swallowed.
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void setUpWithUrlList(List<VideoNews.VideoUrlListBean> videoUrlList, int screen, String title) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Entries keep list order, so map index i matches list element i. Later setUp, startVideo
        // and the clarity popup all read the same map.
        for (VideoNews.VideoUrlListBean videoUrl : videoUrlList) {
            linkedHashMap.put(videoUrl.getName(), videoUrl.getVideo_url());
        }
        Object[] objects = new Object[]{linkedHashMap, false,  new HashMap<>()};
        //获取用户已经选择的清晰度
        int videoSize = PreferenceUtils.getUserInt(getContext(), "video_url_index");
        // A stored index that is zero or more is clamped to the last entry: with a saved 2 and two
        // entries, index 1 is used. A negative stored value picks index 1 when there are at least
        // two entries, otherwise 0. An empty list makes the videoUrlList.get call throw
        // IndexOutOfBoundsException.
        if (videoSize >= 0) {
            if (linkedHashMap.size() - 1 >= videoSize) {
                this.setUp(objects, videoSize, screen, title);
                setWifiDesc(videoUrlList.get(videoSize).getVideo_size());
            } else {
                this.setUp(objects, linkedHashMap.size() - 1, screen, title);
                setWifiDesc(videoUrlList.get(linkedHashMap.size() - 1).getVideo_size());
            }
        } else {
            if (linkedHashMap.size() >= 2) {
                this.setUp(objects, 1, screen, title);
                setWifiDesc(videoUrlList.get(1).getVideo_size());
            } else {
                this.setUp(objects, 0, screen, title);
                setWifiDesc(videoUrlList.get(0).getVideo_size());
            }
        }
    }

    public void startPlayingUrlList(List<VideoNews.VideoUrlListBean> videoUrlList, String title) {
        // Same order as startPlayingSingleUrl: the full-screen setup with the clarity choice from
        // setUpWithUrlList, then the texture view, audio focus, keep-screen-on flag and
        // media-manager data, and only then preparing.
        setUpWithUrlList(videoUrlList, SCREEN_WINDOW_FULLSCREEN, title);

        initTextureView();
        addTextureView();
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        JZUtils.scanForActivity(getContext()).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JZMediaManager.setDataSource(dataSourceObjects);
        JZMediaManager.setCurrentDataSource((JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex)));
        JZMediaManager.instance().positionInList = positionInList;
        onStatePreparing();
    }

    /**
     * 设置标题文本大小
     * @param size
     */
    public void setTitleTextSize(int size) {
        // Applies the size through TextSizeUtils to the title view, which is visible only in full
        // screen.
        TextSizeUtils.setContentTextSize(titleText, size);
    }

    /**
     * wifi提示语后面追加M表示多大的播放数据
     * @param size
     */
    public void setWifiDesc(String size) {
        // "0" means no known size and leaves the suffix empty; "12.5" becomes "12.5M". Either
        // result is formatted into the video_wifi_desc string. A null size throws at equals.
        String sizeText = "";
        if(size.equals("0")) {
            sizeText = "";
        }else {
            sizeText = size + "M";
        }
        wifiDescText.setText(getContext().getString(R.string.video_wifi_desc, sizeText));
    }

    /**
     * 设置是否显示分享按钮
     * @param show true 显示 false 不显示
     */
    public void setShowShareView(boolean show) {
        showShare = show;
    }

    /**
     * Calls the base setAllControlsVisiblity directly, so the override below does not force the
     * top and bottom bars back on: only the retry layout shows. The retry button then loses its
     * click listener.
     */
    public void showRetryState() {
        currentState = CURRENT_STATE_ERROR;
        super.setAllControlsVisiblity(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        findViewById(R.id.retry_btn).setOnClickListener(null);
    }

    /**
     * 设置正在播放的视频的音量 (0 静音, 1 有声); nothing happens while no video is prepared.
     */
    public static void setMediaVolume(float volume) {
        // Only applies when the shared backend is the system MediaPlayer implementation and its
        // player exists. Other backends are left untouched.
        JZMediaInterface media = JZMediaManager.instance().jzMediaInterface;
        if (media instanceof JZMediaSystem && ((JZMediaSystem) media).mediaPlayer != null) {
            media.setVolume(volume, volume);
        }
    }

    /**
     * Runs only when a full-screen second-floor player exists and the inline first-floor player
     * holds the URL now playing. It copies state and clarity index back, so the inline player
     * matches what full screen left behind.
     */
    public static void syncFloorState() {
        if (JZVideoPlayerManager.getSecondFloor() != null && JZVideoPlayerManager.getFirstFloor() != null) {
            if (JZUtils.dataSourceObjectsContainsUri(JZVideoPlayerManager.getFirstFloor().dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                JZVideoPlayerManager.getFirstFloor().currentState = JZVideoPlayerManager.getSecondFloor().currentState;
                JZVideoPlayerManager.getFirstFloor().currentUrlMapIndex = JZVideoPlayerManager.getSecondFloor().currentUrlMapIndex;
            }
        }
    }


    @Override
    public void addTextureView() {
        Log.d(TAG, "addTextureView [" + this.hashCode() + "] ");
        // -1 is MATCH_PARENT, kept outside sensor-landscape full screen.
        int layoutWidth = -1;
        int layoutHeight = -1;
        // In sensor-landscape full screen the width is the longer screen side plus the
        // navigation-bar height, and the height is the shorter side. A 1080x1920 screen with a 126
        // px bar gives 2046x1080, centered in the container.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN && JZVideoPlayer.FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            layoutWidth = Math.max(AppUtils.getScreenWidthPx(getContext()), AppUtils.getScreenHeightPx(getContext()));
            layoutWidth += AppUtils.getNavigationBarHeight(getContext());
            layoutHeight = Math.min(AppUtils.getScreenWidthPx(getContext()), AppUtils.getScreenHeightPx(getContext()));
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.CENTER);
        textureViewContainer.addView(JZMediaManager.textureView, layoutParams);
    }



    @Override
    public void onClick(View v) {
        // The replay tap records the saved progress as startPosition and marks a replay.
        // onCompletion uses the mark to skip its play-time report, and onAutoCompletion clears it.
        if (v.getId() == R.id.tv_video_replay) {
            isReplaying = true;
            Object currentFromDataSource = JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex);
            if(currentFromDataSource != null) {
                startPosition = JZUtils.getSavedProgress(getContext(), currentFromDataSource);
            }
        }
        // The clarity branch builds its own popup and never calls super.onClick. Every other id
        // goes through the guards and the base handler before the news-specific switch below.
        if (v.getId() == R.id.clarity) {
            final LinearLayout clarityLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_video_clarity, null);
            View.OnClickListener onClarityClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the map index set when the item was built. Saving it as
                    // "video_url_index" makes later setUpWithUrlList and startVideo calls pick the
                    // same clarity.
                    Integer clarityIndex = (Integer) view.getTag();
                    PreferenceUtils.putUserInt(view.getContext(), "video_url_index", clarityIndex);
                    // Switches URL at the current position, so playback continues from the same
                    // point. The label and colours below are read after the switch.
                    onStatePreparingChangingUrl(clarityIndex, getCurrentPositionWhenPlaying());
                    clarity.setText(JZUtils.getKeyFromDataSource(dataSourceObjects, currentUrlMapIndex));
                    for (int j = 0; j < clarityLayout.getChildCount(); j++) {
                        if (j == currentUrlMapIndex) {
                            ((TextView) clarityLayout.getChildAt(j)).setTextColor(AppUtils.getColor2(android.R.color.white));
                        } else {
                            ((TextView) clarityLayout.getChildAt(j)).setTextColor(AppUtils.getColor2(R.color.common_text_orange));
                        }
                    }
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                }
            };
            // One item per map entry in insertion order; only the current entry is coloured orange
            // at build time.
            for (int j = 0; j < ((LinkedHashMap) dataSourceObjects[0]).size(); j++) {
                String key = JZUtils.getKeyFromDataSource(dataSourceObjects, j);
                TextView clarityItem = (TextView) View.inflate(getContext(), R.layout.item_clarity_text, null);

                clarityItem.setText(key);
                clarityItem.setTag(j);
                clarityLayout.addView(clarityItem, j);
                clarityItem.setOnClickListener(onClarityClickListener);
                if (j == currentUrlMapIndex) {
                    clarityItem.setTextColor(AppUtils.getColor2(R.color.common_text_orange));
                }
            }
            // A focusable, wrap-content popup shown below the clarity button. Closing it hides the
            // system bars again.
            clarityPopWindow = new PopupWindow(clarityLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            clarityPopWindow.setContentView(clarityLayout);
            clarityPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            clarityPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            clarityPopWindow.showAsDropDown(clarity);
            clarityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    NewsVideoJZVideoPlayer.hideSystemUi(JZUtils.scanForActivity(getContext()));
                }
            });
            // measure(0, 0) uses UNSPECIFIED in both directions. The popup is then resized to
            // twice the measured width: a 120 px list becomes 240 px wide at its measured height.
            clarityLayout.measure(0, 0);
            clarityPopWindow.update(clarity, 0, 0, Math.round(clarityLayout.getMeasuredWidth() * 2), clarityLayout.getMeasuredHeight());
        } else {
            if (v.getId() == org.litepal.R.id.start) {
                // Posts FlagEvent(false) when a tap pauses running playback and FlagEvent(true)
                // when it resumes a paused one. This happens before the guard, so it is posted
                // even when there is no URL.
                if (currentState == CURRENT_STATE_PLAYING) {
                    EventBus.getDefault().post(new FlagEvent(false));
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    EventBus.getDefault().post(new FlagEvent(true));
                }
                // With no data source or no URL at the current index, start and thumbnail taps
                // stop here and never reach the base handler.
                if (dataSourceObjects == null || JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) == null) {
                    return;
                }

            }
            if (v.getId() == R.id.thumb) {
                if (dataSourceObjects == null || JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) == null) {
                    return;
                }
            }

            super.onClick(v);
        }
        //新闻视频的控制
        switch (v.getId()) {
            case R.id.tv_video_replay:
                // Replay resets a ResettableStateListener, then calls the base startVideo
                // directly. That skips this class's clarity selection and startPosition lookup;
                // startPosition was already set at the top of onClick.
                if (stateChangeListener != null && stateChangeListener instanceof ResettableStateListener) {
                    ((ResettableStateListener) stateChangeListener).onReplayReset();
                }
                super.startVideo();
                break;
            case R.id.tv_wifi_play:
                // Both start callbacks fire before the base start, just as in startVideo.
                if (stateChangeListener != null) {
                    stateChangeListener.onPlayStarted();
            stateChangeListener.onPlayStart();
                }
                super.startVideo();
                // When the tips-mode preference is 1, which is also its default, the prompt is
                // recorded as shown once.
                if(PreferenceUtils.getNoClearInt(getContext(), "no_wifi_play_tips_mode", 1) == 1) {
                    //显示提示
                    PreferenceUtils.putNoClearBoolean(v.getContext(), "isAlreadyTipsOneTime", true);
                }
                break;
            case R.id.iv_video_more:
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick();
                }
                break;
            // Platform codes follow the table on OnVideoShareListener. Nothing happens when no
            // share listener is set.
            case R.id.tv_share_facebook:
                if (shareListener != null) {
                    shareListener.onShareTo(1);
                }
                break;
            case R.id.tv_share_twitter:
                if (shareListener != null) {
                    shareListener.onShareTo(3);
                }
                break;
            case R.id.tv_share_google:
                if (shareListener != null) {
                    shareListener.onShareTo(2);
                }
                break;
            case R.id.tv_share_messenger:
                if (shareListener != null) {
                    shareListener.onShareTo(5);
                }
                break;
            case R.id.tv_share_line:
                if (shareListener != null) {
                    shareListener.onShareTo(4);
                }
                break;
        }

    }
    public void setOnVideoPlayMoreClickListener(VideoMoreClickListener listener){
        this.moreClickListener = listener;
    }

    public void setOnVideoShareListener(OnVideoShareListener listener){
        this.shareListener = listener;
    }

    public void setOnStateListener(PlayerStateListener listener) {
        this.playerStateListener = listener;
    }
    public void setOnAutoPlayListener(AutoPlayListener autoPlayListener) {
        this.autoPlayListener = autoPlayListener;
    }

    /**
     * Runs the base auto-completion directly. It skips the full-screen handling and the play-time
     * report in onAutoCompletion, and leaves endPosition and isReplaying as they were.
     */
    public void completeAutoPlay() {
        super.onAutoCompletion();
    }

    public void setOnStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    @Override
    public void showWifiDialog() {
        // Replaces the base confirmation dialog: it reports user event 101, starts at once and
        // sets the shared flag so the tip is treated as shown.
        onEvent(101);
        startVideo();
        WIFI_TIP_DIALOG_SHOWED = true;
    }

    @Override
    public void startVideo() {
        // Picks the clarity index again on each start. A stored index of zero or more is clamped
        // to the last entry. Otherwise a POOR connection picks 0, and any other quality picks 1
        // when there are at least two entries, else 0. With no preference, a good network and
        // three entries, index 1 plays. A null data source leaves the index unchanged.
        int videoSize = PreferenceUtils.getUserInt(getContext(), "video_url_index");
        if (videoSize >= 0) {
            if (dataSourceObjects != null) {
                LinkedHashMap url = (LinkedHashMap) dataSourceObjects[0];
                if (url.size() - 1 >= videoSize) {
                    currentUrlMapIndex = videoSize;
                } else {
                    currentUrlMapIndex = url.size() - 1;
                }
            }
        }  else {
            if (dataSourceObjects != null) {
                LinkedHashMap url = (LinkedHashMap) dataSourceObjects[0];
                if (NetworkUtils.getConnectionQuality(getContext()) == ConnectionQuality.POOR) {
                    currentUrlMapIndex = 0;
                } else {
                    if (url.size() >= 2) {
                        currentUrlMapIndex = 1;
                    } else {
                        currentUrlMapIndex = 0;
                    }
                }
            }
        }  if (stateChangeListener != null) {
            stateChangeListener.onPlayStarted();
            stateChangeListener.onPlayStart();
        }
        // Saved progress for the chosen URL becomes startPosition, the start point of the
        // play-time report.
        Object currentFromDataSource = JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex);
        if(currentFromDataSource != null) {
            startPosition = JZUtils.getSavedProgress(getContext(), currentFromDataSource);
        }
        // Exceptions from the base start are only logged, and onPlayEnter still fires afterwards.
        try {
            super.startVideo();
        }catch (Exception e) {
            KLog.e(e);
        }

        if (playChangeListener != null) {
            playChangeListener.onPlayEnter();
        }

    }

    public void setOnVideoPlayChangeListener(PlayChangeListener playChangeListener) {
        this.playChangeListener = playChangeListener;
    }

    @Override
    public void onPrepared() {
        try {
            // Any exception from the base prepare step is swallowed.
            super.onPrepared();
        }catch (Exception e) {
        }
    }

    @Override
    public void onAutoCompletion() {
        // At natural completion the end point is the full duration.
        endPosition = getDuration();
        if (playChangeListener != null) {
            playChangeListener.onPlayEnd(currentScreen);
        }
        // In full screen the player stays up in the auto-complete state and the listener decides
        // what comes next. Other screens get the base completion.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            onStateAutoComplete();
            if (stateChangeListener != null) {
                stateChangeListener.onPlayCompleted();
                stateChangeListener.onAutoPlayNext();
            }
        } else {
            super.onAutoCompletion();
        }
        if (autoPlayListener != null) {
            // Played seconds use integer division: a start of 15000 ms and an end of 62500 ms
            // report 47.
            autoPlayListener.onAutoPlayProgress(startPosition, endPosition, (endPosition - startPosition)/1000, getDuration());
        }
        isReplaying = false;
    }

    @Override
    public void onCompletion() {
        if (playChangeListener != null) {
            playChangeListener.onPlayLeave();
        }
        // The end point is taken from the current position only for URLs not ending in "flv" while
        // playing or paused. Otherwise the last recorded endPosition is kept.
        if (getCurrentUrl() != null && !getCurrentUrl().toString().endsWith("flv")) {//当木有播放流媒体的时候
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                endPosition = getCurrentPositionWhenPlaying();
            }
        }
        // No report during a replay or when the duration is not positive. isReplaying is cleared
        // before the base completion runs.
        if (autoPlayListener != null && !isReplaying && getDuration() > 0) {
            autoPlayListener.onAutoPlayProgress(startPosition, endPosition, (endPosition - startPosition)/1000, getDuration());
        }
        isReplaying = false;
        super.onCompletion();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // The bottom bar is hidden after the base error handling has set its controls.
        bottomContainer.setVisibility(View.GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The screen stays on while playing; onStatePause clears the flag.
        JZUtils.scanForActivity(getContext()).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playerStateListener != null) {
            playerStateListener.onStateChanged(currentState);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(currentState);
            stateChangeListener.onVideoResume();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (playerStateListener != null) {
            playerStateListener.onStateChanged(currentState);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(currentState);
            stateChangeListener.onVideoPause();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        switch (what) {
            // While buffering, the spinner shows and the texture container is disabled; both are
            // restored when buffering ends.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                loadingProgressBar.setVisibility(VISIBLE);
                textureViewContainer.setEnabled(false);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingProgressBar.setVisibility(GONE);
                textureViewContainer.setEnabled(true);
                if (stateChangeListener != null) {
                    stateChangeListener.onBufferingEnd();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateAutoComplete() {
        // Fires the three completion callbacks in order. In full screen, onAutoCompletion calls
        // this before onPlayCompleted and onAutoPlayNext.
        super.onStateAutoComplete();
        if (stateChangeListener != null) {
            stateChangeListener.onAutoCompleteState(currentScreen);
            stateChangeListener.onPlayComplete();
            stateChangeListener.onPlayComplete(currentScreen);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // With no URL at the current index, the retry button is left without a click listener.
        if (JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) == null) {
            findViewById(R.id.retry_btn).setOnClickListener(null);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onPlayError(currentScreen);
        }
        if (playerStateListener != null) {
            playerStateListener.onStateChanged(currentState);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // Moves the thin bottom progress bar to where the seek ended.
        bottomProgressBar.setProgress(seekBar.getProgress());
    }

    @Override
    public void startWindowFullscreen() {
        // Forces sensor landscape and stretches the decor view's first child to fill the window.
        // It then replaces any earlier full-screen view, moves the shared texture view to a new
        // instance of this runtime class, copies data, state, progress and listeners into it, and
        // resets this player to normal. Only the decor-view step is guarded; a failure after the
        // texture view is removed is only printed.
        Log.i(TAG, "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        JZUtils.setRequestedOrientation(getContext(), JZVideoPlayer.FULLSCREEN_ORIENTATION);
        try {
            if (JZUtils.scanForActivity(getContext()).getWindow()!=null && JZUtils.scanForActivity(getContext()).getWindow().getDecorView() != null) {
                if (JZUtils.scanForActivity(getContext()).getWindow().getDecorView() instanceof ViewGroup) {
                    ViewGroup mDecorView = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
                    View view = mDecorView.getChildAt(0);
                    if (view != null) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception e) {
            KLog.e(e);
        }

        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        final View old = vg.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vg.removeView(old);
        }
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // Uses the runtime class, so a subclass gets a full-screen copy of its own type.
            Constructor<NewsVideoJZVideoPlayer> constructor = (Constructor<NewsVideoJZVideoPlayer>) NewsVideoJZVideoPlayer.this.getClass().getConstructor(Context.class);
            NewsVideoJZVideoPlayer jzvd = constructor.newInstance(getContext());
            jzvd.setId(R.id.jz_fullscreen_id);
            vg.addView(jzvd, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            final int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = 4096;
            jzvd.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Same data and clarity index, in full-screen mode, with the same extra objects as
            // this player.
            jzvd.setUp(dataSourceObjects, currentUrlMapIndex, JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN, objects);
            jzvd.setState(currentState);
            jzvd.addTextureView();

            // Registered as the second floor, which syncFloorState and the base player use to find
            // the full-screen copy.
            JZVideoPlayerManager.setSecondFloor(jzvd);
            onStateNormal();
            jzvd.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzvd.startProgressTimer();
            JZVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            // The more, state-change, share and play-change listeners are handed over;
            // playerStateListener and autoPlayListener are not.
            jzvd.setOnVideoPlayMoreClickListener(moreClickListener);
            jzvd.setOnStateChangeListener(stateChangeListener);
            jzvd.setOnVideoShareListener(shareListener);
            jzvd.setOnVideoPlayChangeListener(playChangeListener);
            jzvd.moreButton.setVisibility(VISIBLE);

            if (JZUtils.scanForActivity(getContext()) != null) {
                hideSystemUi(JZUtils.scanForActivity(getContext()));
            }

            // Language settings are reapplied on the main thread after the full-screen copy is
            // added.
            AppApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LanguageUtils.applyAppLanguage();
                }
            });


            setJzUserAction(new JZUserActionStandard() {

                @Override
                public void onEvent(int type, Object url, int flag, Object... objects) {
                    // On quitting full screen: post a reload event, reapply the language after 100
                    // ms, hide this player's more button and reset brightness.
                    if (type == JZUserActionStandard.ON_QUIT_FULLSCREEN) {
                        ReloadEvent.post();
                        AppApplication.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LanguageUtils.applyAppLanguage();
                            }
                        }, 100);
                        if (JZUtils.scanForActivity(getContext()) != null) {
                            moreButton.setVisibility(View.GONE);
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
    public void updateStartImage() {
        super.updateStartImage();
        // The mobile-data prompt is hidden on every start-image update.
        noWifiLayout.setVisibility(GONE);
        // When the base shows the replay text: with showShare, the share panel takes its place and
        // the start button and top bar hide. Without it, the replay text hides but the start
        // button and top bar stay visible.
        if (replayTextView.getVisibility() == VISIBLE) {
            if (showShare) {
                replayShareContainer.setVisibility(VISIBLE);
                replayTextView.setVisibility(GONE);
                startButton.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
            } else {
                replayShareContainer.setVisibility(GONE);
                replayTextView.setVisibility(View.GONE);
                startButton.setVisibility(VISIBLE);
                topContainer.setVisibility(View.VISIBLE);
            }
        } else {
            replayShareContainer.setVisibility(GONE);
        }

        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                           int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // A visible retry layout also forces the top and bottom bars visible.
        if (retryLayout == VISIBLE) {
            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            mRetryLayout.setVisibility(View.VISIBLE);
        }
        // While loading, the thumbnail is hidden.
        if (loadingPro == View.VISIBLE) {
            thumbImageView.setVisibility(View.GONE);
        }
        // Like updateStartImage, the title shows only in full screen.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // In full screen with a single clarity the clarity button is hidden. This also applies to
        // the copy built by startWindowFullscreen.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN
                && ((LinkedHashMap) dataSourceObjects[0]).size() == 1) {
            clarity.setVisibility(GONE);
        }
    }

    /**
     * 视频分享事件监听. Callers name it OnVideoShareListener or VideoShareListener.
     */
    public interface OnVideoShareListener {
        /** 分享平台
         * 1: facebook
         * 2: google
         * 3: twitter
         * 4: line
         * 5: messenger
         * 6: republish
         * */
        void onShareTo(int type);
    }

    public interface VideoShareListener extends OnVideoShareListener {
    }

    /**
     * 更多事件监听
     */
    public interface VideoMoreClickListener {
        void onMoreClick();
    }

    /**
     * Playback state callbacks. The screens that set one override different subsets (the list
     * adapters, the detail and the live screens), so every callback defaults to doing nothing and
     * the player calls each of them at its event.
     */
    public interface StateChangeListener {
        /** Playback is starting (start, wifi play). */
        default void onPlayStarted() {}

        /**
         * Called right after onPlayStarted in startVideo and on the mobile-data play button.
         */
        default void onPlayStart() {}

        /**
         * Called from onStateError with the current screen mode.
         */
        default void onPlayError(int currentScreen) {}

        /** Full-screen auto completion: the player stays up and the listener decides what comes next. */
        default void onPlayCompleted() {}

        /**
         * Called after onPlayCompleted, only in full-screen auto completion.
         */
        default void onAutoPlayNext() {}

        /**
         * Called when MEDIA_INFO_BUFFERING_END arrives, after the spinner hides.
         */
        default void onBufferingEnd() {}

        /**
         * This and both onPlayComplete callbacks are called in that order from
         * onStateAutoComplete.
         */
        default void onAutoCompleteState(int currentScreen) {}

        default void onPlayComplete() {}

        default void onPlayComplete(int currentScreen) {}

        /**
         * Called with currentState from onStatePlaying and onStatePause.
         */
        default void onStateChanged(int state) {}

        default void onProgressChanged(int progress) {}

        /**
         * Called from onStatePause, after onStateChanged.
         */
        default void onVideoPause() {}

        /**
         * Called from onStatePlaying, after onStateChanged.
         */
        default void onVideoResume() {}
    }

    public interface OnStateChangeListener extends StateChangeListener {
    }

    /**
     * Set through setOnStateChangeListener like any StateChangeListener; the replay tap checks for
     * this subtype with instanceof.
     */
    public interface ResettableStateListener extends StateChangeListener {
        /** The replay button was tapped. */
        default void onReplayReset() {}
    }

    /**
     * Receives currentState on playing, pause and error. It is not copied to the full-screen
     * player.
     */
    public interface PlayerStateListener {
        void onStateChanged(int currentState);
    }

    public interface OnStateListener extends PlayerStateListener {
    }

    /**
     * onPlayEnter fires after every startVideo through this class, even when the base start threw;
     * onPlayLeave fires first in onCompletion.
     */
    public interface PlayChangeListener {
        /** Playback stopped (completion or reset). */
        void onPlayLeave();

        /** Playback started. */
        void onPlayEnter();

        /** Natural end of the video; the argument is the current screen (2 = full screen). */
        void onPlayEnd(int currentScreen);
    }

    /**
     * Play-time report at the end of a run: start position, end position (ms), seconds played,
     * video duration (ms).
     */
    public interface AutoPlayListener {
        /**
         * startPos is the saved progress read when the run or replay began, so playSeconds counts
         * only this run; the division truncates to whole seconds.
         */
        void onAutoPlayProgress(long startPos, long endPos, long playSeconds, long videoTotalTime);
    }

    public interface OnAutoPlayListener extends AutoPlayListener {
    }
}
