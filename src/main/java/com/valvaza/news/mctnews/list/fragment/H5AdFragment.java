/*
 * Hosts a web page in a fragment and links it to native features through a JavaScript bridge
 * registered as LifeDetailInterface. initData builds the page URL from the item URL plus language,
 * night, network, image-mode and font-size parameters. loadUrlWithMemberInfo then loads it, or,
 * when there is no session uuid yet, first asks the presenter for welcome data, and the
 * presenter's callbacks load the page. JsBridge methods run on the WebView's own thread and reach
 * the UI thread through runOnUiThread or FragmentHandler message codes. Answers go back to the
 * page as javascript: URLs, which EventBus events, activity results and presenter callbacks also
 * produce.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sdk.IMpayListener;
import com.norredor.mpay.sdk.MpayTask;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.event.FontSizeChangeEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.event.PayResultEvent;
import com.valvaza.news.event.RefreshEvent;
import com.valvaza.news.event3.CommentCountEvent;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.more.event.MoreButtonSkipClickEvent;
import com.valvaza.news.video.event.MarkerEvent;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.news.mctOnlineService.ui.ChatActivity;
import com.valvaza.news.mctTask.activity.TaskCenterActivity;
import com.valvaza.news.mctTranslate.activity.TranslateActivity;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.ApiSigner;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.LazyLoadFragment;
import com.valvaza.news.mctbase.widget.VoiceInputDialog;
import com.valvaza.news.mctdb.ImageDownloadRecord;
import com.valvaza.news.mcthotevent.activity.HotEventDetailActivity;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlife.behaviour.LifeLabelBehaviour;
import com.valvaza.news.mctlife.entity.AliPayEntity;
import com.valvaza.news.mctlife.entity.AliPayResult;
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
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog;
import com.valvaza.news.mctnews.gallery.widget.SaveImageDialog;
import com.valvaza.news.mctrelease.activity.CameraActivity;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow;
import com.valvaza.news.mctshare.bean.MoreDialogBean;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.MoreDialog;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.ImageCompressor;
import com.valvaza.news.mctutils.JsonFlattener;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.news.mctutils.FlavorUtils;
import com.valvaza.news.mctutils.HashUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.ActivityKeyboardAdjuster;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.FontSizeUtils;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.common.helper.LocationHelper;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.news.life.viewmodel.LaunchPresenter;
import com.valvaza.news.welcome.view.HomeView;
import com.valvaza.news.link.ImageSaver;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.online.helpdesk.HelpdeskManager;
import com.valvaza.news.d.event.EventPoster;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoParent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.litepal.LitePal;

public class H5AdFragment extends BaseFragment3<LaunchPresenter> implements HomeView {
    /**
     * Parent layout of the WebView. The video player is added to it, it is returned as the root
     * view, and it anchors the release popup.
     */
    @BindView(R.id.rl_web_parent)
    RelativeLayout rLVideoParent;


    @BindView(R.id.webView_content)
    WebView mWebViewLifeContent;
    /**
     * Size limit in MB, set by getCamera (default 20) or getAlbum (raw value). The camera branch
     * of onActivityResult rejects files over maxPhotoSizeMb * 1024 * 1024 bytes, so 20 allows
     * 20,971,520 bytes.
     */
    private int maxPhotoSizeMb;
    private int albumMaxCount;

    //播放器
    private DynamicVideoJZVideoPlayer videoPlayer;
    /**
     * Read from life_video_horizontal_screen, default true, and passed to the player's setup when
     * the page adds a video.
     */
    private boolean videoHorizontalScreen;

    // web
    private String baseHost = LinkRouter.getBaseUrl();
    /**
     * Query fragments that initData appends to lifeItemUrl. langParam opens the query with ? or &
     * depending on whether the item URL already has a ?, and the others always start with &.
     * networkParam and imgTypeParam are rewritten by onNetWorkStateChangeEvent, so later URL
     * rebuilds carry the new values.
     */
    private String langParam;
    private String extraParam;
    private String nightParam = "";
    private String networkParam;
    private String netRemindModeParam;
    private String netRemindParam;
    private String imgTypeParam;
    private String fontSizeParam;
    /**
     * Base page URL from the arguments. Its host is one of the two hosts isTrustedPage accepts,
     * and onResume checks it for the money page.
     */
    private String lifeItemUrl;
    /**
     * Caller tag from life_from_class. Dynamic or Life decides which count event onCommentSuccess
     * posts, and Life selects launch mode 4 in go2UserDynamicPage.
     */
    private String fromClass;
    private int channelId;
    private int itemPosition;
    /**
     * When true, every URL build ends with &toComment=yes.
     */
    private boolean toComment = false;
    /**
     * File chooser callbacks. The Lollipop one holds the Uri[] callback from onShowFileChooser
     * until onActivityResult answers request code 1, and is then cleared.
     */
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackLollipop;
    /**
     * Built with the fragment on the main thread. It holds only a weak reference to this fragment,
     * so queued messages do not keep a destroyed fragment alive.
     */
    private FragmentHandler handler = new FragmentHandler(this);
    /**
     * Created once by bindUpdateService and used in onDestroy to unbind. updateService is set when
     * the service connects and cleared when it disconnects.
     */
    private ServiceConnection updateServiceConnection;
    private UpdateService updateService;
    private VersionUpdateDialog versionUpdateDialog;
    private LocationHelper locationHelper;
    private MoreDialog moreDialog;
    private ShareDialog shareDialog;
    private VoiceInputDialog voiceInputDialog;
    /**
     * Obtained in initView, released after each payment response, and released and nulled again in
     * onDestroy.
     */
    private MpayTask mpayTask;
    /**
     * Makes onResume skip the page refresh on the first resume, while the page is still loading
     * from initData.
     */
    private boolean firstResume = true;

    // error
    private String failedUrl = "";
    /**
     * Written on the UI thread in onPageStarted and read by getUserData on the bridge thread,
     * hence volatile.
     */
    private volatile String currentPageUrl;
    /**
     * Bound to the thread that creates the fragment. Message 1 is the load timeout: it stops
     * loading, marks the state view with tag 1 and shows retry wired to reload. onPageFinished
     * posts it 15 s ahead unless the tag is already 2, and showContentAndCancelTimeout removes it.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
     * Runs on message 4 from FragmentHandler, which onPageFinished and the page's hideLodingView
     * send. Tag 2 marks content as shown, so later page finishes schedule no timeout. Tags 0 and 1
     * stand for loading and retry.
     */
    private void showContentAndCancelTimeout() {
        stateView.showContent();
        stateView.setTag(2);
        timeoutHandler.removeMessages(1);
    }

    /**
     * Escapes text for a single-quoted JS string. Backslashes are escaped first so the ones added
     * for quotes and line breaks are not doubled: it's becomes it\'s, a\b becomes a\\b, and a line
     * break becomes \n. Null stays null, which String.format then prints as null.
     */
    private static String escapeJs(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Gate for getUserData. It compares the host of the page last started with the hosts of
     * baseHost and lifeItemUrl. No page yet, or a URL without a host, gives false; a page on the
     * same host as lifeItemUrl passes, and a page on any other host does not.
     */
    private boolean isTrustedPage() {
        String url = currentPageUrl;
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(baseHost).getHost()) || host.equals(Uri.parse(lifeItemUrl).getHost()));
    }

    /**
     * Saves a long-pressed image once per URL. The MD5 of the URL is the record key, and a stored
     * record with a non-empty key only produces a toast. Otherwise an ImageSaveThread downloads
     * the image and stores the record only after the copy succeeds. On API 23 and up without
     * storage permission, it requests the permission with code 1 and stops, so the user must
     * long-press again after granting.
     */
    private void saveImage(String url) {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkWriteSDCardPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWriteSDCardPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                String downloadedKey = HashUtils.md5(url);
                List<ImageDownloadRecord> existed_record = LitePal
                        .where("downloaded_key = ?", downloadedKey)
                        .find(ImageDownloadRecord.class);
                if (!existed_record.isEmpty()
                        && !TextUtils.isEmpty(existed_record.get(0).getDownloadedKey())) {
                    AppUtils.showToastMessage(AppUtils.getString2(R.string.save_img_error));
                } else {
                    ImageSaveThread saveThread = new ImageSaveThread (new ImageDownloadRecord(downloadedKey), url);
                    saveThread.start();
                }
            }
        } else {
            // Below API 23, storage permission is granted at install time, so the same lookup runs
            // without a check.
            String downloadedKey = HashUtils.md5(url);
            List<ImageDownloadRecord> existed_record = LitePal
                    .where("downloaded_key = ?", downloadedKey)
                    .find(ImageDownloadRecord.class);
            if (!existed_record.isEmpty()
                    && !TextUtils.isEmpty(existed_record.get(0).getDownloadedKey())) {
                AppUtils.showToastMessage(AppUtils.getString2(R.string.save_img_error));
            } else {
                ImageSaveThread saveThread = new ImageSaveThread (new ImageDownloadRecord(downloadedKey), url);
                saveThread.start();
            }
        }
    }

    /**
     * Reports a payment result to the page's payCallback. Status 0 (success) and -1 (cancel) carry
     * an empty message; 1 (failure) carries resultInfo; any other status sends nothing. All three
     * pay paths end here: PayTask through handler message 5, the WeChat path through
     * PayResultEvent, and MpayTask through its listener.
     */
    private void callPayCallback(int resultStatus, String resultInfo) {
        switch (resultStatus) {
            case 0://支付成功
                mWebViewLifeContent.loadUrl("javascript:payCallback(0,'')");
                break;
            case -1://支付取消
                mWebViewLifeContent.loadUrl("javascript:payCallback(-1,'')");
                break;
            case 1://支付失败
                mWebViewLifeContent.loadUrl("javascript:payCallback(1,'" + resultInfo + "')");
                break;
        }
    }

    /**
     * The presenter gets this fragment as its HomeView, so the answers to fetchCode and
     * loadWelcome arrive in showCode, showToast, showTip, showWelcomeData and hideWelcome.
     */
    @Override
    protected LaunchPresenter createPresenter() {
        return new LaunchPresenter(this);
    }

    /**
     * Passes the code from presenter.fetchCode to the page's setCode function. Either getCode or
     * the js_getcode login event starts the request.
     */
    @Override
    public void showCode(String msg) {
        //向 life 回调验证码
        String address = String.format("javascript:setCode('%s')", msg);
        mWebViewLifeContent.loadUrl(address);
    }

    @Override
    public View getRootView(){
        return rLVideoParent;
    }

    /**
     * Only channel_id and life_item_url are set. initData uses defaults for the other keys:
     * position 0, no caller class, no comment jump, an empty extra parameter and horizontal video.
     */
    public static H5AdFragment newInstance(int channelId, String url) {
        H5AdFragment fragment = new H5AdFragment();
        Bundle b = new Bundle();
        b.putInt("channel_id", channelId);
        b.putString("life_item_url", url);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The first call binds UpdateService with BIND_AUTO_CREATE. Once connected, it installs the
     * version listener and cancels any running download. Later calls reuse the connection and only
     * cancel the download, and only if the service is already connected. onDestroy unbinds the
     * connection.
     */
    private void bindUpdateService() {
        if (updateServiceConnection == null) {
            updateServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    updateService = ((UpdateService.UpdateBinder) service).getService();
                    updateService.setListener(new UpdateService.UpdateListener() {
                        @Override
                        public void onNewVersion(final VersionBean bean) {
                            if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
                                return;
                            }
                            versionUpdateDialog = new VersionUpdateDialog(getActivity());
                            versionUpdateDialog.setContent(bean.getDescription());
                            if (bean.isIs_enable()) {
                                versionUpdateDialog.setForceUpdate();
                            }
                            versionUpdateDialog.setUpdateListener(new VersionUpdateDialog.UpdateListener() {
                                @Override
                                public void onConfirmClick() {
                                    // On the store channel flavor, confirm opens the store page
                                    // for this package and returns without downloading. If no app
                                    // handles that intent, a toast says there is no market app.
                                    if (FlavorUtils.isValvazaChannel(activity)) {
                                        try {
                                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.setPackage("com.android.vending");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            AppUtils.showToastMessage(AppUtils.getString2(R.string.no_app_market));
                                        }

                                        if (!bean.isIs_enable()) {
                                            versionUpdateDialog.dismiss();
                                        }

                                        return;
                                    }
                                    //update version
                                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    // Other flavors download inside the app after a storage
                                    // permission check. Refused permissions only show a toast;
                                    // granted ones dismiss the dialog (unless the update is
                                    // forced) and start the download.
                                    checkPermissions(permissions, new WarnPermissionStore() {
                                        @Override
                                        public void onWarnPermissionsLoaded(List<String> perms) {
                                            AppUtils.showToastMessage(getString(R.string.update_need_permission));
                                        }

                                        @Override
                                        public void onWarnPermissionsCleared() {
                                            if (!bean.isIs_enable()) {
                                                versionUpdateDialog.dismiss();
                                            }
                                            updateService.startDownload(bean);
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
                        public void onError(String info) {
                            AppUtils.showToastMessage(info);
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
            Intent i = new Intent(getActivity(), UpdateService.class);
            getActivity().bindService(i, updateServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            if (updateService != null) {
                updateService.cancelDownload();
            }
        }
    }

    /**
     * Answers a Lollipop-style file chooser. Cancel or missing data passes null, which WebView
     * treats as no selection. ClipData fills the array for multiple picks, but a non-null data
     * string replaces it with that single URI, so two picked items plus a data string give one
     * URI. The callback is used once and then cleared, and onActivityResult returns early when
     * both callbacks are null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1 || uploadCallbackLollipop == null) {
            return;
        }

        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadCallbackLollipop.onReceiveValue(results);
        uploadCallbackLollipop = null;
    }

    /**
     * Reached through message 0. JZVideoPlayer.backPress may consume the back press first; only if
     * it does not does the WebView step back in its history. With no history, nothing happens.
     */
    private void handleBackPress() {
        if (JZVideoPlayer.backPress()) {
            return;
        } else if (mWebViewLifeContent.canGoBack()) {
            mWebViewLifeContent.goBack();
        }
    }

    /**
     * Configures the WebView, registers the bridge, and installs the view client, key and
     * long-press listeners, and chrome client.
     */
    private void initWebSettings() {
        mWebViewLifeContent.getSettings().setJavaScriptEnabled(true);//设置支持JS
        mWebViewLifeContent.getSettings().setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        mWebViewLifeContent.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebViewLifeContent.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        if (Build.VERSION.SDK_INT >= 21) {
            mWebViewLifeContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebViewLifeContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存策略：根据cache-control决定是否从网络上取数据。
        // For the search page only, the cache mode depends on connectivity. With a network it
        // stays LOAD_DEFAULT; without one, cached copies are used even if stale, so the page can
        // still open.
        String bb = getArguments().getString("life_item_url");
        if (bb.equals(LinkRouter.getBaseUrl() + "/search")) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mWebViewLifeContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存策略：根据cache-control决定是否从网络上取数据。
            } else {
                mWebViewLifeContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//没网，则从本地获取，即离线加载
            }
        }
        mWebViewLifeContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebViewLifeContent.getSettings().setDomStorageEnabled(true);
        mWebViewLifeContent.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebViewLifeContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        // Page script calls the @JavascriptInterface methods under the name LifeDetailInterface,
        // on a WebView background thread rather than the UI thread.
        mWebViewLifeContent.addJavascriptInterface(new JsBridge(), "LifeDetailInterface");
        mWebViewLifeContent.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates on its own. Non-http(s) schemes
            // go to any app that can view them, and a failure such as no matching app is only
            // logged. http(s) links load in this WebView, unless the URL contains google anywhere,
            // in which case the click does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //对intent协议的支持
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        Log.i("LifeItemActivity", "shouldOverrideUrlLoading Exception:" + e);
                    }
                }else {
                    if (!url.contains("google")){
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 21) {
                    failedUrl = request.getUrl().toString();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String geoPattern = "google";
                if (!url.contains(geoPattern)) {
                    WebResourceResponse response = WebViewUtil.loadAssetResponse(getActivity(), url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                failedUrl = "";
                currentPageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String url) {
                super.onReceivedError(view, errorCode, description, url);
                failedUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //js设置文字大小的方法
                if (url.equals(failedUrl)) {
                    stateView.showRetry();
                    stateView.setTag(1);
                    stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                        @Override
                        public void onRetryClick() {
                            mWebViewLifeContent.reload();
                        }
                    });
                } else {
                    int stateTag = stateView.getTag() == null ? 0 : (int) stateView.getTag();
                    if (stateTag != 2) {
                        timeoutHandler.sendEmptyMessageDelayed(1, 15000);
                    }
                    refreshFontSize();
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                try {
                    super.onLoadResource(view, url);
                    if (mWebViewLifeContent != null) {
                        mWebViewLifeContent.canGoBack();
                    }
                } catch (Exception e) {
                    KLog.e(e);
                }

                Log.d("onLoadResource", "onLoadResource");
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String geoPattern = "google";
                if (!url.contains(geoPattern)) {
                    WebResourceResponse response = WebViewUtil.loadAssetResponse(getActivity(), url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

        });

        // Handles the hardware back key on the WebView itself. If the page URL equals the stored
        // news or life comment draft URL and that draft text is non-empty, a confirm dialog takes
        // the key (true means the news draft). Otherwise history back consumes the key. With no
        // history, the video player is made visible again and false lets the activity handle back.
        mWebViewLifeContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (mWebViewLifeContent.getUrl() != null) {
                                if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentNewsUrl"))
                                        && !TextUtils.isEmpty(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentNewsContent"))) {
                                    CommentDialogs.confirmExitWebComment(
                                            getActivity(),
                                            mWebViewLifeContent,
                                            true
                                    );
                                    return true;
                                } else if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentUrl"))
                                        && !TextUtils.isEmpty(PreferenceUtils.getUserString(v.getContext(), "lastLifeCommentContent"))) {
                                    CommentDialogs.confirmExitWebComment(
                                            getActivity(),
                                            mWebViewLifeContent,
                                            false
                                    );
                                    return true;
                                }
                            }
                            if (mWebViewLifeContent.canGoBack()) {
                                mWebViewLifeContent.goBack();
                                return true;
                            } else {
                                if (videoPlayer != null) {
                                    videoPlayer.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                    }
                }
                return false;
            }
        });

        // Only image hits and image links open SaveImageDialog, and saving uses getExtra, the URL
        // of the hit. Unknown or other hit types return false, so the default long-press behaviour
        // runs.
        mWebViewLifeContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                if (null == hitTestResult) {
                    return false;
                }

                if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    new SaveImageDialog(getActivity(), new SaveImageDialog.OnSaveListener() {
                        @Override
                        public void onSave(SaveImageDialog dialog) {
                            saveImage(hitTestResult.getExtra());
                            dialog.dismiss();
                        }
                    }).show();

                    return true;
                }

                return false;
            }
        });

        mWebViewLifeContent.setWebChromeClient(new WebChromeClient() {
            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadCallbackLollipop = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*"); // 类型为图片
                startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
                return true;
            }
        });
    }

    /**
     * Opens SMS login tagged with LazyLoadFragment.TAG. goTaskCenter uses it when the user is
     * logged out.
     */
    private void goLogin() {
        Intent intent = new Intent(getContext(), SmsLoginActivity.class);
        intent.putExtra("key_from_tag", LazyLoadFragment.TAG);
        startActivity(intent);
    }

    /**
     * Appends memberId and memberName unless the URL already names them, using ? for the first
     * parameter and & after that. For example, .../p?lan=en with member 42 becomes
     * .../p?lan=en&memberId=42&memberName=<name>. Without a session uuid the URL is not loaded
     * here: loadWelcome runs, and showWelcomeData or hideWelcome later loads the URL rebuilt from
     * the fields, which has no member parameters.
     */
    private void loadUrlWithMemberInfo(String url) {
        if (!url.contains("memberId")) {
            if (!url.contains("?")) {
                url = url + "?" + "memberId=" + UserSession.getMemberId();
            } else {
                url = url + "&" + "memberId=" + UserSession.getMemberId();
            }
        }
        if (!url.contains("memberName")) {
            if (!url.contains("?")) {
                url = url + "?" + "memberName=" + UserSession.getMember();
            } else {
                url = url + "&" + "memberName=" + UserSession.getMember();
            }
        }
        showLoadingState();
        if (TextUtils.isEmpty(ApiSession.uuid)) {
            presenter.loadWelcome("YOUR_APP_ID",
                    "YOUR_APP_KEY",
                    JumpUtils.getUmengChannel(getActivity()),
                    JumpUtils.getVersionName(getActivity()));
        } else {
            mWebViewLifeContent.loadUrl(url);
        }

    }

    /**
     * Tag 0 marks loading, and onPageFinished schedules a timeout while the tag is not 2.
     */
    private void showLoadingState() {
        stateView.showLoading();
        stateView.setTag(0);
    }


    /**
     * Reloads from the top only when CountFormatter.isLastVisibleOverHour allows it for this
     * channel, and only once rootView2 exists. The reload time goes under
     * list_auto_refresh_time_millis_news, the same key the refresh events write.
     */
    public void autoRefresh() {
        if (CountFormatter.isLastVisibleOverHour(activity, channelId)) {
            if (rootView2 == null)
                return;

            stateView.showLoading();
            if (mWebViewLifeContent != null) {
                mWebViewLifeContent.setScrollY(0);
                mWebViewLifeContent.reload();
            }
            PreferenceUtils.putNoClearLong(getContext(), "list_auto_refresh_time_millis_news", System.currentTimeMillis());
        }
    }

    /**
     * Joins the entries with commas and passes them as one string to openFileChooser. {A, B} gives
     * openFileChooser('A,B'), and a single entry gives no comma. Callers pass Base64 file
     * contents, not paths.
     */
    public void sendImagePathsToWeb(String[] imagePaths) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < imagePaths.length; i++) {
            sb.append(imagePaths[i]);
            if (i != imagePaths.length-1){
                sb.append(",");
            }
        }
        String ims = sb.toString();
        mWebViewLifeContent.loadUrl(String.format("javascript:openFileChooser('%s')", sb.toString()));
    }

    /**
     * Opens the photo picker for up to count images of at most maxPhotoSizeByte bytes, with no
     * camera and no video but GIFs allowed, and results under request code 233. On API 23+ without
     * storage permission it requests the permission (also with 233) and returns, so the page must
     * ask again after the grant.
     */
    private void openPhotoPicker(final Activity activity, final int count, final long maxPhotoSizeByte) {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkWriteSDCardPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWriteSDCardPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 233);
            } else {
                PhotoPicker.builder()
                        .setPhotoCount(count)
                        .setShowCamera(false)
                        .includeVideo(false)
                        .setShowGif(true)
                        .setMaxPhotoSize(maxPhotoSizeByte)
                        .setLanguage(activity, LanguageUtils.getPickerLanguage())
                        .setPreviewEnabled(false)
                        .start(activity, 233);
            }
        } else {
            PhotoPicker.builder()
                    .setPhotoCount(count)
                    .setShowCamera(false)
                    .includeVideo(false)
                    .setShowGif(true)
                    .setMaxPhotoSize(maxPhotoSizeByte)
                    .setLanguage(activity, LanguageUtils.getPickerLanguage())
                    .setPreviewEnabled(false)
                    .start(activity, 233);
        }
    }


    /**
     * Reads the arguments, builds the page URL and starts the load. For example, item URL .../page
     * in language en, day mode, on Wi-Fi, with both tip preferences at their defaults and an empty
     * extra parameter, gives
     * .../page?lan=en&is_night=day&network=0&netremind=0&is_net_remind=0&img_type=2&fontSize=<name>.
     */
    @Override
    public void initData() {
        super.initData();
        // 标签内页的数据
        channelId = getArguments().getInt("channel_id");
        lifeItemUrl = getArguments().getString("life_item_url");
        itemPosition = getArguments().getInt("life_item_position", 0);
        fromClass = getArguments().getString("life_from_class");
        toComment = getArguments().getBoolean("life_to_comment", false);
        boolean useParam = getArguments().getBoolean("life_use_param", false);
        extraParam = getArguments().getString("life_param");
        if (TextUtils.isEmpty(extraParam)) {
            extraParam = "";
        }
        videoHorizontalScreen = getArguments().getBoolean("life_video_horizontal_screen", true);

        if (lifeItemUrl.contains("?")) {
            langParam = "&lan=" + LanguageUtils.getLanguageCode();
        } else {
            langParam = "?lan=" + LanguageUtils.getLanguageCode();
        }

        // network is 0 on Wi-Fi and 1 otherwise. netremind is 0 when no_wifi_play_tips_mode is 1
        // (its default) and 1 otherwise. is_net_remind becomes 1 once isAlreadyTipsOneTime has
        // been set by setVideoPlayIsTip.
        nightParam = "&is_night=" + ((AppInitializer.isEnabled(getActivity()) ? "night" : "day"));
        networkParam = "&network=" + (NetworkUtils.isWifi(getActivity()) ? "0" : "1");
        netRemindModeParam = "&netremind=" + (PreferenceUtils.getNoClearInt(getActivity(), "no_wifi_play_tips_mode", 1) == 1 ? "0" : "1");
        netRemindParam = "&is_net_remind=" + (PreferenceUtils.getNoClearBoolean(getActivity(), "isAlreadyTipsOneTime", false) ? "1" : "0");

        // img_type is 2 on Wi-Fi. Otherwise it is the stored not_wifi_image_mode minus one, so the
        // default 3 also gives 2 and a stored 1 gives 0.
        imgTypeParam = "&img_type=" + (NetworkUtils.isWifi(getActivity()) ? 2 : PreferenceUtils.getNoClearInt(getActivity(), "not_wifi_image_mode", 3) - 1);
        fontSizeParam = "&fontSize=" + FontSizeUtils.getFontSizeName(getActivity());

        //拼接
        String itemUrl = lifeItemUrl
                + langParam
                + extraParam
                + nightParam
                + networkParam
                + netRemindModeParam
                + netRemindParam
                + imgTypeParam
                + fontSizeParam
                + (toComment ? "&toComment=yes" : "");

        loadUrlWithMemberInfo(itemUrl);

        initPlaceholder();

        // When offline at start, retry shows at once, over the loading state set by
        // loadUrlWithMemberInfo; the retry listener from initListeners reloads.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            stateView.showRetry();
        }
        // getPhoneOrigin uses this helper, and onDestroy destroys it.
        locationHelper = new LocationHelper(getActivity());
    }

    private void initPlaceholder() {

    }

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        initWebSettings();
        mpayTask = MpayTask.getInstance(getActivity());
        voiceInputDialog = new VoiceInputDialog(getActivity());
        voiceInputDialog.setResultListener(new VoiceInputDialog.ResultListener() {
            @Override
            public void onVoiceResult(String text) {
                // 转义后放入 JS 字符串
                String safeText = text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'");
                String address = String.format("javascript:getSoundText('%s')", safeText);
                mWebViewLifeContent.loadUrl(address);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mWebViewLifeContent.reload();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (updateServiceConnection != null) {
            activity.unbindService(updateServiceConnection);
            updateServiceConnection = null;
        }

        if (mWebViewLifeContent != null && !TextUtils.isEmpty(mWebViewLifeContent.getUrl())) {
            if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(getActivity(), "lastLifeCommentNewsUrl"))
                    && !TextUtils.isEmpty(PreferenceUtils.getUserString(getActivity(), "lastLifeCommentNewsContent"))) {
                CommentDialogs.clearLastLifeComment(getActivity(), true);
            }
            if (mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(getActivity(), "lastLifeCommentUrl"))
                    && !TextUtils.isEmpty(PreferenceUtils.getUserString(getActivity(), "lastLifeCommentContent"))) {
                CommentDialogs.clearLastLifeComment(getActivity(), false);
            }
        }

        if (mWebViewLifeContent != null) {
            WebViewUtil.destroyWebView(mWebViewLifeContent);
        }

        if (mpayTask != null) {
            mpayTask.release();
            mpayTask = null;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }

    /**
     * Sticky, so the last LoginEvent posted before registration is also delivered. The tag tells
     * which bridge call started the login. to_comment injects the comment with escaped text (type
     * 1 is a comment, type 2 a reply). to_transmit calls sendForward. js_callback calls the page
     * function named by the event value, so onLogin gives javascript:onLogin(). js_getcode
     * requests a code for the phone number in the value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getTag() != null && !event.getTag().equals("")) {
            if (event.getTag().equals("LifeItemActivity_to_comment")) {
                if (event.getComment().getCommentType() > 0) {
                    if (event.getComment().getCommentType() == 1) {
                        String address = String.format("javascript:inpCommentFun('%s','%s')", escapeJs(event.getComment().getCommentContent()), event.getComment().getId());
                        mWebViewLifeContent.loadUrl(address);
                    }
                    if (event.getComment().getCommentType() == 2) {
                        String address = String.format("javascript:inpReplyFun('%s','%s')", escapeJs(event.getComment().getCommentContent()), event.getComment().getId());
                        mWebViewLifeContent.loadUrl(address);
                    }
                }
            } else if (event.getTag().equals("LifeItemActivity_to_transmit")) {
                mWebViewLifeContent.loadUrl("javascript:sendForward()");
            } else if (event.getTag().equals("LifeItemActivity_js_callback")) {
                String address = String.format("javascript:%s()", event.getValue());
                mWebViewLifeContent.loadUrl(address);
            } else if (event.getTag().equals("LifeItemActivity_js_getcode")) {
                //向 verify 回调调取验证码
                presenter.fetchCode(event.getValue());
            }
        }
    }

    /**
     * Pauses any playing video when the skip action of the more button fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreButtonSkipClickEvent(MoreButtonSkipClickEvent event) {
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any IndexHolder event reloads the page with the URL rebuilt from the current parameter
     * fields plus member info, so network and image changes since initData are included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessRefresh(IndexHolder indexHolder) {
        loadUrlWithMemberInfo(
                lifeItemUrl
                        + langParam
                        + extraParam
                        + nightParam
                        + networkParam
                        + netRemindModeParam
                        + netRemindParam
                        + imgTypeParam
                        + fontSizeParam
                        + (toComment ? "&toComment=yes" : ""));
    }

    /**
     * Acts only when the event's channel id string equals this fragment's id, so channel 12
     * matches "12". It scrolls to the top, reloads and records the refresh time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (rootView2 == null)
            return;

        String id = channelId + "";
        if (event.getChannelId().equals(id)) {
            stateView.showLoading();
            if (mWebViewLifeContent != null) {
                mWebViewLifeContent.setScrollY(0);
                mWebViewLifeContent.reload();
            }
            PreferenceUtils.putNoClearLong(getContext(), "list_auto_refresh_time_millis_news", System.currentTimeMillis());
        }
    }

    /**
     * Payment result from the WeChat path, forwarded with its code and message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResponseEvent(PayResultEvent event) {
        callPayCallback(event.getResultCode(), event.getMessage());
    }

    /**
     * A lost network is ignored. On a new connection the page gets the image mode through
     * ImgShowType (2 on Wi-Fi, else not_wifi_image_mode minus one), and imgTypeParam and
     * networkParam are updated for later URL builds. networkParam is read from NetworkUtils, not
     * from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        if (!event.isAvailable()) return;
        int imageType = event.isWifi() ? 2 : PreferenceUtils.getNoClearInt(getActivity(), "not_wifi_image_mode", 3) - 1;
        mWebViewLifeContent.loadUrl("javascript:ImgShowType('" + imageType + "')");
        imgTypeParam = "&img_type=" + imageType;
        networkParam = "&network=" + (NetworkUtils.isWifi(getActivity()) ? "0" : "1");
    }

    //for font size
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChangeEvent(FontSizeChangeEvent event) {
        refreshFontSize();
    }

    private void refreshFontSize() {
    }


    /**
     * Reloads the page from the top like onRefreshEvent, but without a channel check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabVideoRefreshEvent(MarkerEvent event) {
        if (rootView2 == null)
            return;

        stateView.showLoading();
        if (mWebViewLifeContent != null) {
            mWebViewLifeContent.setScrollY(0);
            mWebViewLifeContent.reload();
        }
        PreferenceUtils.putNoClearLong(getContext(), "list_auto_refresh_time_millis_news", System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebViewLifeContent != null) {
            mWebViewLifeContent.requestLayout();
            mWebViewLifeContent.onResume();

            if (!firstResume) {
                if (lifeItemUrl.contains("/integral/money/myMoney")) {

                    mWebViewLifeContent.loadUrl("javascript:refresh()");
                }
            }
        }
        firstResume = false;
        if (shareDialog != null) {
            shareDialog.dismissProgress();
        }
        if (moreDialog != null) {
            moreDialog.hideProgressDialog();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebViewLifeContent.onPause();
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            LifeComment comment = (LifeComment) data.getSerializableExtra("lifeComment");
            String address = String.format("javascript:inpCommentFun('%s','%s')", CommentDialogs.newlineToBr(comment.getCommentContent()), comment.getCommentId());
            mWebViewLifeContent.loadUrl(address);
        }
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            LifeComment comment = (LifeComment) data.getSerializableExtra("lifeComment");
            String address = String.format("javascript:inpReplyFun('%s','%s')", CommentDialogs.newlineToBr(comment.getCommentContent()), comment.getCommentId());
            mWebViewLifeContent.loadUrl(address);
        }

        // The Uri[] callback takes priority. The single-Uri callback gets the data URI, or null
        // when cancelled or when there is no data.
        if (requestCode == 1) {
            if (uploadCallback == null && uploadCallbackLollipop == null)
                return;
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (uploadCallbackLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }

        // Picked photos are compressed, each resulting file is Base64-encoded, and all are sent to
        // the page in one openFileChooser call. A compression error sends nothing.
        if (requestCode == 233) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                PhotoParent photoParent = (PhotoParent) data.getSerializableExtra("SELECTED_PHOTOS");
                List<String> imgs = new ArrayList<>();

                for (int i = 0; i < photoParent.getPhotos().size(); i++) {
                    Photo photo = photoParent.getPhotos().get(i);
                    imgs.add(photo.getPath());
                }

                new CompositeDisposable().add(ImageCompressor.compressList(getActivity(), imgs, new ImageCompressor.CompressCallback() {
                    @Override
                    public void onSuccess(List<String> paths) {
                        String[] imagePaths = new String[paths.size()];
                        for (int i = 0; i < paths.size(); i++) {
                            imagePaths[i] = FileUtils2.fileToBase64(paths.get(i));
                        }

                        sendImagePathsToWeb(imagePaths);
                    }

                    @Override
                    public void onError() {

                    }
                }));
            }
        } else if (requestCode == 100) {
            // Camera result 101 carries a file path. A file over maxPhotoSizeMb MB is refused with
            // a toast, so 25 MB against the default 20 is refused; otherwise its Base64 goes to
            // the page. Result 103 means permissions were refused.
            if (resultCode == 101) {
                String path = data.getStringExtra("path");
                if (FileUtils2.getFileSize(new File(path)) > maxPhotoSizeMb * 1024 * 1024) {
                    AppUtils.showToastRes(R.string.bmb_photo_too_large);
                } else {
                    String base64 = FileUtils2.fileToBase64(path);
                    sendImagePathsToWeb(new String[]{base64});
                }
            } else if (resultCode == 103) {
                Toast.makeText(getActivity(), AppUtils.getString2(R.string.need_your_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppInitializer.prepareActivity(getActivity());
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            default:
                break;
        }
    }

    @Override
    public void showWelcomeData(BaseBean<WelcomeBean> bean) {
        if (bean != null && bean.getResult() != null) {
            PreferenceUtils.putNoClearBoolean(getActivity(), "is_show_news_model", bean.getResult().isIs_open_news());
            AppState.missionActived = bean.getResult().isMission_actived();
            ApiSession.saveUuidAndToken(getActivity(), bean.getResult().getUuid(), bean.getResult().getToken());
        }
        String itemUrl = lifeItemUrl
                + langParam
                + extraParam
                + nightParam
                + networkParam
                + netRemindModeParam
                + netRemindParam
                + imgTypeParam
                + fontSizeParam
                + (toComment ? "&toComment=yes" : "");
        mWebViewLifeContent.loadUrl(itemUrl);
    }

    @Override
    public void hideWelcome() {
        String itemUrl = lifeItemUrl
                + langParam
                + extraParam
                + nightParam
                + networkParam
                + netRemindModeParam
                + netRemindParam
                + imgTypeParam
                + fontSizeParam
                + (toComment ? "&toComment=yes" : "");
        mWebViewLifeContent.loadUrl(itemUrl);
    }

    /** State 4013 of a code request: the number is known, so the SMS login opens with it. */
    @Override
    public void showToast(String phone) {
        LoginActivity.startSmsLoginWithAccount(getActivity(), "LifeItemActivity_js_getcode", phone);
    }

    /** A failed code request: the page shows the message. */
    @Override
    public void showTip(String msg) {
        String address = String.format("javascript:setCodeError('%s')", msg);
        mWebViewLifeContent.loadUrl(address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5_ad;
    }

    @Override
    public void showVideoDetail(ShortVideo shortVideo, String eventId) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Methods that page script calls as LifeDetailInterface.<name>(...). They run on a WebView
     * background thread, so view and dialog work is posted to the UI thread, and results return to
     * the page through javascript: URLs.
     */
    public class JsBridge {

        @JavascriptInterface
        public void exit() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public String getUserData() {
            if (!isTrustedPage()) {
                return "{}";
            }
            UserDataEntity userDataEntity = new UserDataEntity();
            userDataEntity.setUuid(ApiSession.uuid);
            userDataEntity.setDevice_id(ApiSession.channel);
            userDataEntity.setDevice_model(ApiSession.model);
            userDataEntity.setApp_version(ApiSession.appVersion);
            userDataEntity.setLan(ApiSession.deviceId);
            userDataEntity.setToken(ApiSession.token);//token
            userDataEntity.setDebug(ApiSession.loginFlag);
            userDataEntity.setAppid("YOUR_APP_ID");
            userDataEntity.setAppkey("YOUR_APP_KEY");
            userDataEntity.setMemberId("" + UserSession.getMemberId());
            userDataEntity.setMemberName(UserSession.getMember());
            userDataEntity.setNickName(UserSession.getNickname());
            userDataEntity.setPackage_type("4");
            Gson gson = new Gson();
            return gson.toJson(userDataEntity);

        }

        @JavascriptInterface
        public void goWeb(String title, String url) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsDetailSourceActivity.startWithTitleAndUrl(activity, title, url);
                }
            });
        }

        @JavascriptInterface
        public String getValidateToken(String url, String body, String method) {
            String token = "";
            if (method.toLowerCase().equals("post")) {
                Map<String, Object> map = new HashMap<>();
                map.putAll(JsonFlattener.flatten(body));
                token = ApiSigner.createValidateToken(url, map, ApiSession.uuid);
            } else {
                token = ApiSigner.createValidateTokenFromJson(url, body, ApiSession.uuid);
            }

            return token;
        }

        @JavascriptInterface
        public void setWind() {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        @JavascriptInterface
        public void setVideoPlayIsTip() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PreferenceUtils.getNoClearInt(getActivity(), "no_wifi_play_tips_mode", 1) == 1) {
                        PreferenceUtils.putNoClearBoolean(getActivity(), "isAlreadyTipsOneTime", true);
                    }
                }
            });
        }

        @JavascriptInterface
        public void moreOption(final String shareTitle, final String shareInfo, final String shareImg, final String shareUrl, final int shareType, final int shareIdentify) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            boolean isShare = shareType == 1;
            boolean hasAuth = shareIdentify != 0;
            if (moreDialog == null) {
                moreDialog = new MoreDialog(getActivity(), new MoreDialogBean(new ShareRequestBean(
                        shareTitle, shareInfo, shareImg, shareUrl
                ), 0, isShare), 0, true, hasAuth);
                moreDialog.setOnMoreDialogButtonClickListener(new MoreDialog.ButtonClickListener() {
                    @Override
                    public void onFavoriteToggled(boolean isCollect) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewLifeContent.loadUrl("javascript:shareSetCollect()");
                            }
                        });
                    }

                    @Override
                    public void onReportRequested() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewLifeContent.loadUrl("javascript:shareSetReport()");
                            }
                        });
                    }

                    @Override
                    public void onRepublishRequested() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebViewLifeContent.loadUrl("javascript:shareSetForward()");
                            }
                        });
                    }
                });
            } else {
                moreDialog.dismiss();
                moreDialog.setBean(new MoreDialogBean(new ShareRequestBean(
                        shareTitle, shareInfo, shareImg, shareUrl
                ), 0, isShare));
            }

            moreDialog.showAtBottom();
                }
            });
        }

        @JavascriptInterface
        public void shareByType(String shareTitle, String shareInfo, String shareImg, String shareUrl, final int shareType) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(getActivity(), 0, new ShareRequestBean(
                        shareTitle, shareInfo, shareImg, shareUrl
                ), new ShareDialog.ShareCallback() {
                    @Override
                    public void onShow() {

                    }
                });
            } else {
                shareDialog.setShareRequest(new ShareRequestBean(
                        shareTitle, shareInfo, shareImg, shareUrl
                ));
            }

            shareDialog.triggerShareTarget(shareType);
        }

        @JavascriptInterface
        public void moreShareOption(String shareTitle, String shareInfo, String shareImg, String shareUrl) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(getActivity(), 0, new ShareRequestBean(
                        shareTitle, shareInfo, shareImg, shareUrl
                ), new ShareDialog.ShareCallback() {
                    @Override
                    public void onShow() {

                    }
                });
            } else {
                shareDialog.dismiss();
                shareDialog.setShareRequest(new ShareRequestBean(
                        shareTitle, shareInfo, shareImg, shareUrl
                ));
            }

            shareDialog.showAtBottom();
        }

        @JavascriptInterface
        public void callPhone(final String phone) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.callPhone(H5AdFragment.this.activity, phone);
                }
            });
        }

        @JavascriptInterface
        public void sendEmail(final String email) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.sendEmail(activity, email);
                }
            });
        }

        @JavascriptInterface
        public void askdeleteFun(final String commentKey) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            ReleaseExitDialog deleteDialog = new ReleaseExitDialog(getActivity());
            deleteDialog.setTexts(AppUtils.getString2(R.string.confirm_delete_comment),
                    AppUtils.getString2(R.string.delete_comment_cancel),
                    AppUtils.getString2(R.string.delete_comment_ok));
            deleteDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                @Override
                public void onRightOptionClick() {
                    // 防止一秒内重复点击
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - AppUtils.lastClickTime >= 1000L) {
                        AppUtils.lastClickTime = currentTimeMillis;
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("delete_comment_key", commentKey);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            });
            deleteDialog.showDialog();
                }
            });
        }

        @JavascriptInterface
        public void backPress() {
            handler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        public void commentToLogin(int commentType, String itemPhone, final String taskid) {
            //评论评论或回复评论
            LoginActivity.startSmsLoginWithCountry(getActivity(), commentType, itemPhone, taskid, "LifeItemActivity_to_comment");
            activity.runOnUiThread(new Runnable() {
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
        public void getItemUrl(final String url) {
            //点击标签
            if (TextUtils.isEmpty(url)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LifeItemActivity.start(activity, baseHost + url);
                }
            });
        }

        @JavascriptInterface
        public void goTaskCenter() {
            //跳转任务中心
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (UserSession.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), TaskCenterActivity.class);
                        startActivity(intent);
                        EventPoster.post();
                    } else {
                        goLogin();
                    }
                }
            });
        }

        @JavascriptInterface
        public void pushToOnLineService() {
            //联系在线客服
            if (UserSession.isLoggedIn()) {
                IntentBuilder intentBuilder = new IntentBuilder(getActivity())
                        .setTargetClass(ChatActivity.class)
                        .setVisitorInfo(HelpdeskManager.buildVisitorInfo(getActivity()))
                        .setServiceIMNumber(HelpdeskManager.getImId())
                        .setShowUserNick(true);
                Intent intent = intentBuilder.build();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SmsLoginActivity.class);
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void jumpByParameter(String alertInfo) {
            JSONObject object = JSON.parseObject(alertInfo);
            int type = object.getIntValue("type");
            int nativeRedirect = object.getIntValue("nativeRedirect");
            String url = object.getString("url");
            int pageType = object.getIntValue("pageType");
            int type2 = object.getIntValue("newsType");
            long id2 = object.getLongValue("newsId");
            String title = object.getString("title");
            String description = object.getString("description");
            String imgUrl = object.getString("thumb");
            int dynamic_type = object.getIntValue("dynamic_type");
            int toCommentType = object.getIntValue("source");
            String specialId = object.getString("special_id");
            NewsDetailBehaviour.lastSpecialId = specialId;
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JumpUtils.jumpWithChannel(getActivity(), nativeRedirect, url, pageType, type, type2, id2, title, title, description, imgUrl, false, dynamic_type, toCommentType, channelId);
                    }
                });
            }
        }

        @JavascriptInterface
        public void openAd(final int type, final int nativeRedirect, final String url, final int pageType, final int type2, final long id2, final String title, final String description, final String imgUrl) {
            //广告界面跳详情或个人
            if (type != 3) {
                JumpUtils.jumpDefault(activity, nativeRedirect, url, pageType, type, type2, id2, title, title, description, imgUrl, false);
            }

        }

        @JavascriptInterface
        public void goBindPhone() {
            //跳转绑定手机
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), BinDingPhoneActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void hideLodingView() {
            handler.sendEmptyMessage(4);
        }

        @JavascriptInterface
        public void go2UserDynamicPage(int userId) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JZVideoPlayer.goOnPlayOnPause();
                    } catch (Exception e) {

                    }
                }
            });
            if (!TextUtils.isEmpty(fromClass) && fromClass.equals("Life")) {
                UserDynamicActivity2.launch(getActivity(), userId, 4);
            } else {
                UserDynamicActivity2.launch(getActivity(), userId, 0);
            }

        }

        @JavascriptInterface
        public void showReadNewsDialog(int sHBNum) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            //阅读新闻完成后回调成功
            ReadNewsSuccessDialog dialog;
            if (((ValvazaApplication) activity.getApplicationContext()).getActivityCallbacks() != null && ((ValvazaApplication) activity.getApplicationContext()).getActivityCallbacks().getCurrentActivity() != null) {
                dialog = new ReadNewsSuccessDialog(((ValvazaApplication) activity.getApplicationContext()).getActivityCallbacks().getCurrentActivity());
            } else {
                dialog = new ReadNewsSuccessDialog(getActivity());
            }
            dialog.setCoins(sHBNum);
            dialog.showCentered();
                }
            });
        }

        @JavascriptInterface
        public void startPayment(int type, String body) {
            //qubi payment
            org.json.JSONObject json = null;
            try {
                json = new org.json.JSONObject(body);
                int resultState = json.getInt("state");
                //请重新登录
                if (resultState == 1010) {
                    LoginActivity.startSmsLoginDefault(getActivity());
                    return;
                }
                String result = json.getString("result");
                switch (type) {
                    case 1://支付宝
                        startAliPay(result);
                        break;
                    case 2://微信
                        startWxPay(result);
                        break;
                    case 3://m支付
                        startMPay(result);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onEvent(final String event_id, final String label) {
            Log.v("onEvent", String.format("event_id = %s,label= %s", event_id, label));
            new LifeLabelBehaviour().postLifeLabelBehaviour(getActivity(), event_id, label);
        }

        @JavascriptInterface
        public void onCommentSuccess(int commentCount) {
            if (fromClass != null && !fromClass.equals("")) {
                if (fromClass.equals("Dynamic")) {
                    EventBus.getDefault().post(new CommentCountEvent(commentCount, itemPosition));
                } else if (fromClass.equals("Life")) {
                    EventBus.getDefault().post(new ProgressEvent(commentCount, itemPosition));
                }
            }
        }

        @JavascriptInterface
        public void openReleaseActivity(final int type) {
            ReleasePopupWindow.getInstance().startReleaseByType(activity, type, rLVideoParent, 4097);
        }

        @JavascriptInterface
        public void getCode(final String phone) {
            //获取验证码
            if (!UserSession.isLoggedIn()) {
                LoginActivity.startSmsLoginWithAccount(getActivity(), "LifeItemActivity_js_getcode", phone);
            } else {
                presenter.fetchCode(phone);
            }
        }

        @JavascriptInterface
        public void getPhoneOrigin() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                    checkPermissions(permissions, new WarnPermissionStore() {
                        @Override
                        public void onWarnPermissionsLoaded(List<String> perms) {
                            String address = String.format("javascript:sendPhoneOrigin('%s','%s')", "", "");
                            mWebViewLifeContent.loadUrl(address);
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

                                    String address = String.format("javascript:sendPhoneOrigin('%s','%s')", latitude, longitude);
                                    mWebViewLifeContent.loadUrl(address);
                                }
                            }, false);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void updateVersion() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bindUpdateService();
                }
            });
        }

        @JavascriptInterface
        public void showVoiceDialog() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    voiceInputDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void setSwipeEnable(int enable) {

        }

        @JavascriptInterface
        public void go2Comment(final boolean isTrue) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (isTrue) {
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
        public void alert(String info) {
            final String info1 = info;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToastMessage(info1);
                }
            });
        }

        @JavascriptInterface
        public void jumpMaps(double longitude, double latitude, String address) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            MapChooseDialog mapChooseDialog = new MapChooseDialog(getActivity());
            mapChooseDialog.setMapChooseListener(new MapChooseDialog.MapChooseListener() {
                @Override
                public void onMapSelected(int state) {

                    switch (state) {
                        case 1:
                            //高德地图
                            Uri amapUri = Uri.parse("androidamap://viewMap?sourceApplication=NewsReader&poiname=" + address + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
                            Intent intentMap = new Intent(Intent.ACTION_VIEW, amapUri);
                            getActivity().startActivity(intentMap);

                            break;
                        case 2:
                            //百度地图
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("baidumap://map/marker?location=" + latitude + "," + longitude + "&title=" + address));
                            getActivity().startActivity(intent); // 启动调用
                            break;
                        case 4:
                            //谷歌地图
                            Uri uri = Uri.parse("geo:0,0?q=" + latitude + "," + longitude);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                            intent1.setPackage("com.google.android.apps.maps");
                            getActivity().startActivity(intent1);

                            break;
                    }
                }
            });
            mapChooseDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void startWechat(String url) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.shareToWeChat(activity, url);
                }
            });
        }

        @JavascriptInterface
        public void startFacebook(String url) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.shareToFacebook(activity, url);
                }
            });
        }

        @JavascriptInterface
        public void goTopicDetail(long id, String title) {
            TopicDetailListActivity.Companion.launch(getActivity(), id, "#" + title + "#");
        }

        @JavascriptInterface
        public void openLifeBannerDetail(final String id, String title, String imgUrl, String apiUrl) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HotEventDetailActivity.start(getActivity(), title, "", imgUrl, apiUrl, title);
                }
            });
        }

        @JavascriptInterface
        public void showCommentDialog(String commentId, int commentType, int articleId) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        if (commentType == 1) {
                            LifeCommentPopEmojiActivity.startNewsComment(activity, articleId, commentId, mWebViewLifeContent.getUrl());
                        }
                        if (commentType == 2) {
                            LifeCommentPopEmojiActivity.startLifeComment(activity, articleId, commentId, mWebViewLifeContent.getUrl());
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void onImageClick(String text, int index, String images) {
            String[] paths = images.split(";");
            Intent intent = new Intent(getActivity(), NewsDetailGalleryActivity.class);
            intent.putExtra("image_array", paths);
            intent.putExtra("index", index);
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        @JavascriptInterface
        public void getCamera(int maxCount, int maxSizeMb) {
            maxPhotoSizeMb = maxSizeMb <= 0 ? 20 : maxSizeMb;
            albumMaxCount = maxCount <= 0 ? 6 : maxCount;
            /*启动某个activity 再回调*/
            if (Build.VERSION.SDK_INT >= 23) {
                int checkSDCardPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int checkRecordAudioPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                int checkCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (checkSDCardPermission != PackageManager.PERMISSION_GRANTED
                        || checkRecordAudioPermission != PackageManager.PERMISSION_GRANTED
                        || checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA
                    }, 100);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CameraActivity.class);
                    intent.putExtra("BUTTON_STATE", 0x0101);
                    getActivity().startActivityForResult(intent, 100);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CameraActivity.class);
                intent.putExtra("BUTTON_STATE", 0x0101);
                getActivity().startActivityForResult(intent, 100);
            }

        }

        @JavascriptInterface
        public void getAlbum(int maxCount, int maxSizeMb) {
            maxPhotoSizeMb = maxSizeMb;
            albumMaxCount = maxCount;

            if (maxCount <= 1) {
                maxCount = 6;
            }

            if (maxSizeMb <= 0) {
                // maxSize=0 || 不传
                maxSizeMb = 20;
            }

            long maxSize = maxSizeMb * 1024 * 1024;
            openPhotoPicker(getActivity(), maxCount, maxSize);
        }

        @JavascriptInterface
        public void pushToHandleWebView(String title, final String url) {
            final String title1 = title;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LifeItemActivity.startWithTitle(activity, title1, baseHost + url);
                }
            });
        }

        @JavascriptInterface
        public void openMobileBrowser(String url) {
            JumpUtils.openInBrowser(getActivity(), url);
        }

        @JavascriptInterface
        public void saveBase64Image(String base64) {
            ImageSaver.saveImage(getActivity(), base64);
        }

        @JavascriptInterface
        public void reLogin() {
            Intent intent = new Intent(getActivity(), SmsLoginActivity.class);
            intent.putExtra("key_from_tag", "LifeItemActivity_to_transmit");
            startActivity(intent);
            activity.runOnUiThread(new Runnable() {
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
        public void setWindowSoftInputMode(int usePanMode) {
            Message.obtain(handler, 6, usePanMode, -1).sendToTarget();
        }

        @JavascriptInterface
        public void openLoginActivity(String cookie) {
            if (TextUtils.isEmpty(cookie) || "undefined".equals(cookie)) {
                LoginActivity.startSmsLoginDefault(getActivity());
            } else {
                LoginActivity.startSmsLoginWithAccount(getActivity(), "LifeItemActivity_js_callback", cookie);
            }
        }

        @JavascriptInterface
        public void life2Translate() {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TranslateActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void addViewJiaoZiVideoPlayer(int type, int realHeight, int itemPosition, int headHeight, final String videoItemUrl, final String itemPath) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayer == null) {
                        videoPlayer = new DynamicVideoJZVideoPlayer(getActivity());


                        videoPlayer.setUpWithWifiTip(videoItemUrl, "5", 0, "", videoHorizontalScreen);
                        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(relativeParams);
                        layoutParams.height = AppUtils.dpToPx(realHeight);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoPlayer.setLayoutParams(layoutParams);
                        rLVideoParent.addView(videoPlayer);
                        videoPlayer.startVideo();
                        videoPlayer.backButton.setVisibility(View.GONE);
                        videoPlayer.setOnButtonClickListener(new DynamicVideoJZVideoPlayer.ButtonClickListener() {
                            @Override
                            public void onBackClick() {
                            }

                            @Override
                            public void onMoreClick() {
                                String address = String.format("javascript:lifeVedioShare()");
                                mWebViewLifeContent.loadUrl(address);
                            }
                        });
                    }
                }
            });

        }

    }

    /**
     * Parses the pay parameters, registers the app id and sends a PayReq from a new thread, with
     * the fixed package value Sign=WXPay. No result comes back here; it arrives later as a
     * PayResultEvent handled by onWxPayResponseEvent.
     */
    private void startWxPay(final String body) {
        final WxPayEntity wxPayEntity = JsonUtils.fromJson(body, WxPayEntity.class);

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                request.partnerId = wxPayEntity.getPartnerid();
                request.prepayId = wxPayEntity.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = wxPayEntity.getNonceStr();
                request.timeStamp = wxPayEntity.getTimeStamp();
                request.sign = wxPayEntity.getSign();
                api.sendReq(request);
            }
        };

// 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the order fields into the request map and pays through the shared MpayTask. A
     * response code containing 0000 reports success, anything else reports failure with the
     * response message, and the task is released after each response.
     */
    private void startMPay(String body) {
        final MPayEntity mPayEntity = JsonUtils.fromJson(body, MPayEntity.class);
        MPayRequest mPayRequest = new MPayRequest();
        HashMap<String, String> mPayParams = new HashMap<>();
        mPayParams.put("orderAmt", mPayEntity.getOrderAmt());
        mPayParams.put("mercId", mPayEntity.getMercId());
        mPayParams.put("mercKey", mPayEntity.getMercKey());
        mPayParams.put("goodsDetail", mPayEntity.getGoodsDetail());
        mPayParams.put("outOrderNo", mPayEntity.getOutOrderNo());
        mPayParams.put("remark", mPayEntity.getRemark());
        mPayParams.put("notifyUrl", mPayEntity.getNotifyUrl());
        mPayParams.put("payType", mPayEntity.getPayType());
        mPayRequest.setParameter(mPayParams);
        mPayRequest.setListener(new IMpayListener() {
            @Override
            public void onMpayResponse(MpayResponse mpayResponse) {
                if (mpayResponse.getMsgCode().contains("0000")) {
                    callPayCallback(0, "");
                } else {
                    callPayCallback(1, mpayResponse.getMsgInfo());
                }
                mpayTask.release();
            }
        });
        mpayTask.pay(mPayRequest);
    }

    /**
     * payV2 blocks until the user finishes, so it runs on a new thread. Its result map goes back
     * to the main thread as message 5, where FragmentHandler maps the status for callPayCallback.
     */
    private void startAliPay(final String body) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                AliPayEntity aliPayEntity = JsonUtils.fromJson(body, AliPayEntity.class);
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(aliPayEntity.getOrderInfo(), true);

                Message msg = new Message();
                msg.what = 5;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes: 0 back, 2 delete comment, 3 back with draft check, 4 content shown, 5 PayTask
     * result, 6 keyboard mode. Once the fragment has been collected, every message does nothing.
     */
    protected static class FragmentHandler extends Handler {
        private WeakReference<H5AdFragment> fragmentReference;

        public FragmentHandler(H5AdFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            H5AdFragment fragment = fragmentReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.handleBackPress();
                    break;
                // Runs the page's delete after the confirm in askdeleteFun.
                case 2:
                    //askdeleteFun()
                    String content = msg.getData().getString("delete_comment_key");
                    fragment.mWebViewLifeContent.loadUrl("javascript:sendeleteFun()");
                    break;
                // Same draft check as the hardware back key. With no pending draft it posts
                // message 0 for video back and history back.
                case 3:
                    if (fragment.mWebViewLifeContent != null) {
                        if (fragment.mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(fragment.activity, "lastLifeCommentNewsUrl"))
                                && !TextUtils.isEmpty(PreferenceUtils.getUserString(fragment.activity, "lastLifeCommentNewsContent"))) {
                            CommentDialogs.confirmExitWebComment(
                                    fragment.activity,
                                    fragment.mWebViewLifeContent,
                                    true
                            );
                        } else if (fragment.mWebViewLifeContent.getUrl().equals(PreferenceUtils.getUserString(fragment.activity, "lastLifeCommentUrl"))
                                && !TextUtils.isEmpty(PreferenceUtils.getUserString(fragment.activity, "lastLifeCommentContent"))) {
                            CommentDialogs.confirmExitWebComment(
                                    fragment.activity,
                                    fragment.mWebViewLifeContent,
                                    false
                            );
                        } else {
                            sendEmptyMessage(0);
                        }
                    }
                    break;
                case 4:
                    fragment.showContentAndCancelTimeout();
                    break;
                // Any status other than the three listed counts as failure and carries the result
                // text.
                case 5:
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    switch (resultStatus) {
                        case "9000"://支付成功
                            fragment.callPayCallback(0, "");
                            break;
                        case "4000"://支付失败
                            fragment.callPayCallback(1, resultInfo);
                            break;
                        case "6001"://支付取消
                            fragment.callPayCallback(-1, "");
                            break;
                        default:
                            fragment.callPayCallback(1, resultInfo);
                            break;
                    }
                    break;
                // arg1 comes from setWindowSoftInputMode.
                case 6:
                    if (msg.arg1 == 1) {
                        fragment.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        ActivityKeyboardAdjuster.assist(fragment.activity);
                    } else {
                        fragment.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    }
                    break;
            }
        }
    }

    /**
     * Downloads one image off the main thread and copies it into the pictures directory. The
     * record passed in is saved only after a successful copy, so a failed save can be tried again.
     */
    private class ImageSaveThread extends Thread {
        private ImageDownloadRecord imageRecord;
        private String imageUrl;

        ImageSaveThread(ImageDownloadRecord imageRecord, String url) {
            this.imageRecord = imageRecord;
            this.imageUrl = url;
        }

        /**
         * Gives Glide a URL object, or the raw string when it does not parse as a URL, so Glide
         * can try its own loaders.
         */
        private Object getImageSource() {
            try {
                return new URL(imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
                return imageUrl;
            }
        }

        @Override
        public void run() {
            try {
                // get() blocks this thread until the download ends. Integer.MIN_VALUE for both
                // sizes is Glide's original-size value, so the file is not scaled.
                final File saveFile = Glide.with(AppUtils.getAppContext())
                        .downloadOnly()
                        .load(getImageSource())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();

                // Names the copy with the current time in milliseconds plus the source's
                // extension, such as <millis>.jpg, so repeated saves do not overwrite each other.
                String fileName = System.currentTimeMillis() + FileUtils2.getImageExtension(saveFile.getPath());
                final File destFile = new File(FileUtils2.getPicturesDir("image"), fileName);
                FileUtils2.copyFile(saveFile, destFile);

                // The toast, the record save and the media scan run on the UI thread. The scan
                // broadcast makes the new file visible to gallery apps.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToastMessage(AppUtils.getString2(R.string.save_success) + destFile.getParentFile().getAbsolutePath());
                        imageRecord.save();
                        try {
                            AppUtils.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(destFile)));
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
            } catch (InterruptedException ie) {
                AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                ie.printStackTrace();
            } catch (ExecutionException ee) {
                AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                ee.printStackTrace();
            } catch (IOException e) {
                if (e instanceof FileNotFoundException &&
                        e.getMessage().contains("Permission denied")) {
                    AppUtils.showToastOnUi(AppUtils.getString2(R.string.save_photo_need_permission));
                } else {
                    AppUtils.showToastOnUi(AppUtils.getString2(R.string.net_error));
                    e.printStackTrace();
                }
            }
        }
    }
}
