/*
 * Runs the main screen: four pages (home, video, hot topics, mine) behind a bottom tab bar, plus a
 * publish button. It reacts to presenter callbacks, EventBus and LiveEventBus messages, a bound
 * UpdateService and a message Handler. Tab taps go through onClick, which resets the tab views,
 * switches the NoScrollViewPager page and reports page events. Many event handlers simply post a
 * delayed performClick on a tab. Festival red-packet state is shared by showRedPacket, the Handler
 * countdown and three CallbackTimers that reload the packet from the presenter. Banners wait until
 * the version-update dialog is gone.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.event.LiveEventBus;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.chaychan.uikit.NoScrollViewPager;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.jaeger.statusbar.StatusBarUtil;
import com.socks.library.KLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.event.AppExitEvent;
import com.valvaza.news.event.FollowChannelEvent;
import com.valvaza.news.event.HideMineMessageEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.LogoutEvent;
import com.valvaza.news.event.NewsListLoadCompleteEvent;
import com.valvaza.news.event.RefreshCompletedEvent;
import com.valvaza.news.event4.ToggleHolder;
import com.valvaza.news.event4.ToggleState;
import com.valvaza.news.ui.adapter.FragmentTabAdapter;
import com.valvaza.news.readtrack.ExitEvent;
import com.valvaza.news.readtrack.NetworkChangeEvent;
import com.valvaza.news.readtrack.PageSwitchEvent;
import com.valvaza.news.readtrack.ScrollTopEvent;
import com.valvaza.news.readtrack.ThemeChangeEvent;
import com.valvaza.news.readtrack.UserInfoUpdateEvent;
import com.valvaza.news.mvp.main.presenter.MainPresenter;
import com.valvaza.news.detail.view.DetailView;
import com.valvaza.news.permission2.PermissionResultCallback;
import com.valvaza.news.hotevent.HotEventHost;
import com.valvaza.news.jpush.TagUtils;
import com.valvaza.news.life.event.SyncEvent;
import com.valvaza.news.life.event.UpdateEvent;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.FragmentBackHandler;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils;
import com.valvaza.news.mctdownload.service.DownloadImageConfigIntentService;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctmine.fragment.MineFragment;
import com.valvaza.news.mctmine.model.PushArticle;
import com.valvaza.news.mctmine.model.VersionBean;
import com.valvaza.news.mctmine.service.UpdateService;
import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctnews.bean.PermissionResult;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.detail.model.MainSmallEntrance;
import com.valvaza.news.mctnews.detail.model.WaterFestivalPacketBean;
import com.valvaza.news.mctnews.detail.widget.ArticlePushDialog;
import com.valvaza.news.mctnews.detail.widget.CallbackTimer;
import com.valvaza.news.mctnews.detail.widget.PrivacyDialog;
import com.valvaza.news.mctnews.detail.widget.WaterFestivalDialog;
import com.valvaza.news.mctnews.list.fragment.HomeFragment;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctnews.utils.MainHelper;
import com.valvaza.news.mctnews.utils.NewsTopCache;
import com.valvaza.news.mctnews.utils.PermissionHelper;
import com.valvaza.news.mctnews.utils.PushNotificationReporter;
import com.valvaza.news.mctnews.utils.ShowDialogHelper;
import com.valvaza.news.mctnews.utils.ShowPosition;
import com.valvaza.news.mctnews.utils.StartPageRouter;
import com.valvaza.news.mctnews.widget.EmergencyDialog;
import com.valvaza.news.mctpush.PushUtil;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.FirebaseHelper;
import com.valvaza.news.mctutils.FlavorUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.news.mctvideo.fragment.VideoFragment;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mvvm.common.behaviour.CheckPushActionValue;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;
import com.valvaza.news.mvvm.common.manager.ADManager;
import com.valvaza.news.mvvm.common.manager.ActivityTaskManager;
import com.valvaza.news.mvvm.common.util.NotificationCheckUtil;
import com.valvaza.news.mvvm.module.hottopics.HotTopicsFragment;
import com.valvaza.news.mvvm.module.notify.NotificationActivity;
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.news.video.event.MarkerEvent;
import com.valvaza.newslite.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 主页
 */
public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, DetailView,
        FileUtils2.ContentListener, TopSearchView.TopClickListener {

    @BindView(R.id.ll_main_tab)
    LinearLayout mLlTab;  // 底部导航栏

    @BindView(R.id.rlMainParent)
    RelativeLayout mRlMainParen;

    @BindView(R.id.rl_small_entrance)
    RelativeLayout mRlSmallEntrance;

    @BindView(R.id.iv_small_entrance)
    ImageView mIvSmallEntrance;

    @BindView(R.id.ibtn_close_small_entrance)
    ImageButton mIbtnCloseSmallEntrance;

    @BindView(R.id.iv_Home)
    ImageView mIvHome;

    @BindView(R.id.tv_home)
    TextView mTvHome;

    @BindView(R.id.iv_video)
    ImageView mIvVideo;

    @BindView(R.id.tv_video)
    TextView mTvVideo;

    @BindView(R.id.tv_life)
    TextView mTvLife;

    @BindView(R.id.tv_mine)
    TextView mTvMine;

    @BindView(R.id.iv_mine)
    ImageView mIvMine;

    @BindView(R.id.iv_life)
    ImageView mIvLife;

    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;

    @BindView(R.id.view_mask)
    View mViewMask;

    @BindView(R.id.cl_red_packet)
    ConstraintLayout mClRedPacket;

    @BindView(R.id.iv_little_red_packet)
    ImageView ivLittleRedPacket;
    @BindView(R.id.iv_packet_close)
    ImageView ivLittleRedPacketClose;
    @BindView(R.id.tv_red_packet_time)
    TextView tvRedPacketTime;
    @BindView(R.id.llHome)
    LinearLayout llHome;
    @BindView(R.id.llLife)
    LinearLayout llLife;
    @BindView(R.id.llVideo)
    LinearLayout llVideo;
    @BindView(R.id.rlHome)
    RelativeLayout rlHome;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    @BindView(R.id.rlLife)
    RelativeLayout rlLife;
    @BindView(R.id.rlDynamic)
    RelativeLayout rlDynamic;
    @BindView(R.id.rlMine)
    RelativeLayout rlMine;
    /**
     * Set when the bound UpdateService connects and cleared on disconnect; the version dialog's
     * button listeners call into it.
     */
    private UpdateService updateService;
    /**
     * Only one version dialog exists at a time: onNewVersion returns early while it is showing,
     * and isVersionDialogShowing gates the banner chain through it.
     */
    private VersionUpdateDialog versionDialog;
    /**
     * Static, so the pending back-press state is shared by every MainActivity instance and
     * survives recreation; MainHandler clears it on message 0.
     */
    private static boolean isExitPending = false;
    private MineFragment mineFragment;                  // 我的
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;
    private CallbackManager callbackManager;
    /**
     * Once true, a further home tap while page 0 is already shown triggers notifyFollowChannel.
     */
    private boolean hasVisitedHome = false;  // 是否访问过首页(点击底部的首页)
    /**
     * Carries message 0 (clears the exit flag), 1001 (one countdown tick) and 1002 (location
     * follow-up); onDestroy drops all of its pending messages.
     */
    private MainHandler handler = new MainHandler(this);
    private QBadgeView videoBadge; // 视频标签显示小红点
    private QBadgeView mineBadge;      // 我的标签显示小红点
    private VersionBean versionBean;
    private QBadgeView homeBadge; // 首页标签显示小红点
    /**
     * Tracks whether homeBadge is on screen; onNewsListLoadCompleteEvent skips the refresh-tip
     * load while it is true.
     */
    private boolean homeBadgeShown;
    /**
     * Set when a pull-to-refresh finishes and cleared by setCommentCount; while it is set,
     * showHomeBadgeIfNeeded does nothing.
     */
    private boolean refreshCompleted = false;
    /**
     * Starts true and is set back to true on logout; once onNewsListLoadCompleteEvent clears it,
     * every onResume also loads the refresh-tip count.
     */
    private boolean needLifeRefresh = true;
    private ShowDialogHelper showDialogHelper; // 任务banner弹窗助手, 此处用于控制版本更新弹窗完成之前不弹出banner
    /**
     * Read from the "lc" intent extra in initView; -1 means a normal launch, any other value opens
     * the mine tab and lets showGuideIfNeeded request banners.
     */
    private int launchCode;
    /**
     * Keeps its previous text when the language type is not 1, 2 or 3.
     */
    private String emergencyMessage = "";
    private String redPacketUrl = "";
    /**
     * Tab to restore after a locale change, using the pager order 0 home to 3 mine; -1 means use
     * the default tab.
     */
    private int pendingTabIndex = -1;
    /**
     * startTimer comes from showLoading and refreshTimer from showRetry; cancelCountdowns cancels
     * all three timers.
     */
    private CallbackTimer<Boolean> startTimer;
    private CallbackTimer<Boolean> refreshTimer;
    private CallbackTimer<Integer> cancelTimer;
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean redPacketShowing;
    /**
     * Seconds left before the packet starts; updateRedPacketCountdown decrements it once for each
     * 1001 tick.
     */
    private long redPacketCountdown;
    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat is not thread-safe; Locale.US
     * fixes the digit style whatever the device language is.
     */
    private static ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm:ss", Locale.US);
        }
    };
    @BindView(R.id.tvMakeMoney)
    TextView tvMakeMoney;
    /**
     * Lets the first home-tab click skip loadMessageCount, because onResume loads the count
     * anyway.
     */
    private boolean firstHomeClick = true;

    /**
     * Latched true the first time the label is shown and never reset.
     */
    boolean makeMoneyShown = false;

    /**
     * Tags "204" and "205" are refreshed through LiveEventBus; every other channel tag goes to
     * EventBus as a FollowChannelEvent. Tag must not be null.
     */
    private void notifyFollowChannel(String tag) {
        if (!tag.equals("204") && !tag.equals("205")) {
            EventBus.getDefault().post(new FollowChannelEvent(tag));
        } else {
            LiveEventBus.post2("refresh_follow_channel", Boolean.TRUE);
        }
    }

    /**
     * Showing happens only once: after a hide, a later show request does nothing because
     * makeMoneyShown stays true, while hiding always applies. Example: show, then hide on entering
     * the mine tab, then show again, and the label stays GONE.
     */
    public void setMakeMoneyVisible(boolean show) {
        if (show) {
            if (!makeMoneyShown) {
                tvMakeMoney.setVisibility(View.VISIBLE);
                makeMoneyShown = true;
            }
        } else {
            tvMakeMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Sets the update listener as soon as the service binds from initView. The listener builds the
     * version dialog and, when the check ends with no dialog on screen, lets the banner chain run.
     */
    private ServiceConnection updateConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            updateService = ((UpdateService.UpdateBinder) iBinder).getService();
            updateService.setListener(new UpdateService.UpdateListener() {
                @Override
                public void onNewVersion(VersionBean bean) {
                    // A second new-version callback while the dialog is up is ignored, so the
                    // first bean and dialog stay in place.
                    if (versionDialog != null && versionDialog.isShowing()) return;
                    versionBean = bean;
                    versionDialog = new VersionUpdateDialog(MainActivity.this);
                    versionDialog.setContent(versionBean.getDescription());
                    // isIs_enable marks a forced update. The dialog is made forced, it is shown
                    // without the daily limit, and confirm leaves it open.
                    if (versionBean.isIs_enable()) {
                        versionDialog.setForceUpdate();
                    }

                    versionDialog.setUpdateListener(new VersionUpdateDialog.UpdateListener() {
                        @Override
                        public void onConfirmClick() {
                            // Store builds hand the update to the Play Store app by package name.
                            // Other builds download through the service once the storage
                            // permission is granted.
                            if (FlavorUtils.isValvazaChannel(MainActivity.this)) {
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setPackage("com.android.vending");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    AppUtils.showToastText(AppUtils.getString2(R.string.no_app_market));
                                }
                                // A forced update keeps the dialog up after confirm; an optional
                                // update dismisses it.
                                if (!versionBean.isIs_enable()) {
                                    versionDialog.dismiss();
                                }
                            } else {
                                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                                    @Override
                                    public void onWarnPermissionsCleared() {
                                        updateService.startDownload(versionBean);
                                        if (!versionBean.isIs_enable()) {
                                            versionDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onWarnPermissionsLoaded(List<String> loadingPermissions) {
                                        AppUtils.showToastText(getString(R.string.update_need_permission));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCloseClick() {
                            // Close and cancel both stamp autoUpdateTime, which starts the one-day
                            // quiet period checked below, and then let the banner chain continue.
                            updateService.saveAutoUpdateTime();
                            onUpdateDialogClosed();
                        }
                    });
                    versionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            updateService.saveAutoUpdateTime();
                            onUpdateDialogClosed();
                        }
                    });
                    if (versionBean.isIs_enable()) {
                        versionDialog.show();
                    } else {
                        // After a close, an optional update shows at most once per 24 hours
                        // (24*60*60*1000 = 86,400,000 ms). Example: closed at T, a check at T+10 h
                        // skips the dialog and one at T+25 h shows it. A stored value of 0 or less
                        // means it was never closed, so the dialog shows.
                        long time = PreferenceUtils.getUserLong(MainActivity.this, "autoUpdateTime");
                        if (time > 0) {
                            if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                                versionDialog.show();
                            }
                        } else {
                            versionDialog.show();
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // Called when the check ends; banners may be requested only if no version
                    // dialog has taken the screen.
                    if (!isVersionDialogShowing()) {
                        showNextDialog();
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.showToastText(error);
                }
            });
            updateService.cancelDownload();

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            updateService = null;
        }
    };

    /**
     * Gate for the banner chain. Nothing happens while the version dialog shows or when a tab
     * other than home is selected. ShowDialogHelper then reports back through onNoBanner or
     * onBannerShown, and both load the festival packet.
     */
    public void showNextDialog() {
        if (isVersionDialogShowing()) {
            return;
        }
        if (isHomeSelected()) {
            showDialogHelper.requestBanners();
        }
    }

    public void onUpdateDialogClosed() {
        showNextDialog();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    protected void initBeforeSetContentView() {
        super.initBeforeSetContentView();
        // Registered before the content view is set, so the observer exists from the start. The
        // returned Disposable goes into disposables, which onDestroy clears.
        LiveEventBus.getLiveData("click_ad_jump_publish_video_or_short_video", false).observe(this, isShortVideo -> {
            Disposable disposable = PublishVideoListActivity.Companion.start(this, (Boolean) isShortVideo, null);
            if (disposable != null) {
                disposables.add(disposable);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Handles a push click carried in the launch intent's "key_bundle" extra.
        FirebaseHelper.handlePushClick(MainActivity.this, getIntent().getBundleExtra("key_bundle"));
        // Push setup depends on the phone type: connectHMS plus a token for "HUAWEI", a topic and
        // a version tag for "other". Topics are then initialised again for every type.
        if (PushUtil.getPhoneType(this).equals("HUAWEI")) {
            PushUtil.connectHMS(this);
            PushUtil.getHMSToken();
        } else if (PushUtil.getPhoneType(this).equals("other")) {
            PushUtil.initTopicByPhoneType(this);
            TagUtils.setVersionTag(getApplicationContext(), AppUtils.getVersionName(getApplicationContext()));
        }
        PushUtil.initTopicByPhoneType(this);
        PushNotificationReporter.reportPushRegistration(this);
        FacebookSdk.setAutoLogAppEventsEnabled(false);

        // Starts the image-config download service 5000 ms later, keeping it off the startup path;
        // a failure to start is logged, not thrown.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(MainActivity.this, DownloadImageConfigIntentService.class);
                    startService(intent);  // 异步通过service去获取配置列表
                } catch (Exception e) {
                    KLog.e(e);
                }
            }
        }, 5000);

        FileUtils2.loadContentAsync(this, this);
        presenter.loadLiveStatus();
        // The preference defaults to true, so firstLoad is false on the very first launch and the
        // else branch writes false; from the next launch on, firstLoad is true. Example: on a
        // second launch with notifications off and the 4-day limit passed, a push article is
        // loaded; if either condition fails, the flag is rewritten as false and nothing loads.
        boolean firstLoad = !PreferenceUtils.getUserBoolean(this,
                "first_init_for_push_article", true);
        boolean manualClose = !NotificationCheckUtil.INSTANCE.isNotificationEnabled(this);
        boolean over4DaysLimit = NotificationCheckUtil.INSTANCE.isOver4DaysLimit(this);
        if (firstLoad && manualClose && over4DaysLimit) {
            presenter.loadPushArticle();
        } else {
            PreferenceUtils.putUserBoolean(this, "first_init_for_push_article", false);
        }
        // Posted so that it runs after initView has selected the default tab.
        if (getIntent() != null && getIntent().getBooleanExtra("go_hot_topic_tab", false)) {
            if (mVpContent != null) {
                mVpContent.post(() -> rlLife.performClick());
            }
        }
    }

    @Override
    public void initView() {
        setStatusTranslucent();
        WebViewUtil.initCacheTimestamp(this, System.currentTimeMillis());
        WebViewUtil.clearWebCacheIfExpired(this);
        PreferenceUtils.getNoClearBoolean(this, "first_show_privacy", true);
        // Must run before the tab clicks below, because onClick reads fragments and switches the
        // adapter-backed pager.
        setupFragments();

        rlHome.setOnClickListener(this);
        rlVideo.setOnClickListener(this);
        rlLife.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        rlDynamic.setOnClickListener(this);
        // SingleClickListener filters repeated taps. A tap logs the behaviour, reloads the packet
        // and opens redPacketUrl.
        mClRedPacket.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BehaviourManager.getInstance().getMineBehaviour().initData(1, "", "抢按钮倒计时");
                BehaviourManager.getInstance().getMineBehaviour().postBehaviour(MainActivity.this);
                presenter.loadFestivalPacket(false, true);
                LifeItemActivity.start2(MainActivity.this, redPacketUrl);
            }
        });
        // Does not hide any view itself; it only passes the false showing state to
        // presenter.updateFestival.
        ivLittleRedPacketClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketShowing = false;
                presenter.updateFestival(redPacketShowing);
            }
        });
        // Example: with "lc" absent the value is -1, so home is selected (or hot topics when the
        // news model is hidden) and the tips flag is reset. Any other value opens mine, and the
        // extra is overwritten with -1 so later reads of this intent see a normal launch.
        launchCode = getIntent().getIntExtra("lc", -1);
        if (launchCode == -1) {
            if (FlavorUtils.isNewsModelShown(this)) {
                rlHome.performClick();
            } else {
                rlLife.performClick();
            }
            PreferenceUtils.putNoClearBoolean(this, "isAlreadyTipsOneTime", false);
        } else {
            getIntent().putExtra("lc", -1);
            rlMine.performClick();
        }
        // The earn-money label gets a 2 dp right margin when the home tab is visible and 26 dp
        // when it is hidden; requestLayout applies the change.
        if (llHome.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams)tvMakeMoney.getLayoutParams()).rightMargin = AppUtils.dpToPx(2);
        } else {
            ((RelativeLayout.LayoutParams)tvMakeMoney.getLayoutParams()).rightMargin = AppUtils.dpToPx(26);
        }
        llHome.requestLayout();

        // Binding leads to updateConnection, which drives the version check; onDestroy unbinds.
        bindService(new Intent(this, UpdateService.class), updateConnection, Context.BIND_AUTO_CREATE);
        DownloadImageConfigUtils.chageConfigAppIcon(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        tvRedPacketTime.setTypeface(null);
        // Language type 1 gets the white title colour for the countdown text; every other type
        // gets the default festival colour.
        if (LanguageUtils.getLanguageType() == 1) {
            tvRedPacketTime.setTextColor(AppUtils.getColor2(R.color.water_festival_title_white));
        } else {
            tvRedPacketTime.setTextColor(AppUtils.getColor2(R.color.water_festival_title));
        }
        getLifecycle().addObserver(new MainHelper(this));
        // Created after the initial tab click above, which does not use it.
        showDialogHelper = new ShowDialogHelper(this, this, ShowPosition.NEWS);
        showDialogHelper.setOnShowDialogNextListener(new ShowDialogHelper.ShowDialogListener() {
            @Override
            public void onNoBanner() {
                presenter.loadFestivalPacket(true, false);
            }

            @Override
            public void onBannerShown() {
                presenter.loadFestivalPacket(true, true);
            }
        });
        presenter.loadMainEntrance();
        // Sets the third tab to the hot-topic icon and label.
        resetLifeTab();
    }

    /**
     * Fetches the entrance image only when the entrance is enabled and the red-packet container is
     * GONE; the callback then sizes the image and shows the entrance.
     */
    @Override
    public void showSmallEntrance(MainSmallEntrance entrance) {
        if (entrance.isShow() && mClRedPacket.getVisibility() == View.GONE) {
            ImageLoadUtils.downloadBitmap(this, entrance.getImage(), new SmallEntranceImageCallback(this, entrance));
        }
    }

    /**
     * Two display modes. With needShowBanner the label reads the red_packet_get_now text at once;
     * otherwise it counts down. Example: startTime 1,000,060,000 and currentTime 1,000,000,000
     * give 60,000 ms, so redPacketCountdown = 60; the first update decrements it to 59 and shows
     * 00:00:59.
     */
    private void showRedPacket(WaterFestivalPacketBean packetBean, boolean needShowBanner) {
        ivLittleRedPacket.setImageResource(R.mipmap.water_festival_little_packet);
        if (needShowBanner) {
            String target = getString(R.string.red_packet_get_now);
            tvRedPacketTime.setText(target);
            redPacketShowing = true;
            presenter.updateFestival(true);
        } else {
            long startTime = packetBean.getStartTime();
            long now = packetBean.getCurrentTime();
            long countdown = startTime - now;
            redPacketShowing = true;
            redPacketCountdown = countdown / 1000;
            presenter.updateFestival(true);
            updateRedPacketCountdown();
        }
    }

    @Override
    public void showWaterFestivalPacket(WaterFestivalPacketBean packetBean, boolean needShowBanner, boolean inFestivalTime, boolean firstShowDaily) {
        // The packet URL is kept for the container's click even when no dialog shows.
        if (packetBean != null && packetBean.getUrl() != null) {
            redPacketUrl = packetBean.getUrl();
        }
        long lastShowDay = PreferenceUtils.getUserLong(this, "water_festival_show_day");
        // The full festival dialog shows once per calendar day during the festival. lastShowDay is
        // the server time saved when the dialog last showed, and isSameDay blocks a repeat.
        // Declining falls back to the small packet in the caller's banner mode; outside this case
        // the packet counts down.
        if (inFestivalTime && firstShowDaily && !TimeUtils.isSameDay(packetBean.getCurrentTime(), lastShowDay)) {
            WaterFestivalDialog dialog = new WaterFestivalDialog(this);
            dialog.setListener(new WaterFestivalDialog.WaterFestivalListener() {
                @Override
                public void onAccept() {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "", "红包雨参加");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(MainActivity.this);

                    presenter.loadFestivalPacket(false, true);
                    LifeItemActivity.start2(MainActivity.this, packetBean.getUrl());
                }

                @Override
                public void onDecline() {
                    showRedPacket(packetBean, needShowBanner);
                }
            });
            dialog.showDialog();
            PreferenceUtils.putUserLong(this, "water_festival_show_day", packetBean.getCurrentTime());
        } else {
            showRedPacket(packetBean, false);
        }
    }

    private void resetLifeTab() {
        mIvLife.setImageResource(R.drawable.btn_tab_hot_topic);
        mTvLife.setText(R.string.tab_hot);
    }

    /**
     * Hides the red-packet views and restarts the refresh timer through showRetry.
     */
    @Override
    public void hideErrorView() {
        hideLoading();
        showRetry();
    }

    /**
     * Presenter callback that hides the red-packet container and its image.
     */
    @Override
    public void hideLoading() {
        if (mClRedPacket.getVisibility() != View.GONE) {
            mClRedPacket.setVisibility(View.GONE);
            ivLittleRedPacket.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new startTimer, built with 20500 and 1000, on each call; its callback reloads the
     * festival packet, and cancelCountdowns cancels it.
     */
    @Override
    public void showLoading() {
        startTimer = new CallbackTimer<Boolean>(null, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                presenter.loadFestivalPacket(false, true);
            }
        }, 20500, 1000);
        startTimer.start();
    }

    /**
     * Shows the red-packet container and its image when they are not already visible.
     */
    @Override
    public void showEmpty() {
        if (mClRedPacket.getVisibility() != View.VISIBLE) {
            mClRedPacket.setVisibility(View.VISIBLE);
            ivLittleRedPacket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Presenter callback that puts the dot badge on the video tab.
     */
    @Override
    public void showError() {
        showVideoBadge();
    }

    /**
     * The badge is built once and kept. Nothing happens while the video tab is hidden, and the
     * single-space text shows the badge without a number.
     */
    private void showVideoBadge() {
        if (llVideo.getVisibility() == View.VISIBLE) {
            if (videoBadge == null) {
                videoBadge = new QBadgeView(AppUtils.getAppContext());
                videoBadge.bindTarget(rlVideo)
                        .setBadgeGravity(Gravity.START | Gravity.TOP)
                        .setBadgeTextSize(4, true)
                        .setBadgeTextColor(Color.WHITE)
                        .setBadgeBackgroundColor(Color.RED)
                        .setGravityOffset(45, 1, true);
                videoBadge.setBadgeText(" ");
            }
            videoBadge.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One tick, driven by handler message 1001. It decrements first. At 0 or below it shows the
     * red_packet_get_now text and schedules no further tick; otherwise it formats the remaining
     * seconds and schedules the next tick 1000 ms later. Subtracting the raw zone offset cancels
     * the shift that the format applies in the default zone, so 3,661 s reads 01:01:01.
     */
    private void updateRedPacketCountdown() {
        redPacketCountdown--;
        String showTime = "";
        if (redPacketCountdown <= 0) {
            showTime = getString(R.string.red_packet_get_now);
            tvRedPacketTime.setText(showTime);
        } else {
            if (timeFormat.get() != null) {
                long currentTime = new Date(redPacketCountdown * 1000 - TimeZone.getDefault().getRawOffset()).getTime();
                showTime = timeFormat.get().format(currentTime);
            }
            tvRedPacketTime.setText(showTime);
            // Any pending tick is removed first, so repeated calls from showRedPacket do not run
            // two countdowns at once.
            if (handler.hasMessages(1001)) {
                handler.removeMessages(1001);
            }
            handler.sendEmptyMessageDelayed(1001, 1000);
        }
    }

    /**
     * Night-mode changes are applied here, before the activity is set up, and the application is
     * marked as having an active session.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        if (PreferenceUtils.isNightModeChanged(this)) {
            AppInitializer.prepareActivity(this);   //使日夜间模式生效
        }
        ValvazaApplication.Companion.getInstance().setSessionActive(true);
    }

    /**
     * A new count clears refreshCompleted so the badge can appear again. The badge is then hidden
     * unless the home fragment's current channel is a home channel. fragments.get(0) must be the
     * HomeFragment built in setupFragments.
     */
    @Override
    public void setCommentCount(int count) { // 消息count
        refreshCompleted = false;
        showHomeBadge(count);
        if (!ChannelUtils.isHomeChannelCode(((HomeFragment) fragments.get(0)).getCurrentChannelTag())) {
            hideHomeBadge();
        }
    }

    /**
     * Stamps the open time, then shows the pushed article, or a default dialog when the article is
     * null.
     */
    @Override
    public void showPushArticle(PushArticle article) {
        PreferenceUtils.putNoClearLong(this, "notification_open_time_stamp", System.currentTimeMillis());
        if (article != null) {
            ArticlePushDialog.newInstance(article).show(getSupportFragmentManager());
        } else {
            new ArticlePushDialog().show(getSupportFragmentManager());
        }
    }

    public void updateFestivalDialogState() {
        showDialogHelper.cancel();
    }

    /**
     * Page order is fixed at home 0, video 1, hot topics 2 and mine 3, and onClick, onResume and
     * setCommentCount rely on these indices. The home and video fragments are added even when
     * their tabs are hidden, so the indices never shift.
     */
    private void setupFragments() {
        fragments = new ArrayList<>();
        llHome.setVisibility(View.GONE);
        llVideo.setVisibility(View.GONE);
        if (FlavorUtils.isNewsModelShown(this)) {
            llHome.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.VISIBLE);
        }
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setGuideCallback(new HomeFragment.GuideCallback() {
            @Override
            public void onDynamicGuide(int guideResult) {
                // Places the publish guide just above the bottom bar, centred horizontally, using
                // the bar height from its last measure pass.
                RelativeLayout mainParent = findViewById(R.id.rlMainParent);
                LinearLayout navigation = findViewById(R.id.ll_main_tab);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, navigation.getMeasuredHeight());
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                GuidePopManager.getInstance().showGuidePop(MainActivity.this, mainParent, params,
                        1006, AppUtils.getString2(R.string.main_release_guide),
                        guideResult, false);
                GuidePopManager.getInstance().markGuideShown(MainActivity.this, guideResult, true,
                        "guide_pop_news_list");
            }

            @Override
            public void onLifeGuide(int guideResult) {
                RelativeLayout mainParent = findViewById(R.id.rlMainParent);
                LinearLayout navigation = MainActivity.this.findViewById(R.id.ll_main_tab);
                // Horizontal centre of the life tab measured from the screen's right edge, minus
                // 12 dp. Example: screen 1080 px, llLife left 540 and right 810, 12 dp = 36 px
                // gives 1080 - 810 + 135 - 36 = 369 px of right margin.
                int lifePosition = AppUtils.getScreenWidth() - llLife.getRight() + (llLife.getRight() - llLife.getLeft()) / 2 - AppUtils.dpToPx(12);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, lifePosition, navigation.getMeasuredHeight() - AppUtils.dpToPx(7));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                GuidePopManager.getInstance().showGuidePop(MainActivity.this, mainParent, params,
                        1004, AppUtils.getString2(R.string.topic_guide),
                        guideResult, false);
                GuidePopManager.getInstance().markGuideShown(MainActivity.this, guideResult, true,
                        "guide_pop_news_list");
            }
        });
        fragments.add(homeFragment);
        VideoFragment videoFragment = new VideoFragment();
        fragments.add(videoFragment);
        addHotTopicFragment();
        mineFragment = new MineFragment();
        fragments.add(mineFragment);
        pagerAdapter = new FragmentTabAdapter(fragments, getSupportFragmentManager());
        mVpContent.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // recreate fragments.
        mVpContent.setOffscreenPageLimit(fragments.size());
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment instanceof FragmentBackHandler) {
                    ((FragmentBackHandler) fragment).setFragmentStatusBarColor();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // These observers are bound to this activity's lifecycle, and their clicks are posted to
        // the pager's queue instead of running inline.
        LiveEventBus.getLiveData("go_my_tab", false).observe(this, aBoolean -> {
            if (mVpContent != null) {
                mVpContent.post(() -> rlMine.performClick());
            }
        });

        LiveEventBus.getLiveData("go_hot_topic_tab", false).observe(this, aBoolean -> {
            if (mVpContent != null) {
                mVpContent.post(() -> rlLife.performClick());
            }
        });
        // MobileAds is initialised only from ADManager's validity callback.
        ADManager.INSTANCE.checkAdValid(() -> {
            MobileAds.initialize(MainActivity.this, new MainAdInitListener(MainActivity.this));
            return null;
        });

        // A pending deep link is opened when this event arrives, and also right away when the
        // application's tracking flag is already set.
        LiveEventBus.getLiveData("appflyer_navigation", false).observe(this, aBoolean -> {
            openNavigationUrl();
        });
        if (ValvazaApplication.Companion.getInstance().getTracking()) {
            openNavigationUrl();
        }
        // Reports the notification state as CheckPushActionValue 3 when notifications are enabled
        // and 2 when they are not; onActivityResult sends the same report for request 4098.
        if (PermissionHelper.Companion.isNotificationEnabled(this)) {
            ClickActionBehaviour.postBehaviour(this, "checkPush", new CheckPushActionValue(3));
        } else {
            ClickActionBehaviour.postBehaviour(this, "checkPush", new CheckPushActionValue(2));
        }
    }

    private void addHotTopicFragment() {
        fragments.add(new HotTopicsFragment());
    }

    /**
     * Returns true only when the current page is an attached FragmentBackHandler that consumed the
     * press. An empty list, an index past its end, or any exception counts as not handled, and the
     * exception is logged.
     */
    private boolean handleFragmentBackPressed() {
        boolean isBackHandled = false;
        try {
            if (fragments == null || fragments.size() <= 0 || fragments.size() <= mVpContent.getCurrentItem()) {
                return isBackHandled;
            }
            Fragment currentFragment = fragments.get(mVpContent.getCurrentItem());
            if (currentFragment != null && currentFragment.isAdded() && currentFragment instanceof FragmentBackHandler) {
                isBackHandled = ((FragmentBackHandler) currentFragment).onBackPressedHandle();   //判断所有的Fragment是否都未处理back事件，如未处理，则Activity处理。
            }
        } catch (Exception e) {
            EventLogger.INSTANCE.log(ActionEvent.INSTANCE.logEventFailed("isTabFragmentHandleBackPressed", System.currentTimeMillis()));
        }
        return isBackHandled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The order matters: an open release popup is closed first, then the current page may consume
     * the press, and only after that does the exit logic run.
     */
    @Override
    public void onBackPressed() {
        if (ReleasePopupWindow.getInstance().isPopupShowing()) {
            ReleasePopupWindow.getInstance().close();
        } else if (handleFragmentBackPressed()) {
        } else {
            handleExitPress();
        }
    }

    /**
     * Exits on a double press. A press that the video player consumes ends here. The first
     * remaining press sets isExitPending, shows a toast and posts message 0 for 2000 ms later,
     * which clears the flag; a second press before then posts AppExitEvent, logs the quit and
     * finishes. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only toast
     * again.
     */
    private void handleExitPress() {
        if (JZVideoPlayer.backPress()) {
            return;
        }

        if (!isExitPending) {
            isExitPending = true;
            AppUtils.showToastText(AppUtils.getString2(R.string.exit_app));
            handler.sendEmptyMessageDelayed(0, 2000);
        } else if (isExitPending) {
            isExitPending = false;
            EventBus.getDefault().post(new AppExitEvent());
            EventLogger.INSTANCE.log(ActionEvent.INSTANCE.quitApp(System.currentTimeMillis()));
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        JZVideoPlayer.releaseAllVideos();
        // Every tap stops videos. The publish button leaves the current tab selected because it
        // only opens a popup.
        if (v.getId() != R.id.rlDynamic) {
            rlHome.setSelected(false);
            rlVideo.setSelected(false);
            rlLife.setSelected(false);
            rlMine.setSelected(false);
        }
        if (ReleasePopupWindow.getInstance().isPopupShowing()) {
            ReleasePopupWindow.getInstance().close();
        }
        // Guide popups are removed for every target except home.
        if (v.getId() != R.id.rlHome) {
            GuidePopManager.getInstance().removeGuidePop(mRlMainParen);
        }
        String tagName = "";
        switch (v.getId()) {
            case R.id.rlHome:
                updateTabIcons(false);
                // Tapping home again while page 0 is already up, after a first visit, refreshes
                // the current channel through notifyFollowChannel.
                if (mVpContent.getCurrentItem() == 0 && hasVisitedHome) {
                    notifyFollowChannel(((HomeFragment) fragments.get(0)).getCurrentChannelTag());
                }
                rlHome.setSelected(true);
                // The home page switch is posted; the other tabs switch immediately.
                mVpContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVpContent != null) {
                            mVpContent.setCurrentItem(0, false);
                        }
                    }
                });
                hasVisitedHome = true;
                // footer_news tabs
                PageEventLogger.logPageEvent(this, "btn_footer_news");
                presenter.updateFestival(redPacketShowing);
                // The first home click skips loadMessageCount. On a normal launch that click comes
                // from initView, before onResume loads the count.
                if (firstHomeClick) {
                    firstHomeClick = false;
                } else {
                    presenter.loadMessageCount();
                }
                tagName = "资讯";
                break;
            case R.id.rlDynamic:
                // Opens the release popup with code 4097, the same request code that
                // onRequestPermissionsResult handles.
                ReleasePopupWindow.getInstance().startReleaseByType(this, 100, rlDynamic, 4097);
                BehaviourManager.getInstance().getClickActionBehaviour().initData("clickPost", new ActionValueEntity(1,"",""), "").postBehaviour(this);
                // home_publish
                PageEventLogger.logPageEvent(this, "btn_home_publish");
                GuidePopManager.getInstance().markGuideShown(this, R.id.rlDynamic, false, "guide_pop_news_list");
                presenter.loadMessageCount();
                break;
            case R.id.rlLife:
                updateTabIcons(false);
                // Tapping hot topics while already on page 2 posts UpdateEvent and a
                // click_life_tab message; arriving from another page posts SyncEvent instead.
                if (mVpContent.getCurrentItem() == 2) {
                    UpdateEvent.post();
                    LiveEventBus.post2("click_life_tab", "");
                } else {
                    SyncEvent.post();
                }
                rlLife.setSelected(true);
                mVpContent.setCurrentItem(2, false);
                PageEventLogger.logPageEvent(this, "btn_footer_home");
                presenter.updateFestival(redPacketShowing);
                presenter.loadMessageCount();
                GuidePopManager.getInstance().markGuideShown(this, R.id.rlLife, false, "guide_pop_news_list");
                tagName = "生活";
                break;
            case R.id.rlVideo:
                updateTabIcons(false);
                // Tapping video while already on page 1 posts MarkerEvent and a click_video_tab
                // message.
                if (mVpContent.getCurrentItem() == 1) {
                    EventBus.getDefault().post(new MarkerEvent());
                    LiveEventBus.post2("click_video_tab", "");
                }
                rlVideo.setSelected(true);
                mVpContent.setCurrentItem(1, false);
                PageEventLogger.logPageEvent(this, "btn_footer_video");
                presenter.updateFestival(redPacketShowing);
                hideVideoBadge();
                presenter.loadMessageCount();
                tagName = "视频";
                break;
            case R.id.rlMine:
                updateTabIcons(false);
                rlMine.setSelected(true);
                mVpContent.setCurrentItem(3, false);
                PageEventLogger.logPageEvent(this, "btn_footer_me");
                // Opening the mine tab hides the earn-money label for good, because makeMoneyShown
                // stays true.
                if (tvMakeMoney.getVisibility() == View.VISIBLE) {
                    setMakeMoneyVisible(false);
                }
                presenter.updateFestival(redPacketShowing);
                tagName = "我的";
                break;
        }
        //pv端点位接口
        BehaviourManager.getInstance().getMainBehaviour().initData(1, "0", tagName);
        BehaviourManager.getInstance().getMainBehaviour().postBehaviour(this);
    }


    private void hideVideoBadge() {
        if (videoBadge != null && videoBadge.getVisibility() == View.VISIBLE) {
            videoBadge.hide(false);
        }
    }

    /**
     * true picks the _dn icons and white text for all four tabs; false picks the standard
     * drawables and the bottom-text colour.
     */
    private void updateTabIcons(boolean homeSelected) {
        if (homeSelected) {
            mIvHome.setImageResource(R.drawable.ic_home_dn);
            mIvVideo.setImageResource(R.drawable.ic_video_dn);
            mIvLife.setImageResource(R.drawable.ic_topic_dn);
            mIvMine.setImageResource(R.drawable.ic_mine_dn);
            mTvHome.setTextColor(getResources().getColor(com.chaychan.uikit.R.color.white));
            mTvVideo.setTextColor(getResources().getColor(com.chaychan.uikit.R.color.white));
            mTvMine.setTextColor(getResources().getColor(com.chaychan.uikit.R.color.white));
            mTvLife.setTextColor(getResources().getColor(com.chaychan.uikit.R.color.white));
        } else {
            mIvHome.setImageResource(R.drawable.btn_tab_home);
            mIvVideo.setImageResource(R.drawable.btn_tab_video);
            mIvLife.setImageResource(R.drawable.btn_tab_hot_topic);
            mIvMine.setImageResource(R.drawable.btn_tab_me);
            mTvVideo.setTextColor(getResources().getColor(R.color.color_main_bottom_text));
            mTvMine.setTextColor(getResources().getColor(R.color.color_main_bottom_text));
            mTvLife.setTextColor(getResources().getColor(R.color.color_main_bottom_text));
            mTvHome.setTextColor(getResources().getColor(R.color.color_main_bottom_text));
        }
    }

    /**
     * Opens the notification list with a right-to-left slide.
     */
    private void openNotificationPage() {
        NotificationActivity.Companion.start(this, true);
        overridePendingTransition(R.anim.activity_in_right_2_left, R.anim.activity_out_right_2_left);
    }

    /**
     * Uses the application's pending token once: it is routed as a deep link and then cleared, so
     * a second call does nothing.
     */
    private void openNavigationUrl() {
        if (!TextUtils.isEmpty(ValvazaApplication.Companion.getInstance().getPendingToken())) {
            StartPageRouter.handleDeepLink(MainActivity.this, Uri.parse(ValvazaApplication.Companion.getInstance().getPendingToken()));
            ValvazaApplication.Companion.getInstance().clearPendingToken();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // registerEventBus is called on every start; its counterpart is in onDestroy.
        registerEventBus(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the floating player state, then releases all videos when the screen leaves the
        // foreground.
        NewsVideoJZVideoPlayer.syncFloorState();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusTranslucent();
        // The start page and the push page are opened here with true; the RefreshEvent handlers
        // make the same calls with false.
        StartPageRouter.openStartPage(this, true);
        PushUtil.startPushPage(this, true);

        // Handles the push click when the current intent carries one of the app's own messages.
        if (FirebaseHelper.isOwnAppMessage(getIntent())) {
            FirebaseHelper.handlePushClick(MainActivity.this, getIntent().getExtras());
        }
        // needLifeRefresh being false means a news-list load already asked for the refresh tip, so
        // each resume keeps it current.
        if (!needLifeRefresh) {
            presenter.loadRefreshTipCount();
        }
        presenter.loadMessageCount();
        // Uses up the flag set by onLocaleChangeReceiver. The flag is reset first, then a tab
        // click is posted to restore a tab. pendingTabIndex picks the tab; -1 falls back to home,
        // or to hot topics when the news model is hidden.
        if (PreferenceUtils.getUserBoolean(this, "LocaleChangedTAG", false)) {
            PreferenceUtils.putUserBoolean(MainActivity.this, "LocaleChangedTAG", false);
            if (FlavorUtils.isNewsModelShown(this)) {
                rlHome.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingTabIndex != -1) {
                            switch (pendingTabIndex) {
                                case 0:
                                    rlHome.performClick();
                                    break;
                                case 1:
                                    rlVideo.performClick();
                                    break;
                                case 2:
                                    rlLife.performClick();
                                    break;
                                case 3:
                                    rlMine.performClick();
                                    break;
                            }
                        } else {
                            rlHome.performClick();
                        }
                    }
                });
            } else {
                rlLife.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingTabIndex != -1) {
                            switch (pendingTabIndex) {
                                case 0:
                                    rlHome.performClick();
                                    break;
                                case 1:
                                    rlVideo.performClick();
                                    break;
                                case 2:
                                    rlLife.performClick();
                                    break;
                                case 3:
                                    rlMine.performClick();
                                    break;
                            }
                        } else {
                            rlLife.performClick();
                        }
                    }
                });
            }
        }
        // Reapplied after setStatusTranslucent, so the current page's colour is the last one set.
        if (pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment() instanceof FragmentBackHandler) {
            ((FragmentBackHandler) pagerAdapter.getCurrentFragment()).setFragmentStatusBarColor();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guide popups are removed whenever the activity stops.
        GuidePopManager.getInstance().removeGuidePop(mRlMainParen);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AppInitializer.prepareActivity(this);
        // Portrait is forced unless a player exists whose currentScreen is 2; with no player it is
        // always forced.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen != 2) {
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The status bar is made translucent first, then the current page's colour is applied over
        // it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        if (pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment() instanceof FragmentBackHandler) {
            ((FragmentBackHandler) pagerAdapter.getCurrentFragment()).setFragmentStatusBarColor();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Dropping all handler messages stops the countdown ticks and any delayed 1002 message
        // from reaching a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        JZVideoPlayer.releaseAllVideos();
        unbindService(updateConnection);
        unregisterEventBus(this);
        cancelCountdowns();
    }

    /**
     * Stops all three reload timers and marks the packet as not showing; called on logout and in
     * onDestroy.
     */
    private void cancelCountdowns() {
        if (cancelTimer != null) {
            cancelTimer.cancel();
        }
        if (startTimer != null) {
            startTimer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        redPacketShowing = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes first to the Facebook callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        // These three request codes go to the Tencent SDK with a listener that ignores every
        // outcome.
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Request 4098 rechecks the notification permission, reports it, and then asks for
        // location.
        if (requestCode == 4098) {
            if (PermissionHelper.Companion.isNotificationEnabled(this)) {
                ClickActionBehaviour.postBehaviour(this, "checkPush", new CheckPushActionValue(3));
            } else {
                ClickActionBehaviour.postBehaviour(this, "checkPush", new CheckPushActionValue(2));
            }
            requestLocationPermission();
        }
        // Every page gets every result, not only the visible page.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    //此处防止生活页面被再次点击
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackLifeEvent(PageSwitchEvent pageSwitchEvent) {
        // Clicks the hot-topic tab 500 ms later, and only if it is not already selected.
        rlLife.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlLife != null && !rlLife.isSelected()) {
                    rlLife.performClick();
                }
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackMainEvent(ThemeChangeEvent event) {
        // Returns to home only when the home tab view is visible.
        if (llHome.getVisibility() == View.VISIBLE) {
            rlHome.performClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackNewsByReleaseEvent(final ToggleState event) {
        // Clears tagged activities, selects home if needed, and then posts a sticky ToggleHolder
        // 500 ms later, so a subscriber that registers after the post still receives it.
        ActivityTaskManager.INSTANCE.cleanActivityForTag(this);
        if (llHome.getVisibility() == View.VISIBLE) {
            if (rlHome != null && !rlHome.isSelected()) {
                rlHome.performClick();
            }
            rlHome.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().postSticky(new ToggleHolder(event.getEnabled()));
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackSmallVideoEvent(NetworkChangeEvent event) {
        // Opens the publish popup 500 ms after the event by clicking rlDynamic.
        rlDynamic.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlDynamic.performClick();
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackVideoEvent(UserInfoUpdateEvent event) {
        rlVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlVideo != null) {
                    rlVideo.performClick();
                }
            }
        }, 500);
    }

    /**
     * 隐藏底部消息数量的提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMineMessageEvent(HideMineMessageEvent event) {
        // The event is marked handled and the badge hidden only after setReadStatus has created
        // the mine badge.
        if (mineBadge != null) {
            mineBadge.getBadgeNumber();
            event.handle();
            mineBadge.hide(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocaleChangeReceiver(HotEventHost event) {
        // Only sets the flag; onResume does the tab restore.
        PreferenceUtils.putUserBoolean(MainActivity.this, "LocaleChangedTAG", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        JumpUtils.handleEventJump(MainActivity.this, event, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logout resets the refresh-tip state, stops the reload timers and reloads the festival
        // packet.
        needLifeRefresh = true;
        cancelCountdowns();
        presenter.loadFestivalPacket(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsListLoadCompleteEvent(NewsListLoadCompleteEvent event) {
        // Requests the refresh tip only when the top-news cache says one is due and no home badge
        // is up; clearing needLifeRefresh makes later resumes request it too.
        if (NewsTopCache.TopNewsRecorder.shouldRefresh() && !homeBadgeShown) {
            presenter.loadRefreshTipCount();
            needLifeRefresh = false;
        }
    }

    // 下拉刷新完毕后隐藏提示(home红点)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCompletedEvent(RefreshCompletedEvent event) {
        // Nothing changes if no home badge was ever built, and refreshCompleted then stays false.
        if (homeBadge != null) {
            homeBadge.setVisibility(View.GONE);
            homeBadgeShown = false;
            refreshCompleted = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestRedPacket(ScrollTopEvent event) {
        // Restarts the festival refresh timer.
        showRetry();
    }

    /**
     * POSTING mode is required, because EventBus allows cancelEventDelivery only from a subscriber
     * running on the posting thread; cancelling keeps lower-priority subscribers from receiving
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNewsDynamicResumeEvent(com.valvaza.news.home.event.RefreshEvent event) {
        StartPageRouter.openStartPage(this, false);
        PushUtil.startPushPage(this, false);
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Same handling for the life module's RefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLifeFragmentResmeEvent(com.valvaza.news.life.event.RefreshEvent event) {
        StartPageRouter.openStartPage(this, false);
        PushUtil.startPushPage(this, false);
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Sticky, so a holder posted before this activity registers is still delivered. Only index 9
     * opens the notice dialog, and its single confirm button just closes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessRefresh(final IndexHolder event) {
        if (event.getIndex() == 9) {
            final ReleaseExitDialog exitDialog = new ReleaseExitDialog(this);
            exitDialog.setTexts(AppUtils.getString2(R.string.tip_off_text), "", AppUtils.getString2(R.string.confirm));
            exitDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                @Override
                public void onRightOptionClick() {
                    exitDialog.dismissDialog();
                }
            });
            exitDialog.showDialog();
        }
    }

    /**
     * Each call cancels the running refresh timer, clearing redPacketShowing, and starts a new one
     * built with 300500 and 1000 whose callback reloads the packet, so at most one refresh timer
     * runs.
     */
    @Override
    public void showRetry() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            redPacketShowing = false;
        }
        refreshTimer = new CallbackTimer<Boolean>(null, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                presenter.loadFestivalPacket(false, true);
            }
        }, 300500, 1000);
        refreshTimer.start();
    }

    @Override
    public void onSearchClicked() {
        GuidePopManager.getInstance().markGuideShown(this, R.id.iv_top_search, false, "guide_pop_news_list");
    }

    /**
     * 点击消息按钮
     */
    @Override
    public void onMessageClicked() {
        // Guests are sent to login and signed-in users open the notification list; in both cases
        // the release guide is marked as seen.
        if (!UserSession.isLoggedIn()) {
            onLoginRequired();
        } else {
            openNotificationPage();
        }
        GuidePopManager.getInstance().markGuideShown(this, R.id.iv_top_release, false, "guide_pop_news_list");
    }

    @Override
    public void onDollarClick() {

    }

    @Override
    public void onLoginRequired2() {
        EventBus.getDefault().post(new ExitEvent());
    }

    @Override
    public void setReadStatus(int count) {
        // The Mine tab's count, made as the other tabs' badges are (left of the tab's coin tag).
        if (mineBadge == null) {
            mineBadge = new QBadgeView(AppUtils.getAppContext());
            mineBadge.bindTarget(rlMine)
                    .setBadgeGravity(Gravity.START | Gravity.TOP)
                    .setBadgeTextSize(9, true)
                    .setBadgeTextColor(Color.WHITE)
                    .setBadgeBackgroundColor(Color.RED)
                    .setGravityOffset(4, 1, true);
        }
        // The badge is created once and reused, so later counts only change its number.
        mineBadge.setBadgeNumber(count);
        // Sticky, so that the top bars the pager makes later still get the count.
        LiveEventBus.getLiveData("refresh_notify_message_count", true);
        LiveEventBus.post2("refresh_notify_message_count", count);
    }

    /**
     * Null or empty content does nothing. Only isUnderMaintenance true shows a dialog, with its
     * text picked by language type: 1 zh-Hans, 2 km-KH, 3 en-US; any other type reuses the
     * previous message. Parse errors are printed and ignored.
     */
    @Override
    public void onContentLoaded(String content) {
        try {
            if (content == null || content.equals("")) {
                return;
            }
            JSONObject jsonObj = new JSONObject(content);
            boolean isUnderMaintenance = jsonObj.optBoolean("isUnderMaintenance");
            if (isUnderMaintenance) {

                switch (LanguageUtils.getLanguageType()) {
                    case 1:
                        emergencyMessage = jsonObj.optString("zh-Hans");
                        break;
                    case 2:
                        emergencyMessage = jsonObj.optString("km-KH");
                        break;
                    case 3:
                        emergencyMessage = jsonObj.optString("en-US");
                        break;
                }

                // The dialog is built on the UI thread because this callback comes from the async
                // content loader.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EmergencyDialog.DismissListener closeDialogListener = new EmergencyDialog.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // Dismissing the maintenance dialog ends the whole process, not
                                // just this activity.
                                System.exit(0);
                            }
                        };
                        EmergencyDialog eDialog = new EmergencyDialog(MainActivity.this);
                        eDialog.setMessage(emergencyMessage);
                        eDialog.setCallback(closeDialogListener);
                        eDialog.show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Static, and it holds the activity only through a weak reference; onDestroy also empties its
     * queue.
     */
    private static class MainHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 clears the double-back exit flag.
            if (msg.what == 0) {
                isExitPending = false;
            }
            // Message 0 is handled above and then falls through to default here.
            switch (msg.what) {
                case 1001:
                    ((MainActivity) activityRef.get()).updateRedPacketCountdown();
                    break;
                // Acts only when entranceGuide is set: it reports the granted location, continues
                // the dialog chain, and removes any duplicate 1002 still queued.
                case 1002:
                    if (((MainActivity) activityRef.get()).entranceGuide != null) {
                        ((MainActivity) activityRef.get()).entranceGuide.onLocationGranted();
                        ((MainActivity) activityRef.get()).showNextDialog();
                        removeMessages(1002);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checked before every 1002 message is sent and again when one is handled.
     */
    private PrivacyDialog entranceGuide;

    /**
     * A cancelled request and an already granted permission both schedule message 1002 after 1000
     * ms when entranceGuide is set; onPermissionResults here does nothing.
     */
    private void requestLocationPermission() {
        if (!PermissionHelper.Companion.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionHelper.Companion.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    new PermissionResultCallback() {
                        @Override
                        public void onPermissionCancel() {
                            if (entranceGuide != null) {
                                handler.sendEmptyMessageDelayed(1002, 1000);
                            }
                        }

                        @Override
                        public void onPermissionResults(@NotNull List<PermissionResult> list) {

                        }
                    });
        } else {
            if (entranceGuide != null) {
                handler.sendEmptyMessageDelayed(1002, 1000);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 4097, any result entry for fine location, granted or not, schedules
        // message 1002 after 1000 ms when entranceGuide is set.
        if (requestCode == 4097) {
            PermissionHelper.Companion.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionResultCallback() {
                @Override
                public void onPermissionCancel() {
                }

                @Override
                public void onPermissionResults(@NotNull List<PermissionResult> list) {
                    for (PermissionResult result : list) {
                        if (result.getPermissionName().equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (entranceGuide != null) {
                                handler.sendEmptyMessageDelayed(1002, 1000);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys set the player's media volume to 1f; returning super keeps the normal volume
        // handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            NewsVideoJZVideoPlayer.setMediaVolume(1f);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 在首页显示评论的数量
     *
     * @param num_comment
     */
    private void showHomeBadge(int num_comment) {
        // Each call replaces the old badge with a fresh one, and only on a visible home tab.
        // Dragging the badge away successfully refreshes the current channel through
        // notifyFollowChannel.
        hideHomeBadge();
        if (llHome.getVisibility() == View.VISIBLE) {
            homeBadge = new QBadgeView(AppUtils.getAppContext());
            homeBadge.bindTarget(rlHome)
                    .setBadgeGravity(Gravity.START | Gravity.TOP)
                    .setBadgeTextSize(9, true)
                    .setBadgeTextColor(Color.WHITE)
                    .setBadgeBackgroundColor(Color.RED)
                    .setGravityOffset(40, 1, true)
                    .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                        @Override
                        public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                            if (dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED) {
                                String tag = ((HomeFragment) fragments.get(0)).getCurrentChannelTag();
                                notifyFollowChannel(tag);
                            }
                        }
                    });

            homeBadge.setBadgeNumber(num_comment);
            homeBadge.setVisibility(View.VISIBLE);
            homeBadgeShown = true;
        }
    }

    /**
     * Acts only when the badge exists and is marked shown, keeping homeBadgeShown in step with the
     * view.
     */
    public void hideHomeBadge() {
        if (homeBadge != null && homeBadgeShown) {
            homeBadge.setVisibility(View.GONE);
            homeBadgeShown = false;
        }
    }

    public boolean isVersionDialogShowing() {
        return versionDialog != null && versionDialog.isShowing();
    }

    public boolean isHomeSelected() {
        return rlHome != null && rlHome.isSelected();
    }

    /**
     * Banners are requested here only for launches that carried an "lc" extra.
     */
    public void showGuideIfNeeded() {
        if (launchCode > -1) {
            showDialogHelper.requestBanners();
        }
    }

    /**
     * Shows an existing home badge again unless a refresh has finished since the last count; it
     * never creates a badge.
     */
    public void showHomeBadgeIfNeeded() {
        if (refreshCompleted) return;
        if (llHome.getVisibility() == View.VISIBLE) {
            if (homeBadge != null) {
                homeBadgeShown = true;
                homeBadge.setVisibility(View.VISIBLE);
            }
        }
    }
}
