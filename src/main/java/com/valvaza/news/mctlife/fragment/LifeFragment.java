/*
 * Shows a web-based "life" section in a WebView and connects that page to native screens, session
 * data and settings. The start URL is baseUrl plus the path passed to newInstance, followed by
 * language, night-mode, image-type and font-size query parameters. loadLifeUrl either loads that
 * URL with the member parameters added or, when there is no session uuid yet, has the presenter
 * fetch welcome data first; showWelcomeData then stores the session and loads the page. The
 * WebViewClient reroutes links, records load errors and, with timeoutHandler and the stateView
 * tag, decides whether to retry or show a retry button. Page scripts call into LifeJsInterface
 * under the name "LifeInterface", and the fragment pushes changes back into the page through
 * javascript: URLs when it receives EventBus events.
 */
package com.valvaza.news.mctlife.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valvaza.news.event3.RefreshEvent;
import com.valvaza.news.event.FontSizeChangeEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.life.event.SyncEvent;
import com.valvaza.news.welcome.view.WelcomeView;
import com.valvaza.news.life.viewmodel.WelcomePresenter;
import com.valvaza.news.mctTranslate.activity.TranslateActivity;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.ApiSigner;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.widget.SystemBarTheme;
import com.valvaza.news.mctbase.widget.VoiceInputDialog;
import com.valvaza.news.mcthotevent.activity.HotEventDetailActivity;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlife.behaviour.LifeLabelBehaviour;
import com.valvaza.news.mctlife.entity.UserDataEntity;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.detail.activity.NewsDetailSourceActivity;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow;
import com.valvaza.news.mctthird.activity.ThirdWebActivity;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FontSizeUtils;
import com.valvaza.news.mctutils.JsonFlattener;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.news.mvvm.common.helper.LocationHelper;
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.release.IndexHolder;
import com.valvaza.newslite.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.core.arch.permission.PermissionRequester;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 生活界面
 */
public class LifeFragment extends BaseFragment3<WelcomePresenter> implements WelcomeView {

    /** True while the fragment is attached to a live activity (JS callbacks check this first). */
    public boolean isFragmentActive() {
        // Within this class only getPhoneOrigin checks this before posting work; the other bridge
        // methods use activity directly.
        return isAdded() && !isDetached() && activity != null && !activity.isFinishing();
    }
    /** 页面 URL Key */
    private static final String LIFE_INDEX_URL_TAG = "life_index_url_param";
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Emptied in onDestroy so the WebView is detached before it is destroyed.
     */
    @BindView(com.norredor.mpaysdk.R.id.parent)
    FrameLayout parent;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    /**
     * Returned by getRootView as the fragment's root view.
     */
    @BindView(R.id.ll_life_container)
    LinearLayout mLlLifeContainer;
    @BindView(R.id.iv_top_release)
    ImageView mIvTopRelease;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    /**
     * Every page URL is built on this origin, and isLifePage compares links against its host to
     * decide whether they stay in this WebView.
     */
    private String baseUrl = UrlManager.getInstance().getLifeUrl();
    /**
     * Relative path of the start page. It is also the key the release button switches on.
     */
    private String indexPath;
    /**
     * Each of the three parameters below starts with "&", so a URL built from them depends on
     * lanQuery coming first to supply the "?" or "&" separator.
     */
    private String nightParam = "";
    private String imgTypeParam;
    private String fontSizeParam;
    /**
     * Starts with "?" when indexPath has no query and with "&" when it has one. For example,
     * "/houseIndex" gives "?lan=xx", then "&is_night=day&img_type=2&fontSize=…".
     */
    private String lanQuery;
    private VoiceInputDialog voiceInputDialog;
    /**
     * Holds the URL of the last failed load. onReceivedError sets it, onPageStarted clears it, and
     * onPageFinished compares the finished URL against it.
     */
    private String errorUrl = "";
    /**
     * Volatile because onPageStarted writes it on the UI thread while getUserData reads it on the
     * JavaScript bridge thread.
     */
    private volatile String currentPageUrl;
    private LocationHelper locationHelper;
    /**
     * Number of errored page finishes left before automatic retries stop. Each errored finish
     * decrements it and each successful finish resets it to 3.
     */
    private int retryCount = 3;

    /**
     * Collects the permission-request subscriptions made from the release popup callbacks.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * url is a path relative to baseUrl, such as "/houseIndex", not a full address.
     */
    public static LifeFragment newInstance(String url){
        LifeFragment fragment = new LifeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LIFE_INDEX_URL_TAG, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getRootView() {
        return mLlLifeContainer;
    }

    @Override
    public void initListeners() {
        // Back simply delegates to the host activity, and does nothing if the fragment is not
        // attached.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    getActivity().onBackPressed();
                }
            }
        });
        // Search opens in its own LifeItemActivity at baseUrl + "/search", not inside this
        // WebView.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LifeFragment.this.getActivity(), LifeItemActivity.class);
                intent.putExtra("life_item_url", baseUrl + "/search");
                intent.putExtra("life_from_class", "Life");
                startActivity(intent);
            }
        });
        // The release button depends on which index page this fragment hosts. The five known paths
        // open a release screen of a fixed type, and any other path opens the general release
        // popup.
        mIvTopRelease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int popupType;
                // Switching on a String throws on null. initView assigns indexPath with a ""
                // default, so here an unknown path simply falls through to the default case.
                switch (indexPath) {
                    case "/houseIndex":
                        popupType = 0;
                        break;
                    case "/merchantIndex":
                        popupType = 1;
                        break;
                    case "/liveshopIndex":
                        popupType = 2;
                        break;
                    case "/discountsIndex":
                        popupType = 3;
                        break;
                    case "/recruitIndex"://招聘信息
                        popupType = 4;
                        break;
                    default:
                        popupType = -1;
                        break;
                }
                // The intermediate popupType is mapped to the type passed to startReleaseByType:
                // house 7, merchant 4, liveshop 1, discounts 2, recruit 3.
                if(popupType == 0) {
                    ReleasePopupWindow.getInstance().startReleaseByType(getActivity(), 7, mIvTopRelease, 4099);
                }else if(popupType == 1) {
                    ReleasePopupWindow.getInstance().startReleaseByType(getContext(), 4, mIvTopRelease, 4099);
                }else if(popupType == 2) {
                    ReleasePopupWindow.getInstance().startReleaseByType(getContext(), 1, mIvTopRelease, 4099);
                }else if(popupType == 3) {
                    ReleasePopupWindow.getInstance().startReleaseByType(getContext(), 2, mIvTopRelease, 4099);
                }else if(popupType == 4) {//招聘信息
                    ReleasePopupWindow.getInstance().startReleaseByType(getContext(), 3, mIvTopRelease, 4099);
                }else {
                    // General popup. Both the vlog and video choices request storage permission
                    // and open the video list only if permission is granted.
                    ReleasePopupWindow popup = ReleasePopupWindow.getInstance();
                    popup.setReleaseCallback(new ReleasePopupWindow.ReleasePopupCallback() {
                        @Override
                        public void onVlogClick() {
                            // The subscription is kept in disposables. The publish screen and the
                            // click behaviour are sent only when has is true.
                            disposables.add(new PermissionRequester(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(has -> {
                                if (has) {
                                    PublishVideoListActivity.Companion.start(LifeFragment.this.getActivity(), true, null);
                                    //做行为数据
                                    BehaviourManager.getInstance()
                                            .getClickActionBehaviour()
                                            .initData("clickPostDetail",new ActionValueEntity(2,"1",""),"")
                                            .postBehaviour(LifeFragment.this.getActivity());
                                }
                            }));

                        }

                        @Override
                        public void onVideoClick() {
                            disposables.add(new PermissionRequester(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(has -> {
                                if (has) {
                                    PublishVideoListActivity.Companion.start(LifeFragment.this.getActivity(), true, null);
                                    //做行为数据
                                    BehaviourManager.getInstance()
                                            .getClickActionBehaviour()
                                            .initData("clickPostDetail",new ActionValueEntity(2,"1",""),"")
                                            .postBehaviour(LifeFragment.this.getActivity());
                                }
                            }));
                        }

                        @Override
                        public void onDynamicClick() {
                        }
                    });
                    popup.startReleaseWithMode(getContext(), 100, mIvTopRelease, 4097, 4099);
                }
            }
        });
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    public void initView(View view) {
        SystemBarTheme.StatusBarTextColorUtils.applyStatusBarTextColor(getActivity());

        // getArguments() must be non-null here, which holds when the fragment is created through
        // newInstance.
        indexPath = getArguments().getString(LIFE_INDEX_URL_TAG, "");

        // The separator is chosen so the query string stays well formed: "/a?x=1" gets "&lan=…"
        // while "/a" gets "?lan=…".
        if(indexPath.contains("?")){
            lanQuery = "&lan=" + LanguageUtils.getLanguage();
        }else{
            lanQuery = "?lan=" + LanguageUtils.getLanguage();
        }

        nightParam = "&is_night=" + (AppInitializer.isEnabled(getActivity()) ? "night" : "day") ;
        // On Wi-Fi the image type is 2. Otherwise it is the stored non-Wi-Fi mode minus one, so
        // the default mode 3 also gives 2.
        int imgType = NetworkUtils.isWifi(activity) ? 2 : PreferenceUtils.getNoClearInt(activity, "not_wifi_image_mode", 3) - 1;
        imgTypeParam = "&img_type=" + imgType;
        fontSizeParam = "&fontSize=" + FontSizeUtils.getFontSizeName(getContext());

        // The client and JavaScript interface must be installed before the first load, otherwise
        // the start page would load without link routing or the bridge.
        initWebView();

        loadLifeUrl();

        // The dialog is opened by the page through showVoiceDialog, and the recognised text is
        // returned to the page's getSoundText function.
        voiceInputDialog = new VoiceInputDialog(activity);
        voiceInputDialog.setResultListener(new VoiceInputDialog.ResultListener() {
            @Override
            public void onVoiceResult(String voice) {
                webView.loadUrl(String.format("javascript:getSoundText('%s')", voice));
            }
        });

        // Posted so the layout params exist and the status-bar height is applied after the view is
        // attached.
        mFakeStatusBar.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFakeStatusBar.getLayoutParams();
                int height = AppUtils.getStatusBarHeight(getContext());
                params.height = height;
                mFakeStatusBar.setLayoutParams(params);
            }
        });

        // Used by getPhoneOrigin and released in onDestroy.
        locationHelper = new LocationHelper(getActivity());
    }

    private void initWebView() {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // In night mode the background is set to the night colour and then made fully transparent.
        if (AppInitializer.isEnabled(getActivity())){
            webView.setBackgroundColor(AppUtils.getColor2(R.color.web_view_bg_night));
            webView.getBackground().setAlpha(0);
        }
        // When offline, cached pages are used even if stale, so the page can still show something.
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach the LifeJsInterface methods through the global name "LifeInterface".
        webView.addJavascriptInterface(new LifeJsInterface(), "LifeInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // WebViewUtil returns a local asset response for URLs it serves itself, or null,
                // in which case the request goes to the network as usual.
                WebResourceResponse response = WebViewUtil.loadAssetResponse(getContext(), url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Off-host http(s) links open in ThirdWebActivity. Every other link, including
                // non-http schemes, is reloaded here with the app's parameters added, for example
                // "?id=5" becomes "?id=5&lan=xx&is_night=…". substring(1) drops lanQuery's leading
                // separator.
                String scheme = Uri.parse(url).getScheme();
                if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !isLifePage(url)) {
                    ThirdWebActivity.startWithStatusColor(activity, url, AppUtils.getColor2(R.color.status_dark_red));
                    return true;
                }
                // The link's own query decides the separator, not the start path's.
                view.loadUrl(url + (url.contains("?") ? "&" : "?") + lanQuery.substring(1) + nightParam + imgTypeParam + fontSizeParam);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing errorUrl here keeps an earlier failure from marking this new page as
                // failed.
                errorUrl = "";
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only a failure of the page URL itself matches; a failed subresource leaves
                // errorUrl different, so the page counts as loaded. When it matches, retryCount
                // goes 3→2 and 2→1 with an automatic retry each time, then 1→0 and the retry
                // button waits for the user.
                if(url.equals(errorUrl)){
                    stateView.setTag(1);
                    stateView.showRetry().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadLifeUrl();
                        }
                    });
                    retryCount--;
                    if(retryCount > 0){
                        stateView.showRetry().performClick();
                    }
                }else{
                    retryCount = 3;
                    // stateView tag: 0 means loading (set in loadLifeUrl), 1 means the retry view
                    // is shown, and 2 means the page already called hideLodingView. Unless the tag
                    // is 2, a 15-second timeout message is queued, and hideLodingView removes it.
                    int errorLoadTag = stateView.getTag() != null ? (int) stateView.getTag() : 0;
                    if(errorLoadTag != 2){
                       timeoutHandler.sendEmptyMessageDelayed(1, 15000);
                    }
                    // Font size is re-sent after each successful load because the page does not
                    // keep it between loads.
                    injectFontSize();
                }
            }

            // Same asset interception as the String overload, for API 21 and later where the
            // request object is passed.
            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                WebResourceResponse response = WebViewUtil.loadAssetResponse(getContext(), url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Records the failing URL so onPageFinished can tell whether the page itself
                // failed.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    errorUrl = request.getUrl().toString();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Older error callback; it feeds the same errorUrl check.
                errorUrl = failingUrl;
            }
        });
    }

    /**
     * Compares only hosts, ignoring case, so any path on the base host counts as a life page. A
     * base URL without a host makes every URL external.
     */
    private boolean isLifePage(String url) {
        String baseHost = Uri.parse(baseUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /** 加载超时后停止加载并显示重试 */
    private Handler timeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On timeout the load is stopped and the retry view is shown with tag 1, so a later
            // onPageFinished starts a new timeout.
            if(msg.what == 1){
                webView.stopLoading();
                stateView.setTag(1);
                stateView.showRetry().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadLifeUrl();
                    }
                });
            }
        }
    };

    /**
     * WebView calls these methods on its JavaScript thread, so methods that touch views or
     * activities post to the UI thread with runOnUiThread.
     */
    public class LifeJsInterface {

        @JavascriptInterface
        public void openUrl(final String mUrl) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.openUrl(activity, mUrl);
                }
            });
        }

        @JavascriptInterface
        public void openAd(final int ads_weight, final int dotime, final String url, final int close, final int sort, final long ad_id, final String image_url, final String info, String articleInfo) {
            // Ads with weight 3 are ignored; all others are passed to JumpUtils.openAd.
            if (ads_weight == 3) {
                return;
            }
            JumpUtils.openAd(getActivity(), dotime, url, close, ads_weight, sort, ad_id, image_url, image_url, info, articleInfo, false);
        }

        @JavascriptInterface
        public void alert(final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(message);
                }
            });
        }

        @JavascriptInterface
        public void goWeb(final String name, final String url) {
            // An empty URL is ignored, so no detail screen is opened.
            if (TextUtils.isEmpty(url)){
                return ;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsDetailSourceActivity.startWithTitleAndUrl(activity, name, url);
                }
            });
        }


        @JavascriptInterface
        public void openLifeBannerDetail(final String event_id, final String name, final String info, final String url) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HotEventDetailActivity.start(activity, event_id, name, url, info, event_id);
                }
            });
        }
        @JavascriptInterface
        public void hideLodingView() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateView.showContent();
                    stateView.setTag(2);
                    timeoutHandler.removeMessages(1);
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
        public void reLogin() {
            LoginActivity.startSmsLoginDefault(getActivity());
        }

        @JavascriptInterface
        public void startWechat(final String wechat) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.startWechat(activity, wechat);
                }
            });
        }

        @JavascriptInterface
        public void startFacebook(final String facebook) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.startFacebook(activity, facebook);
                }
            });
        }

        @JavascriptInterface
        public void getPhoneOrigin() {
            if(isFragmentActive()){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new WarnPermissionStore() {
                            @Override
                            public void onWarnPermissionsLoaded(List<String> warnPermissions) {
                                String js = String.format("javascript:sendPhoneOrigin('%s','%s')", "", "");
                                webView.loadUrl(js);
                            }

                            @Override
                            public void onWarnPermissionsCleared() {
                                locationHelper.getLocation(new LocationHelper.Callback(){

                                    @Override
                                    public void onError() {
                                        String js = String.format("javascript:sendPhoneOrigin('%s','%s')", "", "");
                                        webView.loadUrl(js);
                                    }

                                    @Override
                                    public void onSuccess(@Nullable String latitude, @Nullable String longitude) {
                                        // A null coordinate is formatted by String.format as the
                                        // text "null".
                                        String js = String.format("javascript:sendPhoneOrigin('%s','%s')", latitude, longitude);
                                        webView.loadUrl(js);
                                    }
                                }, false);
                            }
                        });
                    }
                });
            }
        }

        @JavascriptInterface
        public void callPhone(final String phone) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JumpUtils.callPhone(activity, phone);
                }
            });
        }

        @JavascriptInterface
        public void go2UserDynamicPage(int authorId) {
            UserDynamicActivity2.launch(getActivity(), authorId, 4);
        }

        @JavascriptInterface
        public String getValidateToken(String url, String jsonStrParam, String method) {
            if (method.toLowerCase().equals("post")) {
                Map<String, Object> params = new HashMap<>();
                params.putAll(JsonFlattener.flatten(jsonStrParam));
                return ApiSigner.createValidateToken(url, params, ApiSession.uuid);
            } else {
                return ApiSigner.createValidateTokenFromJson(url, jsonStrParam, ApiSession.uuid);
            }
        }

        @JavascriptInterface
        public String getUserData() {
            String pageUrl = currentPageUrl;
            if (pageUrl == null || !isLifePage(pageUrl)) {
                return "{}";
            }
            UserDataEntity data = new UserDataEntity();
            data.setUuid(ApiSession.uuid);
            data.setDevice_id(ApiSession.channel);
            data.setDevice_model(ApiSession.model);
            data.setApp_version(ApiSession.appVersion);
            data.setLan(ApiSession.deviceId);
            data.setToken(ApiSession.token);
            data.setDebug(ApiSession.loginFlag);
            data.setAppid("YOUR_APP_ID");
            data.setAppkey("YOUR_APP_KEY");
            data.setMemberId(UserSession.getMemberId() + "");
            data.setMemberName(UserSession.getMember());
            data.setNickName(UserSession.getNickname());
            data.setPackage_type("4");
            return new Gson().toJson(data);
        }

        @JavascriptInterface
        public void onEvent(String eventId, String label) {
            Log.v("onEvent", String.format("event_id = %s,label= %s", eventId, label));
            new LifeLabelBehaviour().postLifeLabelBehaviour(activity, eventId, label);
        }

        @JavascriptInterface
        public void pushToHandleWebView(String title, String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LifeItemActivity.startWithTitle(activity, title, baseUrl + url);
                }
            });
        }

        @JavascriptInterface
        public void showVoiceDialog() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    voiceInputDialog.showAtBottom();
                }
            });
        }

        @JavascriptInterface
        public void getItemUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (url.startsWith("http") || url.startsWith("https")) {
                ThirdWebActivity.startWithStatusColor(activity, url, AppUtils.getColor2(R.color.status_dark_red));
            } else {
                Intent intent = new Intent();
                intent.setClass(LifeFragment.this.getActivity(), LifeItemActivity.class);
                intent.putExtra("life_item_url", baseUrl + url);
                intent.putExtra("life_from_class", "Life");
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void life2Translate() {
            Intent intent = new Intent();
            intent.setClass(LifeFragment.this.getActivity(), TranslateActivity.class);
            startActivity(intent);
        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nykx_life;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onWelcomeFinished() {
        String initUrl = baseUrl + indexPath + lanQuery + nightParam + imgTypeParam + fontSizeParam;
        webView.loadUrl(initUrl);
    }

    @Override
    public void onDestroy() {
        locationHelper.destroy();
        super.onDestroy();
        unregisterEventBus(this);
        parent.removeAllViews();
        webView.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onClearCacheEvent (RefreshEvent event) {
        loadLifeUrl();
    }

    /**
     * Resets the state to loading with tag 0. With no uuid, the load is deferred to
     * showWelcomeData after the presenter finishes. Otherwise memberId and memberName are appended
     * unless the URL already contains those names, for example
     * "/houseIndex?lan=xx&…&memberId=12&memberName=…".
     */
    private void loadLifeUrl(){
        stateView.showLoading();
        stateView.setTag(Integer.valueOf(0));

        if (TextUtils.isEmpty(ApiSession.uuid)) {
            presenter.loadWelcome("YOUR_APP_ID", "YOUR_APP_KEY", JumpUtils.getDeviceId(getActivity()), JumpUtils.getDeviceModel(getActivity()));
        } else {
            String url = baseUrl + indexPath + lanQuery + nightParam + imgTypeParam + fontSizeParam;
            if(!url.contains("memberId")){
                if(!url.contains("?")){
                    url += "?memberId=" + UserSession.getMemberId();
                }else{
                    url += "&memberId=" + UserSession.getMemberId();
                }
            }

            if(!url.contains("memberName")){
                if(!url.contains("?")){
                    url += "?memberName=" + UserSession.getMember();
                }else{
                    url += "&memberName=" + UserSession.getMember();
                }
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void showWelcomeData(BaseBean<WelcomeBean> data) {
        if (data!=null&&data.getResult()!=null){
            PreferenceUtils.putNoClearBoolean(getActivity(), "is_show_news_model", data.getResult().isIs_open_news());
            AppState.missionActived = data.getResult().isMission_actived();
            //保存当前welcomeNet成功时记录到本地
            ApiSession.saveUuidAndToken(activity, data.getResult().getUuid(), data.getResult().getToken());
        }

        String url = baseUrl + indexPath + lanQuery + nightParam + imgTypeParam + fontSizeParam;
        webView.loadUrl(url);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void ReLoginEvent(LoginEvent event) {
        sendUserData();
    }
    /**
     * Unlike getUserData, this sends no member fields and does no host check. The JSON is passed
     * to the page's AppUserData function as a quoted string.
     */
    private void sendUserData() {
        UserDataEntity data = new UserDataEntity();
        data.setUuid(ApiSession.uuid);
        data.setDevice_id(ApiSession.channel);
        data.setDevice_model(ApiSession.model);
        data.setApp_version(ApiSession.appVersion);
        data.setLan(ApiSession.deviceId);
        data.setToken(ApiSession.token);
        data.setDebug(ApiSession.loginFlag);
        data.setAppid("YOUR_APP_ID");
        data.setAppkey("YOUR_APP_KEY");
        webView.loadUrl("javascript:AppUserData('" + new Gson().toJson(data) + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        if (!event.isConnected()) {
            return;
        }
        int imgType;
        if (event.isWifi()) {
            imgType = 2;
        } else {
            imgType = PreferenceUtils.getNoClearInt(activity, "not_wifi_image_mode", 3) - 1;
        }
        webView.loadUrl("javascript:ImgShowType('" + imgType + "')");
        imgTypeParam = "&img_type=" + imgType;//为reLoad做准备
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onFontSizeChangeEvent(FontSizeChangeEvent event) {
        injectFontSize();
    }

    /**
     * Reads the current font-size name each time and passes it to the page's setFontSize. It is
     * used both after page loads and on FontSizeChangeEvent.
     */
    private void injectFontSize(){
        String fontSize = FontSizeUtils.getFontSizeName(getContext());
        webView.loadUrl("javascript:setFontSize('" + fontSize + "')");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessRefresh(IndexHolder holder){
        int type = holder.getIndex();
        if(type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 4 ||
                type == 7 ||
                type == 8){
            webView.loadUrl("javascript:listRefresh()");
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifeTabClickEvent(SyncEvent event) {
        if (webView != null) {
            webView.invalidate();
        }
    }


}
