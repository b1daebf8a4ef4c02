/*
 * Shows one web page in a native screen and links the page's JavaScript to native features such as
 * login, sharing, payment, photo upload, maps, video and app updates. The static launchers put the
 * URL and options into intent extras. initData reads them, adds query parameters and then either
 * loads the page or first asks the presenter for welcome data when there is no session uuid. In
 * that case showWelcomeData or hideWelcome loads the page. The page calls LifeDetailJsInterface on
 * WebView's bridge thread, and native results go back to the page as javascript: URLs loaded into
 * the same WebView. The stateView tag records the load state (0 loading, 1 retry, 2 content) for
 * the 15-second timeout, and releaseResources tears down the player, the service binding, the
 * WebView and the payment task.
 */
package com.valvaza.news.mctlife.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.billy.android.swipe.f;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.jaeger.statusbar.StatusBarUtil;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sdk.IMpayListener;
import com.norredor.mpay.sdk.MpayTask;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.event.basic.RefreshEvent;
import com.valvaza.news.event.basic.StatusEvent;
import com.valvaza.news.event4.ArticleFlagEvent;
import com.valvaza.news.event4.ArticleMarkEvent;
import com.valvaza.news.event4.ToggleState;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.life.event.ClearEvent;
import com.valvaza.news.link.ImageSaver;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.life.viewmodel.LaunchPresenter;
import com.valvaza.news.welcome.view.HomeView;
import com.valvaza.news.event.BindPhoneEvent;
import com.valvaza.news.event.FontSizeChangeEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.event.PayResultEvent;
import com.valvaza.news.event3.CommentCountEvent;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.mctOnlineService.ui.ChatActivity;
import com.valvaza.news.mctTask.activity.TaskCenterActivity;
import com.valvaza.news.mctTranslate.activity.TranslateActivity;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.ApiSigner;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.VoiceInputDialog;
import com.valvaza.news.mctforward.activity.ForwardActivity;
import com.valvaza.news.mcthotevent.activity.HotEventDetailActivity;
import com.valvaza.news.mctlife.behaviour.LifeLabelBehaviour;
import com.valvaza.news.mctlife.entity.AliPayEntity;
import com.valvaza.news.mctlife.entity.AliPayResult;
import com.valvaza.news.mctlife.entity.ForwardEntity;
import com.valvaza.news.mctlife.entity.LifeComment;
import com.valvaza.news.mctlife.entity.MPayEntity;
import com.valvaza.news.mctlife.entity.UserDataEntity;
import com.valvaza.news.mctlife.entity.WxPayEntity;
import com.valvaza.news.mctlife.widget.DynamicVideoJZVideoPlayer;
import com.valvaza.news.mctlife.widget.LifeCommentPopEmojiActivity;
import com.valvaza.news.mctlife.widget.MapChooseDialog;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctmine.activity.BinDingPhoneActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.model.VersionBean;
import com.valvaza.news.mctmine.service.UpdateService;
import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailSourceActivity;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog;
import com.valvaza.news.mctrelease.activity.CameraActivity;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.ActivityKeyboardAdjuster;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.FlavorUtils;
import com.valvaza.news.mctutils.FontSizeUtils;
import com.valvaza.news.mctutils.ImageCompressor;
import com.valvaza.news.mctutils.JsonFlattener;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.news.mvvm.common.data.model.CommonModel;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.common.helper.LocationHelper;
import com.valvaza.news.mvvm.common.manager.FollowStateManager;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity;
import com.valvaza.news.online.helpdesk.HelpdeskManager;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.news.d.event.EventPoster;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.entity.PhotoParent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * 公共的WebView弹出页面
 **/
public class LifeItemActivity extends BaseActivity<LaunchPresenter> implements HomeView {

    /**
     * Request codes for startActivityForResult. onActivityResult also checks the bare literals
     * 100, 101, 145, 146 and 147. REQUEST_CAMERA has the same value as the literal 100 used for
     * comment results, so the two are told apart by resultCode: RESULT_OK reads a LifeComment,
     * while 101 and 103 are camera outcomes.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_SELECT_IMAGE_CROP = 144;
    private static final int REQUEST_SELECT_IMAGE = 233;

    @BindView(R.id.webView_life_item_content)
    WebView mWebViewLifeContent;

    @BindView(R.id.ivBack)
    ImageView mIvBack;

    @BindView(R.id.link_title)
    TextView mTvLinkTitle;

    @BindView(R.id.rlHead)
    RelativeLayout mRlHeadView;

    /**
     * Container for views added at runtime: the native video player from addViewJiaoZiVideoPlayer
     * and go2Comment, and the anchor passed to ReleasePopupWindow.
     */
    @BindView(R.id.rl_web_parent)
    RelativeLayout rLVideoParent;

    /**
     * Placeholder for the status bar height. It is shown only for pages opened with fromClass
     * "Dynamic" and in portrait orientation.
     */
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;

    /**
     * File the crop intent writes its output to. It is reset by every cropImage call and read back
     * when results 145 and 147 arrive.
     */
    protected Uri cropUri;
    private MoreDialog moreDialog;
    private ShareDialog shareDialog;
    /**
     * Photo limits set by getAlbum and getCamera. maxPhotoSize is in megabytes and is compared
     * with file sizes times 1048576; for example, 5 allows files of up to 5242880 bytes.
     */
    private int photoCount;
    private int maxPhotoSize;
    /**
     * Set in initData when the URL contains "rechargeIndex". On such pages, back skips WebView
     * history and goes straight to the main screen.
     */
    private boolean isRechargePage;
    /**
     * Read once when the activity is constructed. It prefixes the relative paths passed to
     * pushToHandleWebView and getItemUrl, and its host counts as an own-site host in isOwnSiteUrl.
     */
    private String baseUrl = LinkRouter.getBaseUrl();

    /**
     * url is the launch URL without added parameters. Each of the following fields holds a query
     * fragment ready to append: langParam starts with "?" or "&", and the others start with "&".
     * initData builds them, and onNetWorkStateChangeEvent refreshes networkParam and imgTypeParam
     * so later reloads carry the current network state.
     */
    private String url;
    private String langParam;
    private String lifeParam;
    private String networkParam;
    private String remindParam;
    private String isNetRemindParam;
    private String imgTypeParam;
    private String nightParam = "";
    private String fontSizeParam;

    private boolean toComment = false;  //初始页面是否跳向评论
    private boolean videoHorizontalScreen; // 视频是否横屏播放

    private long newsId;  //新闻或动态id
    /**
     * Origin tag from the launcher. "Dynamic" and "Life" choose the status bar style, the kind of
     * comment-count event and the UserDynamicActivity2 mode; any other value gets the defaults.
     */
    private String fromClass;

    /**
     * List position of the item that opened this page. onCommentSuccess sends it back so the
     * caller can update the matching row.
     */
    private int position = 0;

    /**
     * Handler on the thread that builds the activity, which is the main thread. Bridge methods
     * post work to it. Its message codes are 0 back, 2 delete comment, 3 back after checking for a
     * comment draft, 4 content shown, 5 Alipay result, 6 soft input mode and 7 finish with
     * RESULT_OK.
     */
    private LifeItemHandler activityHandler = new LifeItemHandler(this);
    /**
     * Stops onResume from refreshing the wallet page on the first resume, when the page has just
     * been loaded anyway.
     */
    private boolean isFirstResume = true;
    /**
     * Payment task obtained in initView. It is released after each Mpay response and again in
     * releaseResources.
     */
    private MpayTask mpayTask;
    /**
     * Parsed in initData from the "life_more_dialog_bean" extra. moreOption's republish action
     * uses it and does nothing when it is null.
     */
    private MoreDialogBean moreDialogBean;

    /**
     * uploadMessageAboveL holds the WebView file-chooser callback from onShowFileChooser until
     * onActivityResult answers it. It is set back to null after answering, so one result is never
     * delivered twice.
     */
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessageAboveL;
    /**
     * Native video player laid over the page. It is created only once by addViewJiaoZiVideoPlayer,
     * and later calls are ignored while it exists.
     */
    private DynamicVideoJZVideoPlayer videoPlayer;
    private VersionUpdateDialog versionUpdateDialog;
    private UpdateService updateService;
    private LocationHelper locationHelper;
    private VoiceInputDialog voiceInputDialog;

    /**
     * Handles the load timeout. Message 1 is posted 15 seconds after a page finishes unless the
     * content state is already shown. showContentState removes it, so it fires only when the page
     * never calls hideLodingView.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the timeout fires, it stops loading, marks the retry state with tag 1 and sets
            // the retry button to reload the current page.
            if (msg.what == 1) {
                if (mWebViewLifeContent != null) {
                    mWebViewLifeContent.stopLoading();
                }
                stateView.setTag(1);
                stateView.showRetry().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWebViewLifeContent != null) {
                            mWebViewLifeContent.reload();
                        }
                    }
                });
            }
        }
    };

    /**
     * Non-null while the update service is bound. bindUpdateService creates it once, and
     * releaseResources unbinds it and clears it.
     */
    private ServiceConnection serviceConnection = null;

    /**
     * Static and holds the activity through a WeakReference, so queued messages do not keep a
     * finished activity alive. A message that arrives after the activity has been collected is
     * dropped.
     */
    protected static class LifeItemHandler extends Handler {
        private WeakReference<LifeItemActivity> activityRef;

        public LifeItemHandler(LifeItemActivity activity) {
            activityRef = new WeakReference<LifeItemActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LifeItemActivity lifeItemActivity = activityRef.get();
            if (lifeItemActivity == null)
                return;
            switch (msg.what) {
                case 0:
                    lifeItemActivity.handleBackPress();
                    break;
                // Sent after the user confirms in askdeleteFun; asks the page to run its delete
                // routine.
                case 2:
                    msg.getData().getString("delete_comment_key");
                    lifeItemActivity.mWebViewLifeContent.loadUrl("javascript:sendeleteFun()");
                    break;
                // Back request from the page. If the WebView's current URL matches a saved
                // comment-draft URL whose content is not empty, the exit confirmation is shown
                // (true for a news draft, false for a life draft). Otherwise it goes on as plain
                // back through message 0.
                case 3:
                    if (lifeItemActivity.mWebViewLifeContent != null) {
                        if (lifeItemActivity.mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(lifeItemActivity, "lastLifeCommentNewsUrl"))
                                && !TextUtils.isEmpty(PreferenceUtils.getUserString(lifeItemActivity, "lastLifeCommentNewsContent"))) {
                            CommentDialogs.confirmExitWebComment(lifeItemActivity, lifeItemActivity.mWebViewLifeContent, true);
                        } else if (lifeItemActivity.mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(lifeItemActivity, "lastLifeCommentUrl"))
                                && !TextUtils.isEmpty(PreferenceUtils.getUserString(lifeItemActivity, "lastLifeCommentContent"))) {
                            CommentDialogs.confirmExitWebComment(lifeItemActivity, lifeItemActivity.mWebViewLifeContent, false);
                        } else {
                            sendEmptyMessage(0);
                        }
                    }
                    break;
                // Sent by hideLodingView when the page reports it has rendered.
                case 4:
                    lifeItemActivity.showContentState();
                    break;
                // The result map comes from payByAlipay's worker thread. Status "9000" becomes
                // code 0, "6001" becomes -1, and "4000" or any other status becomes 1 with the
                // result text, all forwarded to notifyPayResult.
                case 5:
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    String message = aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    switch (resultStatus) {
                        case "9000":
                            lifeItemActivity.notifyPayResult(0, "");
                            break;
                        case "4000":
                            lifeItemActivity.notifyPayResult(1, message);
                            break;
                        case "6001":
                            lifeItemActivity.notifyPayResult(-1, "");
                            break;
                        default:
                            lifeItemActivity.notifyPayResult(1, message);
                            break;
                    }
                    break;
                // arg1 comes from setWindowSoftInputMode. A value of 1 resizes the window for the
                // keyboard and attaches ActivityKeyboardAdjuster; any other value switches to
                // adjust-nothing.
                case 6:
                    if (msg.arg1 == 1) {
                        lifeItemActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        ActivityKeyboardAdjuster.assist(lifeItemActivity);
                    } else {
                        lifeItemActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    }
                    break;
                // Sent by verificationCodeCallBack type 1. It closes the page with RESULT_OK for
                // startForResult callers.
                case 7:
                    lifeItemActivity.finishWithResult();
                    break;
            }
        }
    }

    /**
     * Holds the permission-request subscriptions from openPhotoPicker and getCamera.
     * releaseResources clears it so pending grants do not call back into a destroyed page.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    // 是否支持侧滑返回
    private boolean supportSwipeBack = true;

    /**
     * True while a swipe-back gesture is moving this page (the web page must not toggle swiping
     * then).
     */
    public boolean isSliding() {
        // When no swipe wrapper is attached, the page counts as not sliding.
        com.billy.android.swipe.SmartSwipeWrapper wrapper = com.valvaza.news.mvvm.common.manager.SwipeBackManagerKt.findSwipeWrapper(this);
        return wrapper != null && com.valvaza.news.mvvm.common.manager.SwipeBackManagerKt.isSlide(wrapper);
    }
    /**
     * Set by the page through setLastPageGoBackHandleAfterH5Handle. When WebView history is empty,
     * back loads "javascript:" + jsBackFunction + "()" instead of leaving; for example,
     * "closePanel" becomes javascript:closePanel().
     */
    private boolean hasJsBackHandler;
    private String jsBackFunction;

    @Override
    public boolean isSupportSwipeBack() {
        // Read from the intent on every call and defaults to true. Only startForResult writes this
        // extra, so every other launcher gets swipe-back.
        supportSwipeBack = getIntent().getBooleanExtra("is_support_swipe", true);
        return supportSwipeBack;
    }

    private void finishWithResult() {
        // RESULT_OK reaches the caller only when the page was opened with startForResult. Message
        // 7 is the only path here that calls this method.
        setResult(RESULT_OK);
        finish();
    }

    private void handleBackPress() {
        // Order matters: a full-screen video consumes back first. A recharge page then always goes
        // to the main screen. After that come WebView history, the page's own back handler, and
        // finally the main screen.
        if (JZVideoPlayer.backPress())
            return;
        if (isRechargePage) {
            JumpUtils.navigateUpToMain(this);
        } else {
            if (mWebViewLifeContent != null) {
                if (mWebViewLifeContent.canGoBack()) {
                    mWebViewLifeContent.goBack();
                } else if (hasJsBackHandler) {
                    mWebViewLifeContent.loadUrl("javascript:" + jsBackFunction + "()");
                } else {
                    JumpUtils.navigateUpToMain(this);
                }
            } else {
                JumpUtils.navigateUpToMain(this);
            }
        }

    }

    private void openPhotoPicker(Activity activity, int photoCount, long maxPhotoSize, boolean crop) {
        // requestEach emits one result per permission, so reaching a count of 2 means both storage
        // permissions were granted. A denial marked "don't ask again" shows a toast. A denial that
        // still allows a rationale returns silently and never opens the picker.
        AtomicInteger count = new AtomicInteger();
        compositeDisposable.add(new common.core.arch.permission.PermissionRequester(LifeItemActivity.this)
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                count.getAndIncrement();
            } else if (!permission.shouldShowRequestPermissionRationale) {
                AppUtils.showToast(getString(R.string.picker_need_photo_permission));
            } else {
                return;
            }
            // The two builders differ only in the photo count. The result arrives under
            // REQUEST_SELECT_IMAGE_CROP or REQUEST_SELECT_IMAGE depending on crop.
            if (count.intValue() == 2) {
                if (photoCount == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .includeVideo(false)
                            .setShowGif(true)
                            .setMaxPhotoSize(maxPhotoSize)
                            .setLanguage(activity, LanguageUtils.getPickerLanguage())
                            .setPreviewEnabled(false)
                            .start(activity, crop ? REQUEST_SELECT_IMAGE_CROP : REQUEST_SELECT_IMAGE);
                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(photoCount)
                            .setShowCamera(false)
                            .includeVideo(false)
                            .setShowGif(true)
                            .setMaxPhotoSize(maxPhotoSize)
                            .setLanguage(activity, LanguageUtils.getPickerLanguage())
                            .setPreviewEnabled(false)
                            .start(activity, crop ? REQUEST_SELECT_IMAGE_CROP : REQUEST_SELECT_IMAGE);
                }
            }
        }));
    }

    @SuppressLint("CheckResult")
    public static void startForResult(Activity context, String url, boolean support_swipe, int requestCode) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("is_support_swipe", support_swipe);
        context.startActivityForResult(intent, requestCode);
    }

    /** Same as start(Context, String); the name its many callers use. */
    public static void start2(Context context, String url) {
        start(context, url);
    }

    /** Same as start(Context, String), for callers holding an Activity. */
    public static void startWithUrl(Activity activity, String url) {
        start(activity, url);
    }

    /**
     * Opens url with extra query parameters appended: params starts with "&" and is joined with
     * "?" when url has no query yet.
     */
    public static void startWithParams(Context context, String url, String params) {
        if (TextUtils.isEmpty(url))
            return;
        String full = url;
        if (!TextUtils.isEmpty(params)) {
            if (url.contains("?")) {
                full = url + params;
            } else {
                // Joins params to url. For example, url ".../p" with params "&a=1" becomes
                // ".../p?a=1" because the leading "&" is dropped, while ".../p?x=2" with "&a=1"
                // becomes ".../p?x=2&a=1".
                full = url + "?" + (params.startsWith("&") ? params.substring(1) : params);
            }
        }
        start(context, full);
    }

    public static void start(Context context, String url) {
        // Every static launcher returns without starting anything when the URL is null or empty.
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        context.startActivity(intent);
    }

    /**
     * position and fromClass come back in the comment-count events sent by onCommentSuccess.
     */
    public static void startWithPosition(Context context, String url, int position, String fromClass) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_item_position", position);
        intent.putExtra("life_from_class", fromClass);
        context.startActivity(intent);
    }

    /**
     * A non-empty title makes initData show the header bar with this text.
     */
    public static void startWithTitle(Context context, String title, String url) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_title", title);
        context.startActivity(intent);
    }

    /**
     * toComment adds "&toComment=yes" to the loaded URL.
     */
    public static void startWithComment(Context context, String url, boolean toComment, String fromClass, int position) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_to_comment", toComment);
        intent.putExtra("life_from_class", fromClass);
        intent.putExtra("life_item_position", position);
        context.startActivity(intent);
    }

    /**
     * newsId is sent back with comment-count and praise events so receivers can match the item.
     */
    public static void startWithNewsId(Context context, String url, boolean toComment, String fromClass, int position, long newsId) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_to_comment", toComment);
        intent.putExtra("life_news_id", newsId);
        intent.putExtra("life_from_class", fromClass);
        intent.putExtra("life_item_position", position);
        context.startActivity(intent);
    }

    /**
     * moreDialogBean is a JSON string that initData parses into a MoreDialogBean with fastjson.
     * moreOption's republish action uses it.
     */
    public static void startWithMoreDialog(Context context, String url, boolean toComment, String fromClass, int position, long newsId, String moreDialogBean) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_to_comment", toComment);
        intent.putExtra("life_news_id", newsId);
        intent.putExtra("life_from_class", fromClass);
        intent.putExtra("life_item_position", position);
        intent.putExtra("life_more_dialog_bean", moreDialogBean);
        context.startActivity(intent);
    }

    /**
     * isHorizontalScreen is passed to the video player's setup. When this extra is absent,
     * initData uses true.
     */
    public static void startWithVideoOrientation(Context context, String url, boolean toComment, String fromClass, int position, boolean isHorizontalScreen) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_to_comment", toComment);
        intent.putExtra("life_from_class", fromClass);
        intent.putExtra("life_item_position", position);
        intent.putExtra("life_video_horizontal_screen", isHorizontalScreen);
        context.startActivity(intent);
    }

    public static void startWithNewsIdAndOrientation(Context context, String url, boolean toComment, String fromClass, int position, boolean isHorizontalScreen, long newsId) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_to_comment", toComment);
        intent.putExtra("life_news_id", newsId);
        intent.putExtra("life_from_class", fromClass);
        intent.putExtra("life_item_position", position);
        intent.putExtra("life_video_horizontal_screen", isHorizontalScreen);
        context.startActivity(intent);
    }

    /**
     * param is added verbatim right after the language fragment, so it must begin with "&"; for
     * example, "&tab=2". "life_use_param" is written here as well.
     */
    public static void startWithParam(Context context, String url, String param) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, LifeItemActivity.class);
        intent.putExtra("life_item_url", url);
        intent.putExtra("life_use_param", true);
        intent.putExtra("life_param", param);
        context.startActivity(intent);
    }

    /**
     * Failing URL from onReceivedError, cleared in onPageStarted. onPageFinished shows the retry
     * view only when the finished URL equals it.
     */
    private String errorUrl = "";
    /**
     * volatile because onPageStarted writes it on the main thread while getUserData reads it on
     * the JavaScript bridge thread.
     */
    private volatile String currentPageUrl;

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void initWebView() {
        mWebViewLifeContent.getSettings().setJavaScriptEnabled(true);
        mWebViewLifeContent.getSettings().setUseWideViewPort(true);
        mWebViewLifeContent.getSettings().setLoadWithOverviewMode(true);
        mWebViewLifeContent.getSettings().setDefaultTextEncodingName("UTF-8");
        WebView.setWebContentsDebuggingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebViewLifeContent.getSettings().setMixedContentMode(0);
        }
        // -1 is WebSettings.LOAD_DEFAULT. Only the search page switches to cache-first when there
        // is no network, so it can still show earlier results offline.
        mWebViewLifeContent.getSettings().setCacheMode(-1);
        if (getIntent().getStringExtra("life_item_url").equals( LinkRouter.getBaseUrl() + "/search")) {
            if (NetworkUtils.isNetworkAvailable(LifeItemActivity.this))
                mWebViewLifeContent.getSettings().setCacheMode(-1);
            else
                mWebViewLifeContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //无网络时优先读取缓存
        }
        mWebViewLifeContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebViewLifeContent.getSettings().setDomStorageEnabled(true);
        mWebViewLifeContent.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebViewLifeContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The page reaches every @JavascriptInterface method of LifeDetailJsInterface as
        // window.LifeDetailInterface.
        mWebViewLifeContent.addJavascriptInterface(new LifeDetailJsInterface(), "LifeDetailInterface");
        mWebViewLifeContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Because onPageStarted clears errorUrl, the retry view appears only when the load
                // that just finished is the one that failed.
                if (url.equals(errorUrl)) {
                    stateView.showRetry();
                    stateView.setTag(1);
                    stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                        @Override
                        public void onRetryClick() {
                            if (mWebViewLifeContent != null) {
                                mWebViewLifeContent.reload();
                            }
                        }
                    });
                } else {
                    // A missing tag counts as 0. Unless the content state (2) is already shown,
                    // the 15-second timeout is armed; for example, a page that finishes but never
                    // calls hideLodingView shows retry 15 seconds later.
                    int state = stateView.getTag() != null ? (int) stateView.getTag() : 0;
                    if (state != 2) {
                        //15秒后超时显示重试
                        timeoutHandler.sendEmptyMessageDelayed(1, 15000);
                    }
                    onContentRefreshed();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing errorUrl here keeps a successful reload of a failed URL from being
                // treated as failed again.
                errorUrl = "";
                currentPageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true on every path, so WebView never navigates by itself. http(s) URLs
                // containing "google" are dropped, own-site hosts load in place, other hosts open
                // in the external browser, and any other scheme is sent as ACTION_VIEW, with a
                // missing handler only logged.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (!url.contains("google")) {
                        if (isOwnSiteUrl(url))
                            view.loadUrl(url);
                        else
                            JumpUtils.openInBrowser(LifeItemActivity.this, url);
                    }
                } else {
                    try {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        Log.i("LifeItemActivity", "shouldOverrideUrlLoading Exception:" + e);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older callback reports page-level failures. The request-based overload below
                // also records the URL, and it can be called for subresources as well as the main
                // page.
                errorUrl = failingUrl;
            }

            @TargetApi(21)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    errorUrl = request.getUrl().toString();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // For non-"google" URLs, WebViewUtil.loadAssetResponse may supply a local
                // response. null falls through to a normal network load. The String overload below
                // does the same on older API levels.
                String url = request.getUrl().toString();
                if (!url.contains("google")) {
                    WebResourceResponse response = WebViewUtil.loadAssetResponse(LifeItemActivity.this, url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (!url.contains("google")) {
                    WebResourceResponse response = WebViewUtil.loadAssetResponse(LifeItemActivity.this, url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                // Runs for every resource once the WebView has back history. Exceptions are logged
                // so a resource load never crashes the page.
                try {
                    super.onLoadResource(view, url);
                    if (mWebViewLifeContent != null && mWebViewLifeContent.canGoBack()) {
                        f.j(LifeItemActivity.this, false, 1);
                    }
                } catch (Exception e) {
                    KLog.e(e);
                }
                Log.d("onLoadResource", "onLoadResource");
            }
        });

        mWebViewLifeContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only back key-down is handled. A pending draft shows the confirmation and
                // consumes the key, and WebView history consumes it next. Otherwise the video
                // player is shown again and false lets the activity's onBackPressed run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebViewLifeContent.getUrl() != null) {
                            if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentNewsUrl"))
                                    && !TextUtils.isEmpty(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentNewsContent"))) {
                                CommentDialogs.confirmExitWebComment(LifeItemActivity.this, mWebViewLifeContent, true);
                                return true;
                            } else if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentUrl"))
                                    && !TextUtils.isEmpty(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentContent"))) {
                                CommentDialogs.confirmExitWebComment(LifeItemActivity.this, mWebViewLifeContent, false);
                                return true;
                            }
                        }
                        if (mWebViewLifeContent.canGoBack()) {
                            mWebViewLifeContent.goBack();
                            return true;
                        } else {
                            if (videoPlayer != null)
                                videoPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });

        mWebViewLifeContent.setWebChromeClient(new WebChromeClient() {
            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Only images are offered. Returning true tells WebView the callback stored in
                // uploadMessageAboveL will be answered later from onActivityResult.
                uploadMessageAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // A multi-select ClipData fills the array, but a non-null data string then replaces it
        // with a single URI. For example, three picked images with no data string give three URIs,
        // while cancelling delivers null.
        if (requestCode == FILECHOOSER_RESULTCODE && uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    public void uploadFiles(String[] files) {
        // Joins the Base64 strings with commas into one single-quoted JavaScript argument. For
        // example, {"aa","bb"} becomes openFileChooser('aa,bb'), and one file gives a single value
        // with no comma.
        StringBuffer fileIds = new StringBuffer();
        for (int i = 0; i < files.length; i++) {
            fileIds.append(files[i]);
            if (i != files.length - 1)
                fileIds.append(",");
        }
        fileIds.toString();
        mWebViewLifeContent.loadUrl(String.format("javascript:openFileChooser('%s')", fileIds.toString()));
    }

    @Override
    public void showMessage(String message) {
        // An empty message shows no toast.
        if (!message.equals("")) {
            AppUtils.showToast(message);
        }
    }

    protected void cropImage(Uri uri, int requestCode) {
        // A null uri is only logged and the intent is still sent. The crop is 1:1 at 200×200 JPEG,
        // written to small.jpg at the external storage root, and returns under requestCode (145
        // for album, 147 for camera).
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "small.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment and reply popups return a LifeComment. Its content has newlines turned into
        // <br> and is escaped for a single-quoted JavaScript literal, then passed with the comment
        // id to inpCommentFun (100) or inpReplyFun (101).
        if (requestCode == 100 && resultCode == RESULT_OK) {
            LifeComment lifeComment = (LifeComment) data.getSerializableExtra("lifeComment");
            String js = String.format("javascript:inpCommentFun('%s','%s')",
                    escapeJsString(CommentDialogs.newlineToBr(lifeComment.getCommentContent())), lifeComment.getCommentId());
            mWebViewLifeContent.loadUrl(js);
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            LifeComment lifeComment = (LifeComment) data.getSerializableExtra("lifeComment");
            String js = String.format("javascript:inpReplyFun('%s','%s')",
                    escapeJsString(CommentDialogs.newlineToBr(lifeComment.getCommentContent())), lifeComment.getCommentId());
            mWebViewLifeContent.loadUrl(js);
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing happens unless a file-chooser callback is pending. The Lollipop callback
            // takes priority over the single-URI one.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        if (requestCode == REQUEST_SELECT_IMAGE) {
            // Selected photos are compressed, each result is Base64-encoded, and all are sent
            // together through uploadFiles. A compression error is ignored, so the page gets
            // nothing.
            if (resultCode == RESULT_OK && data != null) {
                PhotoParent parent = (PhotoParent) data.getSerializableExtra("SELECTED_PHOTOS");
                List<String> filePaths = new ArrayList<>();
                for (int i = 0; i < parent.getPhotos().size(); i++) {
                    filePaths.add(parent.getPhotos().get(i).getPath());
                }
                new CompositeDisposable().add(ImageCompressor.compressList(this, filePaths, new ImageCompressor.CompressCallback() {
                    @Override
                    public void onSuccess(List<String> files) {
                        final String[] strings = new String[files.size()];
                        for (int i = 0; i < files.size(); i++) {
                            strings[i] = FileUtils2.fileToBase64(files.get(i));
                        }
                        uploadFiles(strings);
                    }

                    @Override
                    public void onError() {

                    }
                }));

            }
        } else if (requestCode == REQUEST_CAMERA) {
            // CameraActivity returns 101 with the file path, or 103 when permission is missing.
            // The path is uploaded only if its size is within maxPhotoSize megabytes; for example,
            // with a limit of 20, a 21 MB shot shows the too-large toast instead.
            if (resultCode == 101) {
                String filePath = data.getStringExtra("path");
                if (FileUtils2.getFileSize(new File(filePath)) <= maxPhotoSize * 1048576)
                    uploadFiles(new String[]{FileUtils2.fileToBase64(filePath)});
                else
                    AppUtils.showToastRes(R.string.bmb_photo_too_large);
            } else if (resultCode == 103) {
                Toast.makeText(LifeItemActivity.this, AppUtils.getString2(R.string.need_your_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_SELECT_IMAGE_CROP) {
            if (resultCode == RESULT_OK && data != null) {
                // Only the first selected photo is cropped; the crop result comes back as 145.
                PhotoParent parent = (PhotoParent) data.getSerializableExtra("SELECTED_PHOTOS");
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < parent.getPhotos().size(); i++) {
                    list.add(parent.getPhotos().get(i).getPath());
                }
                cropImage(Uri.fromFile(new File(list.get(0))), 145);
            }
        } else if (requestCode == 145) {
            if (cropUri != null) {
                // Decodes the cropped bitmap, saves it under a millisecond timestamp name at the
                // storage root, compresses it and uploads it. Unlike 147, this path compresses the
                // image rather than checking its size.
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream((cropUri)));
                    String filePath = ImageCompressor.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    new CompositeDisposable().add(ImageCompressor.compressSingle(this, filePath, new ImageCompressor.CompressCallback() {
                        @Override
                        public void onSuccess(List<String> files) {
                            final String[] strings = new String[files.size()];
                            for (int i = 0; i < files.size(); i++) {
                                strings[i] = FileUtils2.fileToBase64(files.get(i));
                            }
                            uploadFiles(strings);
                        }

                        @Override
                        public void onError() {

                        }
                    }));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 146) {
            // Camera
            if (resultCode == 101) {
                // A camera shot taken for a crop request goes to the crop screen next and returns
                // as 147.
                String filePath = data.getStringExtra("path");
                cropImage(Uri.fromFile(new File(filePath)), 147);
            } else if (resultCode == 103) {
                Toast.makeText(LifeItemActivity.this, AppUtils.getString2(R.string.need_your_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 147) {
            if (cropUri != null) {
                try {
                    // Same decode and save as 145, but the saved file is checked against
                    // maxPhotoSize and uploaded without compression.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream((cropUri)));
                    String filePath = ImageCompressor.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    if (FileUtils2.getFileSize(new File(filePath)) <= maxPhotoSize * 1048576)
                        uploadFiles(new String[]{FileUtils2.fileToBase64(filePath)});
                    else
                        AppUtils.showToastRes(R.string.bmb_photo_too_large);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    private void openLoginPage() {
        // Only goTaskCenter opens this, for a user who is not logged in.
        Intent intent = new Intent(this, SmsLoginActivity.class);
        intent.putExtra("key_from_tag", "LifeItemActivity");
        startActivity(intent);
    }

    private void payByAlipay(final String json){
        // payV2 blocks until payment ends, so it runs on a new thread. Its result map is posted as
        // message 5 so the page callback runs on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                AliPayEntity epay = JsonUtils.fromJson(json, AliPayEntity.class);
                PayTask alipay = new PayTask(LifeItemActivity.this);
                Map<String, String> resultMap = alipay.payV2(epay.getOrderInfo(), true);
                Message msg = new Message();
                msg.what = 5;
                msg.obj = resultMap;
                activityHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payByWechat(String json){
        // Builds the PayReq from the server's fields, with a fixed packageValue, and sends it from
        // a worker thread. PayResultEvent, handled by onWxPayResponseEvent, passes codes on to
        // notifyPayResult.
        WxPayEntity apiPay = JsonUtils.fromJson(json, WxPayEntity.class);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        String appId = "YOUR_WECHAT_APP_ID";
        api.registerApp(appId);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = apiPay.getPartnerid();
                request.prepayId = apiPay.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = apiPay.getNonceStr();
                request.timeStamp = apiPay.getTimeStamp();
                request.sign = apiPay.getSign();
                api.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payByMpay(String json){
        // Copies the entity's fields into the SDK's parameter map. A message code containing
        // "0000" becomes payment code 0, anything else becomes 1 with the SDK's message text, and
        // the task is released after every response.
        MPayEntity apiPay = JsonUtils.fromJson(json, MPayEntity.class);
        MPayRequest mPayRequest = new MPayRequest();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("orderAmt",apiPay.getOrderAmt());
        parameter.put("mercId",apiPay.getMercId());
        parameter.put("mercKey",apiPay.getMercKey());
        parameter.put("goodsDetail",apiPay.getGoodsDetail());
        parameter.put("outOrderNo",apiPay.getOutOrderNo());
        parameter.put("remark",apiPay.getRemark());
        parameter.put("notifyUrl",apiPay.getNotifyUrl());
        parameter.put("payType",apiPay.getPayType());

        //设置支付参数
        mPayRequest.setParameter(parameter);
        mPayRequest.setListener(new IMpayListener() {
            @Override
            public void onMpayResponse(MpayResponse mpayResponse)  {
                if(mpayResponse.getMsgCode().contains("0000")){
                    notifyPayResult(0,"");
                }else {
                    notifyPayResult(1,mpayResponse.getMsgInfo());
                }
                mpayTask.release();
            }
        });
        mpayTask.pay(mPayRequest);
    }

    private void openForwardPage(long newsId, String imageUrl, String title, int newsType, String authorName,
                                 String forwardContent, int originalNewsType, String commentator,
                                 List<String> forwardMemberNickNameList) {
        // Type 5 uses the dynamic forward screen, which also takes forwardContent and
        // originalNewsType. Every other type uses the plain news forward screen without them.
        if (newsType == 5) {
            ForwardActivity.startForwardDynamicNews(this, newsId, imageUrl, title, newsType, authorName,
                    forwardContent, originalNewsType, commentator, forwardMemberNickNameList);
        } else {
            ForwardActivity.startForwardNews(this, newsId, imageUrl, title, newsType, authorName, commentator,
                    forwardMemberNickNameList);
        }
    }

    private void notifyPayResult(int code, String message) {
        // Only codes 0, 1 and -1 reach the page, and any other code is ignored. For example,
        // Alipay status "6001" arrives here as -1 and loads payCallback(-1,'').
        switch (code) {
            case 0:
                mWebViewLifeContent.loadUrl("javascript:payCallback(0,'')");
                break;
            case 1:
                mWebViewLifeContent.loadUrl("javascript:payCallback(1,'" + message + "')");
                break;
            case -1:
                mWebViewLifeContent.loadUrl("javascript:payCallback(-1,'')");
                break;
        }
    }

    private void bindUpdateService() {
        // The first call binds with BIND_AUTO_CREATE and installs the listener on connection.
        // Later calls reuse the binding and just call cancelDownload when the service is
        // connected.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    updateService = ((UpdateService.UpdateBinder) service).getService();
                    updateService.setListener(new UpdateService.UpdateListener() {
                        @Override
                        public void onNewVersion(VersionBean versionBean) {
                            // Does not stack dialogs. An is_enable version makes the dialog a
                            // forced update, and the dialog is dismissed on confirm only when the
                            // update is not forced.
                            if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
                                return;
                            }
                            versionUpdateDialog = new VersionUpdateDialog(LifeItemActivity.this);
                            versionUpdateDialog.setContent(versionBean.getDescription());
                            if (versionBean.isIs_enable()) {
                                versionUpdateDialog.setForceUpdate();
                            }
                            versionUpdateDialog.setUpdateListener(new VersionUpdateDialog.UpdateListener() {
                                @Override
                                public void onConfirmClick() {
                                    // For the channel FlavorUtils.isValvazaChannel reports,
                                    // confirm opens the store listing in the com.android.vending
                                    // package. A missing store app shows a toast. No download
                                    // starts on this path.
                                    if (FlavorUtils.isValvazaChannel(resumedActivity)) {
                                        try {
                                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setPackage("com.android.vending");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            AppUtils.showToast(AppUtils.getString2(R.string.no_app_market));
                                        }
                                        if (!versionBean.isIs_enable()) {
                                            versionUpdateDialog.dismiss();
                                        }
                                        return;
                                    }
                                    // For other channels the in-app download starts only after
                                    // storage permission is granted; a denial only shows a toast.
                                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                                        @Override
                                        public void onWarnPermissionsLoaded(List<String> permissions) {
                                            AppUtils.showToast(getString(R.string.update_need_permission));
                                        }

                                        @Override
                                        public void onWarnPermissionsCleared() {
                                            if (!versionBean.isIs_enable()) {
                                                versionUpdateDialog.dismiss();
                                            }
                                            updateService.startDownload(versionBean);
                                        }
                                    });
                                }

                                @Override
                                public void onCloseClick() {
                                }
                            });
                            versionUpdateDialog.show();
                        }

                        @Override
                        public void onError(String message) {
                            AppUtils.showToast(message);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                    updateService.cancelDownload();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    updateService = null;
                }
            };
            bindService(new Intent(this, UpdateService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } else if (updateService != null) {
            updateService.cancelDownload();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A non-empty title makes the header bar visible; otherwise it keeps its layout
        // visibility.
        String title = getIntent().getStringExtra("life_title");
        if (!TextUtils.isEmpty(title)) {
            mRlHeadView.setVisibility(View.VISIBLE);
            mTvLinkTitle.setText(title);
        }
        moreDialogBean = JSON.parseObject(getIntent().getStringExtra("life_more_dialog_bean"), MoreDialogBean.class);
        newsId = getIntent().getLongExtra("life_news_id", 0);
        url = getIntent().getStringExtra("life_item_url");
        position = getIntent().getIntExtra("life_item_position", 0);
        fromClass = getIntent().getStringExtra("life_from_class");
        toComment = getIntent().getBooleanExtra("life_to_comment", false);
        getIntent().getBooleanExtra("life_use_param", false);
        lifeParam = getIntent().getStringExtra("life_param");
        lifeParam = TextUtils.isEmpty(lifeParam) ? "" : lifeParam;
        videoHorizontalScreen = getIntent().getBooleanExtra("life_video_horizontal_screen",true);


        // The first added fragment picks "?" or "&" from the launch URL, and the rest start with
        // "&". For example, ".../life" becomes ".../life?lan=<code>&is_night=day&network=0&...".
        langParam = (url.contains("?") ? "&" : "?") + "lan=" + LanguageUtils.getLanguageCode();
        nightParam = "&is_night=" + (AppInitializer.isEnabled(this) ? "night" : "day");
        networkParam = "&network=" + (NetworkUtils.isWifi(this) ? "0" : "1");
        // Stored tip mode 1 (the default) sends netremind=0, and any other mode sends 1.
        // is_net_remind reports whether the one-time mobile-data tip was already shown.
        int notWifiMode = PreferenceUtils.getNoClearInt(this, "no_wifi_play_tips_mode", 1);
        remindParam = "&netremind=" + (notWifiMode == 1 ? "0" : "1");
        boolean isRemind = PreferenceUtils.getNoClearBoolean(this, "isAlreadyTipsOneTime", false);
        isNetRemindParam = "&is_net_remind=" + (isRemind ? "1" : "0");
        // On Wi-Fi the image mode is always 2. Otherwise it is the stored "not_wifi_image_mode"
        // minus 1; the default 3 gives 2, and a stored 1 gives img_type=0.
        int imgMode = NetworkUtils.isWifi(this) ? 2 : PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3) - 1;
        imgTypeParam = "&img_type=" + (imgMode);
        fontSizeParam = "&fontSize=" + FontSizeUtils.getFontSizeName(this);

        // loadUrlWithParams adds the member parameters and either loads the URL or waits for
        // welcome data first.
        loadUrlWithParams(url + langParam + lifeParam + nightParam + networkParam + remindParam + isNetRemindParam + imgTypeParam + fontSizeParam + (toComment ? "&toComment=yes" : ""));
        if (url.contains("rechargeIndex")) {
            isRechargePage = true;
        }
        applyStatusBarStyle();

        // When there is no network, the retry view is shown at once over the loading state started
        // above.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            stateView.showRetry();
        }
        // Used by getPhoneOrigin and destroyed in releaseResources.
        locationHelper = new LocationHelper(this);
    }

    private boolean isOwnSiteUrl(String target) {
        // A URL without a host, such as a javascript: or relative URL, is never own-site. Hosts
        // match case-insensitively against the base URL or the launch URL, so a host that differs
        // only in letter case still matches.
        String host = Uri.parse(target).getHost();
        if (host == null)
            return false;
        if (host.equalsIgnoreCase(Uri.parse(baseUrl).getHost()))
            return true;
        return url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private static String escapeJsString(String s) {
        if (s == null)
            return null;
        // Backslashes are escaped first; otherwise the backslash added before a quote would be
        // doubled and end the literal. For example, it's becomes it\'s and a\b becomes a\\b. null
        // is returned as null.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private boolean isSpecialUrl() {
        // Marks launch URLs containing "======". goTaskCenter closes such a page after opening the
        // task center.
        if (url != null && !url.equals("") && url.contains("======")) {
            return true;
        }
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows handleBackPress except for the video check: recharge pages go to the
                // main screen, then WebView history, then the page's own back handler, then the
                // main screen.
                if (isRechargePage) {
                    JumpUtils.navigateUpToMain(LifeItemActivity.this);
                } else {
                    if (mWebViewLifeContent.canGoBack())
                        mWebViewLifeContent.goBack();
                    else if (hasJsBackHandler) {
                        mWebViewLifeContent.loadUrl("javascript:" + jsBackFunction + "()");
                    } else {
                        JumpUtils.navigateUpToMain(LifeItemActivity.this);
                    }
                }
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Reloads the WebView's current page; the parameterised URL is not rebuilt.
                if (mWebViewLifeContent != null) {
                    mWebViewLifeContent.reload();
                }
            }
        });
    }

    private void showLoadingState() {
        // Tag 0 means loading, tag 2 means content. onPageFinished reads these tags, and moving to
        // content cancels the pending timeout.
        stateView.showLoading();
        stateView.setTag(0);
    }

    private void showContentState() {
        stateView.showContent();
        stateView.setTag(2);
        timeoutHandler.removeMessages(1);
    }

    @Override
    protected LaunchPresenter createPresenter() {
        return new LaunchPresenter(this);
    }

    @Override
    public View getStateViewContainer() {
        return findViewById(R.id.rlParent);
    }

    @Override
    public boolean isErrorViewHeaderVisible() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // The WebView is configured here. The payment task and the voice dialog are created here
        // too, ready for later bridge calls.
        initWebView();

        mpayTask = MpayTask.getInstance(this);
        voiceInputDialog = new VoiceInputDialog(this);
        voiceInputDialog.setResultListener(new VoiceInputDialog.ResultListener() {
            @Override
            public void onVoiceResult(String text) {
                // Voice text is put directly into a single-quoted JavaScript argument for
                // getSoundText.
                mWebViewLifeContent.loadUrl(String.format("javascript:getSoundText('%s')", text));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_item;
    }

    @Override
    public void showVideoDetail(ShortVideo shortVideo, String toComment) {
        // Presenter callback for goForwardedPage's type-8 branch. It opens a single short video
        // with comments hidden, and a null video opens nothing.
        if (shortVideo != null) {
            Intent intent = new Intent();
            intent.setClass(this, MyShortVideoDetailActivity.class);
            intent.putExtra("is_single_video", true);
            intent.putExtra("short_video_object", shortVideo.toJson());
            intent.putExtra("show_comment", false);
            startActivity(intent);
        }
    }

    @Override
    public void showCode(String code) {
        // Presenter result for fetchCode, passed to the page's setCode.
        String js = String.format("javascript:setCode('%s')", code);
        mWebViewLifeContent.loadUrl(js);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBingDingEvent(BindPhoneEvent event) {
        // Runs the script carried by a successful bind-phone event on the current page.
        if (mWebViewLifeContent != null && event.isSuccess()) {
            mWebViewLifeContent.loadUrl("javascript:" + event.getScript());
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // AppInitializer.prepareActivity runs before super. The fake status bar is shown only in
        // portrait and hidden for landscape, undefined and the value 8.
        AppInitializer.prepareActivity(this);
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                mFakeStatusBar.setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                mFakeStatusBar.setVisibility(View.VISIBLE);
                break;
            case 8:
                mFakeStatusBar.setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                mFakeStatusBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChangeEvent(FontSizeChangeEvent event) {
        onContentRefreshed();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getAction() != null && !event.getAction().equals("")) {
            if (event.getAction().equals("LifeItemActivity_to_comment")) {
                // Comment type 1 resends a comment and type 2 a reply, with the content escaped
                // for a single-quoted literal. Types 0 or below do nothing.
                if (event.getCommentInfo().getCommentType() > 0) {
                    if (event.getCommentInfo().getCommentType() == 1) {
                        String sjs = String.format("javascript:inpCommentFun('%s','%s')",
                                escapeJsString(event.getCommentInfo().getCommentContent()),
                                event.getCommentInfo().getId());
                        mWebViewLifeContent.loadUrl(sjs);
                    }
                    if (event.getCommentInfo().getCommentType() == 2) {
                        String sjs = String.format("javascript:inpReplyFun('%s','%s')",
                                escapeJsString(event.getCommentInfo().getCommentContent()),
                                event.getCommentInfo().getId());
                        mWebViewLifeContent.loadUrl(sjs);
                    }
                }
            } else if (event.getAction().equals("LifeItemActivity_to_transmit")) {
                mWebViewLifeContent.loadUrl("javascript:sendForward()");
            } else if (event.getAction().equals("LifeItemActivity_js_callback")) {
                // The event's param is used as a function name; for example, "reloadList" loads
                // javascript:reloadList().
                String js = String.format("javascript:%s()", event.getParam());
                mWebViewLifeContent.loadUrl(js);
            } else if (event.getAction().equals("LifeItemActivity_js_getcode")) {
                presenter.fetchCode(event.getParam());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreButtonSkipClickEvent(RefreshEvent event) {
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // Lost-network events are ignored. On reconnect the page gets the new image mode ('2' on
        // Wi-Fi), and the saved fragments are updated for later reloads.
        if (!event.isAvailable())
            return;
        int type = event.isWifi() ? 2 : PreferenceUtils.getNoClearInt(this, "not_wifi_image_mode", 3) - 1;
        mWebViewLifeContent.loadUrl("javascript:ImgShowType('" + type + "')");
        imgTypeParam = "&img_type=" + type;
        networkParam = "&network=" + (NetworkUtils.isWifi(this) ? "0" : "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's scripts and media together with the activity.
        mWebViewLifeContent.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessRefresh(IndexHolder indexHolder) {
        // Reloads with the current fragments, so network changes made since launch are included.
        loadUrlWithParams(url + langParam + lifeParam + nightParam + networkParam + remindParam + isNetRemindParam + imgTypeParam + fontSizeParam + (toComment ? "&toComment=yes" : ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebViewLifeContent != null) {
            mWebViewLifeContent.requestLayout();
            mWebViewLifeContent.onResume();
            // Refreshes the wallet page each time the user returns to it, but not on the first
            // resume.
            if (!isFirstResume && url.contains("/integral/money/myMoney")) {
                mWebViewLifeContent.loadUrl("javascript:refresh()");
            }
        }
        isFirstResume = false;
        // Dismisses any progress indicators the share dialogs left open while another screen was
        // in front.
        if (shareDialog != null) {
            shareDialog.dismissProgress();
        }
        if (moreDialog != null) {
            moreDialog.hideProgressDialog();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered only in releaseResources, so events still arrive while
        // the page is stopped.
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Pauses only the player that is currently playing. Exceptions from the player are
            // ignored.
            if (videoPlayer != null && videoPlayer.isCurrentPlay())
                JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResponseEvent(PayResultEvent event) {
        // Passes the event's code and message to notifyPayResult, which reaches the page only for
        // codes 0, 1 and -1.
        notifyPayResult(event.getCode(), event.getMessage());
    }

    @Override
    public void showWelcomeData(BaseBean<WelcomeBean> baseBean) {
        // Stores the welcome flags and saves the session uuid and token. It then loads the
        // assembled URL directly, without the memberId and memberName that loadUrlWithParams adds.
        if (baseBean != null && baseBean.getResult() != null) {
            PreferenceUtils.putNoClearBoolean(LifeItemActivity.this, "is_show_news_model", baseBean.getResult().isIs_open_news());
            AppState.missionActived = baseBean.getResult().isMission_actived();
            ApiSession.saveUuidAndToken(this, baseBean.getResult().getUuid(), baseBean.getResult().getToken());
        }
        String finalUrl = url + langParam + lifeParam + nightParam + networkParam + remindParam + isNetRemindParam + imgTypeParam + fontSizeParam + (toComment ? "&toComment=yes" : "");
        mWebViewLifeContent.loadUrl(finalUrl);
    }

    /**
     * The parameter shadows the url field. memberId and memberName are added only when missing,
     * each choosing "?" or "&". Without a session uuid, the given URL is not loaded; the page is
     * loaded later by showWelcomeData or hideWelcome.
     */
    private void loadUrlWithParams(String url) {
        if (!url.contains("memberId")) {
            if (!url.contains("?")) {
                url += "?memberId=" + UserSession.getMemberId();
            } else {
                url += "&memberId=" + UserSession.getMemberId();
            }
        }
        if (!url.contains("memberName")) {
            if (!url.contains("?")) {
                url += "?memberName=" + UserSession.getMember();
            } else {
                url += "&memberName=" + UserSession.getMember();
            }
        }
        showLoadingState();
        if (TextUtils.isEmpty(ApiSession.uuid)) {
            // Requests the welcome data that carries the session uuid and token.
            presenter.loadWelcome("YOUR_APP_ID", "YOUR_APP_KEY", JumpUtils.getUmengChannel(this), JumpUtils.getVersionName(this));
        } else {
            mWebViewLifeContent.loadUrl(url);
        }
    }

    @Override
    public void hideWelcome() {
        // Loads the URL the same way as showWelcomeData, but without storing any welcome data.
        String finalUrl = url + langParam + lifeParam + nightParam + networkParam + remindParam + isNetRemindParam + imgTypeParam + fontSizeParam + (toComment ? "&toComment=yes" : "");
        mWebViewLifeContent.loadUrl(finalUrl);
    }

    private void applyStatusBarStyle() {
        // Pages from "Dynamic" draw a translucent status bar with the colored placeholder sized to
        // it. All other pages hide the placeholder and set the swipe-back status color, which is
        // darker for houseDetail pages.
        if (!TextUtils.isEmpty(fromClass) && fromClass.equals("Dynamic")) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
            mFakeStatusBar.setVisibility(View.VISIBLE);
            mFakeStatusBar.setBackgroundColor(AppUtils.getColor2(R.color.detail_status_bar));
            AppUtils.setStatusBarHeight(this, mFakeStatusBar);
        } else {
            mFakeStatusBar.setVisibility(View.GONE);
            if (url.contains("houseDetail")) {
                setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.color_212121));
            } else {
                setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
            }
        }
    }

    @Override
    public void releaseResources() {
        // Pending permission callbacks and the event bus go first, so no callback reaches the page
        // while it is being torn down.
        compositeDisposable.clear();
        unregisterEventBus(this);
        try {
            if (videoPlayer != null) {
                JZVideoPlayer.releaseAllVideos();
                mWebViewLifeContent.removeView(videoPlayer);
                videoPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // The WebView's URL is read before the WebView is destroyed below. A saved comment draft
        // for this page is cleared when the page closes.
        if (mWebViewLifeContent != null && !TextUtils.isEmpty(mWebViewLifeContent.getUrl())) {
            if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(this, "lastLifeCommentNewsUrl"))
                    && !TextUtils.isEmpty(PreferenceUtils.getUserString(this, "lastLifeCommentNewsContent"))) {
                CommentDialogs.clearLastLifeComment(this, true);
            }
            if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(this, "lastLifeCommentUrl"))
                    && !TextUtils.isEmpty(PreferenceUtils.getUserString(this, "lastLifeCommentContent"))) {
                CommentDialogs.clearLastLifeComment(this, false);
            }
        }
        if (mWebViewLifeContent != null) {
            WebViewUtil.destroyWebView(mWebViewLifeContent);
        }
        if (mpayTask != null) {
            mpayTask.release();
            mpayTask = null;
        }
        // Removes a pending timeout so it cannot stop or reload the destroyed WebView.
        timeoutHandler.removeCallbacksAndMessages(null);
        locationHelper.destroy();
    }

    @Override
    public void showToast(String autoCode) {
        // Presenter hook that opens SMS login whatever text it receives.
        LoginActivity.startSmsLoginDefault(LifeItemActivity.this);
    }

    @Override
    public void showTip(String autoCode) {
        // Presenter error from fetchCode, passed to the page's setCodeError.
        String js = String.format("javascript:setCodeError('%s')", autoCode);
        mWebViewLifeContent.loadUrl(js);
    }

    private void onContentRefreshed() {

    }

    @SuppressLint("CheckResult")
    public class LifeDetailJsInterface {

        @JavascriptInterface
        public void exit() {
            // finish is posted to the main thread rather than called from the bridge thread.
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        }

        @JavascriptInterface
        public void setWind() {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        @JavascriptInterface
        public void adjustKeyboardForWebView() {
            // The window mode change and the keyboard fixer both run on the main thread.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                WebViewUtil.attachKeyboardFixer(LifeItemActivity.this);
            });
        }

        @JavascriptInterface
        public String getValidateToken(String url, String json, String method) {
            // The method name is compared in lower case, so "POST" and "post" both take the
            // flattened-map path. The other methods sign the raw JSON. Both use the current
            // session uuid.
            if (method.toLowerCase().equals("post")) {
                Map<String, Object> params = new HashMap<>();
                params.putAll(JsonFlattener.flatten(json));
                return ApiSigner.createValidateToken(url, params, ApiSession.uuid);
            } else {
                return ApiSigner.createValidateTokenFromJson(url, json, ApiSession.uuid);
            }
        }

        @SuppressLint("StringFormatMatches")
        @JavascriptInterface
        public void openLoginActivity(String autoCode) {
            if (!TextUtils.isEmpty(autoCode) && !"undefined".equals(autoCode)) {
                LoginActivity.startSmsLoginDefault(LifeItemActivity.this);
            } else {
                LoginActivity.startSmsLoginDefault(LifeItemActivity.this);
            }
        }

        @JavascriptInterface
        public void moreShareOption(String title, String content, String url, String imgUrl) {
            // One ShareDialog is reused. On later calls it is dismissed and given the new request
            // before it is shown again at the bottom.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(LifeItemActivity.this, 0L, new ShareRequestBean(title, content, url, imgUrl), new ShareDialog.ShareCallback() {
                    @Override
                    public void onShow() {
                    }
                });
            } else {
                shareDialog.dismiss();
                shareDialog.setShareRequest(new ShareRequestBean(title, content, url, imgUrl));
            }
            shareDialog.showAtBottom();
        }

        @JavascriptInterface
        public void newsFeedShare(String title, String content, String link, String imageUrl, int isCollect, int isShowReport, String param) {
            // isCollect must be exactly 1 to count as collected, while any non-zero isShowReport
            // shows the report entry. A new MoreDialog is built on every call, unlike in
            // moreOption.
            boolean collected = isCollect == 1 ? true : false;
            boolean showReport = isShowReport != 0 ? true : false;
            moreDialog = new MoreDialog(LifeItemActivity.this, new MoreDialogBean(new ShareRequestBean(title, content, link, imageUrl), 0L, collected), 0L, true, showReport);
            moreDialog.setOnMoreDialogButtonClickListener(new MoreDialog.ButtonClickListener() {

                @SuppressLint("StringFormatInvalid")
                @Override
                public void onFavoriteToggled(boolean isCollected) {
                    resumedActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebViewLifeContent.loadUrl("javascript:shareSetCollect()");
                        }
                    });
                }

                @SuppressLint("StringFormatInvalid")
                @Override
                public void onRepublishRequested() {
                    resumedActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // param is the page's item JSON. actionType 4 forwards an item that is
                            // itself a forward, using its original fields. Every other type
                            // forwards the item itself.
                            JSONObject jsonObject = JSON.parseObject(param);
                            int actionType = jsonObject.getInteger("actionType");
                            if(actionType == 4){
                                //转发分享
                                long id = jsonObject.getLong("id");
                                // Uses the first thumb's originalImage, or an empty string when
                                // the array is missing or empty.
                                String originalNewsThumbs = "";
                                JSONArray array = jsonObject.getJSONArray("originalNewsThumbs");
                                if(array!=null&&array.size()>0){
                                    originalNewsThumbs = array.getJSONObject(0).getString("originalImage");
                                }

                                String originalTitle = jsonObject.getString("originalNewsTitle");
                                String originalAuthor = jsonObject.getString("originalNewsAuthor");
                                String description = jsonObject.getString("description");
                                int originalNewsType = jsonObject.getInteger("originalNewsType");
                                String nick = jsonObject.getString("nickName");
                                String forwardMemberNickNameList = jsonObject.getJSONArray("forwardMemberNickNameList").toString();
                                List<String> forwardList = JSON.parseArray(forwardMemberNickNameList, String.class);
                                openForwardPage(id, originalNewsThumbs,
                                        originalTitle, 5,
                                        originalAuthor, description, originalNewsType,
                                        nick, forwardList);
                            }else {
                                // The first image comes from the ";"-separated thumbs; for
                                // example, "a.jpg;b.jpg" gives "a.jpg". nickName is used both as
                                // the author and as the commentator, and both news types are 5.
                                long id = jsonObject.getLong("id");
                                String[] mImageUrls = null;
                                String thumbs = jsonObject.getString("thumbs");
                                if (thumbs != null) {
                                    mImageUrls = thumbs.split(";");
                                }
                                String imageUrl = (mImageUrls != null && mImageUrls.length > 0) ? mImageUrls[0] : "";
                                String title = jsonObject.getString("description");
                                String cuslink = jsonObject.getString("nickName");
                                String authorName = jsonObject.getString("nickName");
                                String forwardMemberNickNameList = jsonObject.getJSONArray("forwardMemberNickNameList").toString();
                                List<String> forwardList = JSON.parseArray(forwardMemberNickNameList, String.class);
                                openForwardPage(id, imageUrl, title, 5, cuslink, "", 5, authorName, forwardList);
                            }

                        }
                    });
                }

                @Override
                public void onReportRequested() {
                    resumedActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebViewLifeContent.loadUrl("javascript:shareSetReport()");
                        }
                    });
                }
            });
            moreDialog.showAtBottom();
        }

        @JavascriptInterface
        public void backAndRefreshFollowChannel() {
            // Posted as a sticky event so a screen that registers later still receives it.
            AndroidSchedulers.mainThread().scheduleDirect(() -> EventBus.getDefault().postSticky(new ToggleState(true)));
        }

        @JavascriptInterface
        public void onImageClick(String from, int currentIndex, String event) {
            // event is a ";"-separated URL list; for example, "a;b;c" with currentIndex 1 opens
            // the gallery on "b".
            String[] mImageUrls = event.split(";");
            Intent intent = new Intent(LifeItemActivity.this, NewsDetailGalleryActivity.class);
            intent.putExtra("image_array", mImageUrls);
            intent.putExtra("index", currentIndex);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        @JavascriptInterface
        public void onCommentSuccess(int commentCount) {
            // "Dynamic" sends a CommentCountEvent and "Life" a ProgressEvent. Both carry the new
            // count and position, plus newsId through setTime. Any other origin sends nothing.
            if (fromClass != null && !fromClass.equals("")) {
                if (fromClass.equals("Dynamic")) {
                    CommentCountEvent cce = new CommentCountEvent(commentCount, position);
                    cce.setTime(newsId);
                    EventBus.getDefault().post(cce);
                } else if (fromClass.equals("Life")) {
                    ProgressEvent pev = new ProgressEvent(commentCount, position);
                    pev.setTime(newsId);
                    EventBus.getDefault().post(pev);
                }
            }
        }

        @JavascriptInterface
        public void onReportSuccess() {
            ClearEvent.post();
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            // resumedActivity is used for both the thread hop and the dial screen.
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.callPhone(resumedActivity, phone);
                }
            });
        }

        @JavascriptInterface
        public void sendEmail(String email) {
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.sendEmail(resumedActivity, email);
                }
            });
        }

        @JavascriptInterface
        public void startPayment(int payType, String message) {
            try {
                // message must hold "state" and "result". State 1010 opens login and stops.
                // payType 1 is Alipay, 2 WeChat and 3 Mpay, and other types are ignored. Malformed
                // JSON is only logged.
                org.json.JSONObject jsonObject = new org.json.JSONObject(message);
                int state = jsonObject.getInt("state");
                if (state == 1010) {
                    LoginActivity.startSmsLoginDefault(LifeItemActivity.this);
                    return;
                }
                String json = jsonObject.getString("result");
                switch (payType) {
                    case 1:
                        payByAlipay(json);
                        break;
                    case 2:
                        payByWechat(json);
                        break;
                    case 3:
                        payByMpay(json);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getPhoneOrigin() {
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A denied permission sends empty coordinates. Once granted, a location error
                    // also sends empty strings. String.format writes null values as the text
                    // "null".
                    checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new WarnPermissionStore() {
                        @Override
                        public void onWarnPermissionsLoaded(List<String> permissions) {
                            String js = String.format("javascript:sendPhoneOrigin('%s','%s')", "", "");
                            mWebViewLifeContent.loadUrl(js);
                        }

                        @Override
                        public void onWarnPermissionsCleared() {
                            locationHelper.getLocation(new LocationHelper.Callback() {
                                @Override
                                public void onError() {
                                    mWebViewLifeContent.loadUrl("javascript:sendPhoneOrigin('','')");
                                }

                                @Override
                                public void onSuccess(@Nullable String latitude, @Nullable String longitude) {
                                    String js = String.format("javascript:sendPhoneOrigin('%s','%s')", latitude, longitude);
                                    mWebViewLifeContent.loadUrl(js);
                                }
                            }, false);
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void go2UserDynamicPage(int memberId) {
            // The video is paused on the UI thread, and the profile opens in mode 4 for "Life"
            // pages or mode 0 otherwise.
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JZVideoPlayer.goOnPlayOnPause();
                    } catch (Exception e) {
                    }
                }
            });
            if (!TextUtils.isEmpty(fromClass) && fromClass.equals("Life")) {

                UserDynamicActivity2.launch(LifeItemActivity.this, memberId, 4);
            } else
                UserDynamicActivity2.launch(LifeItemActivity.this, memberId, 0);
        }

        @JavascriptInterface
        public void moreOption(String title, String content, String link, String imageUrl, int isCollected, int isShowReport) {
            // A later call replaces only the bean and keeps the first listener. Republish uses the
            // MoreDialogBean parsed from the intent, not these arguments, and does nothing when
            // that bean is null.
            boolean collected = isCollected == 1 ? true : false;
            boolean showReport = isShowReport != 0 ? true : false;
            if (moreDialog == null) {
                moreDialog = new MoreDialog(LifeItemActivity.this, new MoreDialogBean(new ShareRequestBean(title, content, link, imageUrl), 0L, collected), 0L, true, showReport);
                moreDialog.setOnMoreDialogButtonClickListener(new MoreDialog.ButtonClickListener() {

                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void onFavoriteToggled(boolean isCollected) {
                        resumedActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewLifeContent.loadUrl("javascript:shareSetCollect()");
                            }
                        });
                    }

                    @Override
                    public void onReportRequested() {
                        resumedActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewLifeContent.loadUrl("javascript:shareSetReport()");
                            }
                        });
                    }

                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void onRepublishRequested() {
                        resumedActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (moreDialogBean != null) {
                                    openForwardPage(moreDialogBean.getNewsId(), moreDialogBean.getImageUrl(),
                                            moreDialogBean.getTitle(), moreDialogBean.getNewsType(),
                                            moreDialogBean.getAuthorName(), moreDialogBean.getForwardContent(), moreDialogBean.getOriginalNewsType(),
                                            moreDialogBean.getCommentator(), moreDialogBean.getForwardMemberNickNameList());
                                }
                            }
                        });
                    }
                });
            } else {
                moreDialog.dismiss();
                moreDialog.setBean(new MoreDialogBean(new ShareRequestBean(title, content, link, imageUrl), 0L, collected));
            }
            moreDialog.showAtBottom();
        }

        @JavascriptInterface
        public void showReadNewsDialog(int coinNum) {
            ReadNewsSuccessDialog successDialog;
            // Shows the dialog on the app's current foreground activity when the application knows
            // it, and falls back to this page.
            if (((ValvazaApplication) getApplicationContext()).getActivityCallbacks() != null && ((ValvazaApplication) getApplicationContext()).getActivityCallbacks().getCurrentActivity() != null) {
                successDialog = new ReadNewsSuccessDialog(((ValvazaApplication) getApplicationContext()).getActivityCallbacks().getCurrentActivity());
            } else {
                successDialog = new ReadNewsSuccessDialog(LifeItemActivity.this);
            }
            successDialog.setCoins(coinNum);
            successDialog.showCentered();
        }

        @JavascriptInterface
        public void showCommentDialog(String newsId, int type, int position) {
            // Type 1 opens a news comment and type 2 a life comment. Each gets the position, id
            // and current page URL, and other types open nothing.
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resumedActivity != null) {
                        if (type == 1)
                            LifeCommentPopEmojiActivity.startNewsComment(resumedActivity, position, newsId, mWebViewLifeContent.getUrl());
                        if (type == 2)
                            LifeCommentPopEmojiActivity.startLifeComment(resumedActivity, position, newsId, mWebViewLifeContent.getUrl());

                    }

                }
            });
        }

        @JavascriptInterface
        public void notifyColletState(long newsId, boolean isCollect) {
            // Sends two collect-state events with the same newsId and flag.
            ArticleFlagEvent.post(newsId, isCollect);
            StatusEvent.post(isCollect, newsId);
        }

        @JavascriptInterface
        public void notifyFollowState(long memberId, int state) {
            // FollowStateManager is notified on the main thread.
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    FollowStateManager.INSTANCE.notify(memberId, state);
                }
            });
        }

        @JavascriptInterface
        public void life2Translate() {
            Intent intent = new Intent();
            intent.setClass(LifeItemActivity.this, TranslateActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void alert(String message) {
            // Shows the page's text as a native toast.
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(message);
                }
            });
        }

        @JavascriptInterface
        public void askdeleteFun(String commentKey) {
            ReleaseExitDialog deleteDialog = new ReleaseExitDialog(LifeItemActivity.this);
            deleteDialog.setTexts(AppUtils.getString2(R.string.confirm_delete_comment), AppUtils.getString2(R.string.delete_comment_cancel),
                    AppUtils.getString2(R.string.delete_comment_ok));
            deleteDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                @Override
                public void onRightOptionClick() {
                    // AppUtils.lastClickTime is shared, so taps under a second after the last
                    // recorded one are ignored; a confirm at t=1000 ms followed by one at t=1500
                    // ms sends one delete.
                    long currentTimeMillis = System.currentTimeMillis();
                    // 1秒内防止重复点击
                    if (currentTimeMillis - AppUtils.lastClickTime >= 1000L) {
                        AppUtils.lastClickTime = currentTimeMillis;
                        Message message = new Message();
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("delete_comment_key", commentKey);
                        message.setData(bundle);
                        activityHandler.sendMessage(message);
                    }
                }
            });
            deleteDialog.showDialog();
        }

        @JavascriptInterface
        public void backPress() {
            // Message 3 checks for an unsent comment draft before going back.
            activityHandler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        public void commentToLogin(int commentType, String id, String commentContent) {
            Intent intent = new Intent(LifeItemActivity.this, SmsLoginActivity.class);
            intent.putExtra("commentType", commentType);
            intent.putExtra("id", id);
            intent.putExtra("commentContent", commentContent);
            intent.putExtra("key_from_tag", "LifeItemActivity_to_comment");
            intent.putExtra("disable_jump_task_center", true);
            startActivity(intent);
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JZVideoPlayer.goOnPlayOnPause();
                    } catch (Exception e) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void getAlbum(int count, int maxSize, boolean crop) {
            // maxPhotoSize keeps the raw value for the later size checks, but the picker gets a
            // limit in bytes where 0 or less means 20; for example, maxSize 0 gives 20 × 1048576 =
            // 20971520. A count of 1 or less picks one photo.
            maxPhotoSize = maxSize;
            photoCount = count;
            long maxBytes = (maxSize <= 0 ? 20 : maxSize) * 1048576;
            int pickCount = count <= 1 ? 1 : count;
            AndroidSchedulers.mainThread().scheduleDirect(() ->
                    openPhotoPicker(LifeItemActivity.this, pickCount, maxBytes, crop));
        }

        @JavascriptInterface
        public void getCamera(int count, int maxSize, boolean crop) {
            // A size of 0 or less becomes 20 megabytes and a count of 0 or less becomes 6. The
            // camera opens only after all three permissions are granted. The result comes back as
            // 146 when cropping and as REQUEST_CAMERA otherwise.
            maxPhotoSize = maxSize <= 0 ? 20 : maxSize;
            photoCount = count <= 0 ? 6 : count;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                AtomicInteger grantedCount = new AtomicInteger();
                compositeDisposable.add(new common.core.arch.permission.PermissionRequester(LifeItemActivity.this)
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA).subscribe(permission -> {
                    if (permission.granted) {
                        grantedCount.getAndIncrement();
                        if (grantedCount.intValue() == 3) {
                            Intent intent = new Intent();
                            intent.setClass(LifeItemActivity.this, CameraActivity.class);
                            intent.putExtra("BUTTON_STATE", 257);
                            startActivityForResult(intent, crop ? 146 : REQUEST_CAMERA);
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        AppUtils.showToast(getString(R.string.release_need_camera_and_audio_permission));
                    }
                }));
            });
        }

        @JavascriptInterface
        public String getUserData() {
            // Returns "{}" unless the page that last started loading is on the base or launch
            // host. Otherwise it serialises the session and member fields with Gson.
            String pageUrl = currentPageUrl;
            if (pageUrl == null || !isOwnSiteUrl(pageUrl)) {
                return "{}";
            }
            UserDataEntity entity = new UserDataEntity();
            entity.setUuid(ApiSession.uuid);
            entity.setDevice_id(ApiSession.deviceId);
            entity.setDevice_model(ApiSession.model);
            entity.setApp_version(ApiSession.appVersion);
            entity.setLan(ApiSession.deviceId);
            entity.setToken(ApiSession.token);
            entity.setDebug(ApiSession.loginFlag);
            entity.setAppid("YOUR_APP_ID");
            entity.setAppkey("YOUR_APP_KEY");
            entity.setMemberId("" + UserSession.getMemberId());
            entity.setMemberName(UserSession.getMember());
            entity.setNickName(UserSession.getNickName());
            entity.setPackage_type("4");
            return new Gson().toJson(entity);
        }

        @JavascriptInterface
        public void goTopicDetail(long topicId, String topicName) {
            // The topic name is wrapped in '#', so "news" becomes "#news#".
            TopicDetailListActivity.Companion.start(LifeItemActivity.this, topicId, "#" + topicName + "#");
            // The generic createBehaviour() tracker is not part of BehaviourManager; the tap is
            // logged as a page event instead.
            PageEventLogger.logPageEvent(LifeItemActivity.this, "clickIntoTopicDetail");
        }

        @JavascriptInterface
        public void hideLodingView() {
            // Message 4 moves to the content state and cancels the load timeout.
            activityHandler.sendEmptyMessage(4);
        }

        @JavascriptInterface
        public void openMobileBrowser(String url) {
            JumpUtils.openInBrowser(LifeItemActivity.this, url);
        }

        @JavascriptInterface
        public void saveBase64Image(String base64Image) {
            ImageSaver.saveImage(LifeItemActivity.this, base64Image);
        }


        @JavascriptInterface
        public void shareByType(String title, String content, String url, String imgUrl, int type) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(LifeItemActivity.this, 0L, new ShareRequestBean(title, content, url, imgUrl), new ShareDialog.ShareCallback() {
                    @Override
                    public void onShow() {

                    }
                });
            } else {
                shareDialog.setShareRequest(new ShareRequestBean(title, content, url, imgUrl));
            }
            shareDialog.triggerShareTarget(type);
        }

        @JavascriptInterface
        public void pushToOnLineService() {
            // Logged-in users open the helpdesk chat with visitor info. Others are sent to SMS
            // login.
            if (UserSession.isLoggedIn()) {
                Intent intent = new IntentBuilder(LifeItemActivity.this)
                        .setTargetClass(ChatActivity.class)
                        .setVisitorInfo(HelpdeskManager.buildVisitorInfo(LifeItemActivity.this))
                        .setServiceIMNumber(HelpdeskManager.getImId())
                        .setShowUserNick(true)
                        .build();
                startActivity(intent);
            } else {
                startActivity(new Intent(LifeItemActivity.this, SmsLoginActivity.class));
            }
        }

        @JavascriptInterface
        public void pushToHandleWebView(String title, String url) {
            // url is a path relative to baseUrl; for example, "/help" opens baseUrl + "/help" in a
            // new titled page.
            if (TextUtils.isEmpty(url))
                return;
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LifeItemActivity.startWithTitle(resumedActivity, title, baseUrl + url);
                }
            });
        }

        @JavascriptInterface
        public void finalBackPressed() {
            // Leaves for the main screen from the main thread, whatever the WebView history holds.
            activityHandler.post(() -> JumpUtils.navigateUpToMain(LifeItemActivity.this));
        }

        @JavascriptInterface
        public void goWeb(String title, String url) {
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens an absolute URL in the source viewer with the given title.
                    NewsDetailSourceActivity.startWithTitleAndUrl(resumedActivity, title, url);
                }
            });


        }

        @JavascriptInterface
        public void goUrl(String title, String url) {
            // goUrl takes an absolute URL. getItemUrl below takes a path that is prefixed with
            // baseUrl and opens without a title.
            if (TextUtils.isEmpty(url))
                return;
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LifeItemActivity.startWithTitle(resumedActivity, title, url);
                }
            });
        }

        @JavascriptInterface
        public void getItemUrl(String url) {
            if (TextUtils.isEmpty(url))
                return;
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LifeItemActivity.start(resumedActivity, baseUrl + url);
                }
            });
        }

        @JavascriptInterface
        public void onPraiseSuccess(int agreeCount, boolean isAgree) {
            // Uses the newsId from the launch intent, not a value from the page.
            ArticleMarkEvent event = new ArticleMarkEvent(newsId, isAgree, agreeCount);
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void reLogin() {
            Intent intent = new Intent(LifeItemActivity.this, SmsLoginActivity.class);
            intent.putExtra("key_from_tag", "LifeItemActivity_to_transmit");
            startActivity(intent);
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JZVideoPlayer.goOnPlayOnPause();
                    } catch (Exception e) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void goBindPhoneFromWeMediaApply(String wemediaApply) {
            // Both bind-phone entries open the activity from the main thread. This one also passes
            // the page's application flag.
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    BinDingPhoneActivity.startFromWeMediaApply(LifeItemActivity.this, true, wemediaApply);
                }
            });
        }

        @JavascriptInterface
        public void goBindPhone() {
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LifeItemActivity.this, BinDingPhoneActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void goForwardedPage(String originalNews) {
            // Original type 8 asks the presenter for video details, which come back through
            // showVideoDetail. Any other type is routed by NewsRouter.
            ForwardEntity entity = CommonModel.Companion.fromJson(originalNews, ForwardEntity.class);
            if (entity.getOriginalNewsType() == 8) {
                presenter.loadVideoDetail(entity.getOriginalNewsId(), "to_detail");
            } else {
                NewsRouter.openForwardItem(entity, LifeItemActivity.this, false, 99);
            }
        }

        @JavascriptInterface
        public void openLifeBannerDetail(String url, String title, String description, String cover) {
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // url is passed as both the page address and the last argument.
                    HotEventDetailActivity.start(LifeItemActivity.this, url, title, cover, description, url);
                }
            });
        }

        @JavascriptInterface
        public void startWechat(String url) {
            // The share helpers run on the UI thread against resumedActivity.
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.shareToWeChat(resumedActivity, url);
                }
            });
        }

        @JavascriptInterface
        public void startFacebook(String url) {
            resumedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.shareToFacebook(resumedActivity, url);
                }
            });
        }

        @JavascriptInterface
        public void jumpByParameter(String json) {
            // getIntValue and getLongValue give 0 for missing keys, and getString gives null.
            // special_id is stored in NewsDetailBehaviour.lastSpecialId before the jump. title
            // fills both title slots.
            JSONObject jsonObject = JSON.parseObject(json);
            int lab = jsonObject.getIntValue("type");
            int nativeRedirect = jsonObject.getIntValue("nativeRedirect");
            String url = jsonObject.getString("url");
            int auDetailType = jsonObject.getIntValue("pageType");
            int auNewsType = jsonObject.getIntValue("newsType");
            long auNewsId = jsonObject.getLongValue("newsId");
            String auTitle = jsonObject.getString("title");
            String auDescription = jsonObject.getString("description");
            String auCover = jsonObject.getString("thumb");

            int dynamicType = jsonObject.getIntValue("dynamic_type");
            int addSource = jsonObject.getIntValue("source");
            int channelId = jsonObject.getIntValue("channel_id");
            NewsDetailBehaviour.lastSpecialId = jsonObject.getString("special_id");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.jumpWithChannel(LifeItemActivity.this, nativeRedirect, url, auDetailType, lab, auNewsType, auNewsId, auTitle, auTitle, auDescription, auCover, false, dynamicType, addSource, channelId);
                }
            });

        }

        @JavascriptInterface
        public void jumpMaps(double longitude, double latitude, String name) {
            // Map type 1 and type 2 build app-specific URIs, and type 4 opens Google Maps with
            // "geo:0,0?q=lat,lng"; for example, 22.1 and 113.5 give q=22.1,113.5. Other types do
            // nothing. Without a map app, only a toast is shown.
            if (MapChooseDialog.hasMapApp(LifeItemActivity.this)) {
                MapChooseDialog mapChooseDialog = new MapChooseDialog(LifeItemActivity.this);
                mapChooseDialog.setMapChooseListener(new MapChooseDialog.MapChooseListener() {
                    @Override
                    public void onMapSelected(int mapType) {
                        switch (mapType) {
                            case 1:
                                Intent intent = new Intent("android.intent.action.VIEW",
                                        Uri.parse("androidamap://viewMap?sourceApplication=Valvaza&poiname=" + name + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
                                startActivity(intent);
                                break;
                            case 2:
                                Intent intent2 = new Intent();
                                intent2.setData(Uri.parse("baidumap://map/marker?location=" + latitude + "," + longitude + "&title=" + name));
                                startActivity(intent2);
                                break;
                            case 4:
                                Uri mapUri = Uri.parse("geo:0,0?q=" + latitude + "," + longitude);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                startActivity(mapIntent);
                                break;
                        }
                    }
                });
                mapChooseDialog.showDialog();
            } else {
                AppUtils.showToastRes(R.string.not_install_local_map);
            }
        }

        @JavascriptInterface
        public void showVoiceDialog() {
            // The voice dialog is shown from the main thread. Recognised text returns through the
            // listener set in initView.
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    voiceInputDialog.showAtBottom();
                }
            });
        }

        @JavascriptInterface
        public void addViewJiaoZiVideoPlayer(int h, int w, int x, int y, String videoUrl, String imgUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the first call builds the player. Its height is the w argument
                    // converted with AppUtils.dpToPx, and its width fills the parent. Back closes
                    // the page, and "more" asks the page to share through lifeVedioShare.
                    if (videoPlayer == null) {
                        videoPlayer = new DynamicVideoJZVideoPlayer(LifeItemActivity.this);
                        videoPlayer.setUpWithWifiTip(videoUrl,"5",0,"",videoHorizontalScreen);
                        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams parames=new FrameLayout.LayoutParams(params);
                        parames.height = AppUtils.dpToPx(w);
                        parames.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoPlayer.setLayoutParams(parames);
                        rLVideoParent.addView(videoPlayer);
                        videoPlayer.startVideo();
                        videoPlayer.setOnButtonClickListener(new DynamicVideoJZVideoPlayer.ButtonClickListener() {
                            @Override
                            public void onBackClick() {
                                finish();
                            }

                            @Override
                            public void onMoreClick() {
                                String js = String.format("javascript:lifeVedioShare()");
                                mWebViewLifeContent.loadUrl(js);
                            }
                        });
                    }
                }
            });

        }

        @SuppressLint("StringFormatInvalid")
        @JavascriptInterface
        public void openAd(int type, int param, String param2, int sourceNewsType, int channel, long id, String title, String description, String image) {
            // Type 3 is ignored. title fills both title slots of the default jump.
            if (type != 3) {
                JumpUtils.jumpDefault(LifeItemActivity.this, param, param2, sourceNewsType, type, channel, id, title, title, description, image, false);
            }
        }

        @SuppressLint("StringFormatInvalid")
        @JavascriptInterface
        public void verificationCodeCallBack(int type, String msg) {
            // Type 1 closes the page with RESULT_OK through message 7. Types 1000002 and 9999999
            // show a toast, and other types do nothing.
            switch (type) {
                case 1:
                    activityHandler.sendEmptyMessage(7);
                    break;
                case 1000002:
                case 9999999:
                    AppUtils.showToastRes(R.string.verification_code_result);
                    break;
            }
        }

        @JavascriptInterface
        public void go2Comment(boolean isHide) {
            LifeItemActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // true adds the player back and shows it. false removes it, hides it and
                    // pauses playback. Either way nothing happens when no player exists.
                    if (isHide) {
                        if (videoPlayer != null) {
                            rLVideoParent.addView(videoPlayer);
                            videoPlayer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (videoPlayer != null) {
                            rLVideoParent.removeView(videoPlayer);
                            videoPlayer.setVisibility(View.GONE);
                            JZVideoPlayer.goOnPlayOnPause();
                        }
                    }
                }
            });

        }

        @JavascriptInterface
        public void getCode(String autoCode) {
            // Users who are not logged in go to SMS login. Otherwise the presenter fetches the
            // code and answers through showCode or showTip.
            if (!UserSession.isLoggedIn()) {
                LoginActivity.startSmsLoginDefault(LifeItemActivity.this);
            } else {
                presenter.fetchCode(autoCode);
            }
        }

        @JavascriptInterface
        public void updateVersion() {
            // Binding happens on the main thread; see bindUpdateService for how repeated calls
            // behave.
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindUpdateService();
                }
            });
        }

        @JavascriptInterface
        public void goTaskCenter() {
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posts EventPoster after opening the task center. A launch URL marked by
                    // isSpecialUrl also closes this page.
                    if (UserSession.isLoggedIn()) {
                        Intent intent = new Intent(LifeItemActivity.this, TaskCenterActivity.class);
                        startActivity(intent);
                        EventPoster.post();
                        if(isSpecialUrl()){
                            finish();
                        }
                    } else openLoginPage();
                }
            });

        }

        @JavascriptInterface
        public void setSwipeEnable(int enable) {
            // Ignored while a swipe is in progress; only enable == 1 counts as enabling.
            if (!isSliding()) f.j(LifeItemActivity.this, enable == 1, 1);
        }

        @JavascriptInterface
        public void setLastPageGoBackHandleAfterH5Handle(boolean handle, String functionName) {
            // Both fields are written on the main thread, where the back handlers read them.
            activityHandler.post(() -> {
                hasJsBackHandler = handle;
                jsBackFunction = functionName;
            });
        }

        @JavascriptInterface
        public void setVideoPlayIsTip() {
            activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Marks the mobile-data tip as shown only when the tip mode is 1. The next
                    // initData then sends is_net_remind=1.
                    int notWifiMode = PreferenceUtils.getNoClearInt(LifeItemActivity.this, "no_wifi_play_tips_mode", 1);
                    if (notWifiMode == 1) {
                        PreferenceUtils.putNoClearBoolean(LifeItemActivity.this, "isAlreadyTipsOneTime", true);
                    }
                }
            });

        }

        @JavascriptInterface
        public void setWindowSoftInputMode(int mode) {
            // Message 6 carries mode in arg1; only 1 selects resize.
            Message.obtain(activityHandler, 6, mode, -1).sendToTarget();
        }

        @JavascriptInterface
        public void openReleaseActivity(int type) {
            // Starts the release flow for the given type, anchored to rLVideoParent, with 4099 as
            // its code.
            ReleasePopupWindow.getInstance().startReleaseByType(resumedActivity, type, rLVideoParent, 4099);
        }

        @JavascriptInterface
        public void onEvent(String type, String value) {
            // Logs the event, then passes type and value to LifeLabelBehaviour.
            Log.v("onEvent", String.format("event_id = %s,label= %s", type, value));
            new LifeLabelBehaviour().postLifeLabelBehaviour(LifeItemActivity.this, type, value);
        }
    }
}
