/*
 * Shows a web map page in a WebView so the user can pick a location, starting from a province
 * passed in the launching intent. The page drives the activity through a JavaScript bridge: it
 * reports that it has loaded, asks for the phone's coordinates, returns a chosen place, or asks to
 * open address search. Each bridge call is posted to the handler so that it runs on the main
 * thread. Load progress is kept in the state view's tag (0 loading, 1 retry, 2 content). A delayed
 * message 1 turns the screen to retry after 15 seconds unless the page reports completion first.
 * Load errors are recorded in errorUrl, and new intents push fresh coordinates into the already
 * loaded page.
 */
package com.valvaza.news.mctrelease.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctlife.entity.NearLocationMapParam;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.WebUrls;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.news.mvvm.common.helper.LocationHelper;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ReleaseLocationActivity extends BaseActivity {
    @BindView(R.id.webview_release_location)
    WebView mWebViewReleaseLocation;
    /**
     * Working copy of the province; onNewIntent replaces it, and its id and name are reused when
     * the page asks for address search.
     */
    private ProvinceEntity currentProvince;
    /**
     * Province from the launching intent; its coordinates answer getPhoneOrigin, where "0.0" means
     * the device location must be fetched instead.
     */
    private ProvinceEntity originProvince;
    /**
     * URL that last failed to load; each page start clears it, so onPageFinished can tell a failed
     * page from a good one.
     */
    private String errorUrl = "";
    /**
     * Created in initView; it carries the timeout message and runs bridge work on the main thread.
     */
    private ActivityHandler handler;

    /**
     * Holds the activity only weakly, so a pending 15 second message does not keep a closed screen
     * reachable; msg.what is passed to showRetryState.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<ReleaseLocationActivity> activityRef;
        public ActivityHandler(ReleaseLocationActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseLocationActivity activity = activityRef.get();
            // The activity may be gone by the time the delayed message fires, and then the message
            // is dropped.
            if (activity != null) {
                activity.showRetryState(msg.what);
            }
        }
    }

    /**
     * 显示加载失败的状态视图
     *
     * @param action 任务
     */
    public void showRetryState(int action) {
        // Only action 1, the load timeout, is handled; other values do nothing.
        if (action == 1) {
            mWebViewReleaseLocation.stopLoading();
            stateView.setTag(1);
            // Retry reloads the page, which runs the onPageStarted and onPageFinished cycle again.
            stateView.showRetry().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebViewReleaseLocation.reload();
                }
            });
        }
    }

    private LocationHelper locationHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_location;
    }

    @Override
    public void initData() {
        super.initData();
        // Tag 0 marks loading, which lets onPageFinished arm the timeout.
        showLoadingState();
        // start() puts this extra, and the next line needs it to be non-null.
        originProvince = (ProvinceEntity) getIntent().getSerializableExtra("intent_province_entity");
        // A separate object, so replacing currentProvince never changes the origin coordinates.
        currentProvince = new ProvinceEntity(originProvince.getId(), originProvince.getName(), originProvince.getLongitude(), originProvince.getLatitude());

        mWebViewReleaseLocation.loadUrl(WebUrls.getReleaseMapUrl(this));
        // Released in releaseResources.
        locationHelper = new LocationHelper(this);
    }

    private void showLoadingState() {
        stateView.showLoading();
        stateView.setTag(0);
    }

    @Override
    public boolean isErrorViewHeaderVisible() {
        return true;
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        // Must exist before the WebView client or the bridge can fire, because both use it.
        this.handler = new ActivityHandler(this);
        mWebViewReleaseLocation.getSettings().setJavaScriptEnabled(true);
        mWebViewReleaseLocation.getSettings().setUseWideViewPort(true);
        mWebViewReleaseLocation.getSettings().setLoadWithOverviewMode(true);
        mWebViewReleaseLocation.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebViewReleaseLocation.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebViewReleaseLocation.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebViewReleaseLocation.getSettings().setDomStorageEnabled(true);
        mWebViewReleaseLocation.getSettings().setAppCacheEnabled(true);
        // The page calls the JsBridge methods under the name LifeDetailInterface.
        mWebViewReleaseLocation.addJavascriptInterface(new JsBridge(), "LifeDetailInterface");
        mWebViewReleaseLocation.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This matches only when an error for this exact URL arrived after the last page
                // start.
                if (url.equals(errorUrl)) {
                    stateView.showRetry();
                    stateView.setTag(1);
                    stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                        @Override
                        public void onRetryClick() {
                            mWebViewReleaseLocation.reload();
                        }
                    });
                } else {
                    // A missing tag counts as 0 (loading).
                    int i = stateView.getTag() != null ? (int) stateView.getTag() : 0;
                    //页面加载时显示加载视图,15秒后还没有收到网页返回的完成指令则提示加载失败
                    if (i != 2) {
                        handler.sendEmptyMessageDelayed(1, 15000);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears an earlier failure so that a successful reload does not show retry.
                errorUrl = "";
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Both onReceivedError overloads record the failing URL for onPageFinished.
                errorUrl = failingUrl;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /*
                 * 不让google跳转至外部浏览器
                 */
                if (!url.contains("google") && isReleaseMapHost(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Guarded because request.getUrl() is used only from Lollipop on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    errorUrl = request.getUrl().toString();
                }
            }
        });
    }

    private boolean isReleaseMapHost(String url) {
        // Hosts are compared ignoring case, and a null host on either side gives false.
        String host = Uri.parse(WebUrls.getReleaseMapUrl(this)).getHost();
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The province goes under the key that initData and onNewIntent read.
     */
    public static void start(Context context, ProvinceEntity entity) {
        Intent intent = new Intent(context, ReleaseLocationActivity.class);
        intent.putExtra("intent_province_entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see the new extras.
        setIntent(intent);
        ProvinceEntity entity = (ProvinceEntity) intent.getSerializableExtra("intent_province_entity");
        currentProvince = entity;
        // Passes longitude, then latitude, as strings to the page's appRefreshAddress, which
        // updates the page without reloading it.
        String function = String.format("javascript:appRefreshAddress('%s','%s')", currentProvince.getLongitude() + "", currentProvince.getLatitude() + "");
        mWebViewReleaseLocation.loadUrl(function);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public class JsBridge {

        /**
         * Bridge methods run off the main thread, so UI work is posted to the handler. Tag 2 stops
         * onPageFinished from arming the timeout, and removeMessages cancels one that is already
         * pending.
         */
        @JavascriptInterface
        public void hideLodingView() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stateView.showContent();
                    stateView.setTag(2);
                    handler.removeMessages(1);
                }
            });
        }

        @JavascriptInterface
        public void backPress() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        //手机定位
        @JavascriptInterface
        public void getPhoneOrigin() {
            // A coordinate of "0.0" means the origin has no usable location, so the device
            // location is requested after a permission check.
            if (originProvince.getLongitude().equals("0.0") || originProvince.getLatitude().equals("0.0")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                new WarnPermissionStore() {
                                    @Override
                                    public void onWarnPermissionsLoaded(List<String> deniedPermissions) {
                                        // With permission denied, the page gets two empty strings.
                                        String function = String.format("javascript:sendPhoneOrigin('%s','%s')", "", "");
                                        mWebViewReleaseLocation.loadUrl(function);
                                    }

                                    @Override
                                    public void onWarnPermissionsCleared() {
                                        locationHelper.getLocation(new LocationHelper.Callback() {
                                            @Override
                                            public void onSuccess(@Nullable String latitude, @Nullable String longitude) {
                                                // Longitude comes first, matching the other
                                                // sendPhoneOrigin calls.
                                                String function = String.format("javascript:sendPhoneOrigin('%s','%s')", longitude, latitude);
                                                mWebViewReleaseLocation.loadUrl(function);
                                            }

                                            @Override
                                            public void onError() {
                                                // A location failure answers the page with empty
                                                // coordinates, the same as a denied permission.
                                                String function = String.format("javascript:%s('%s','%s')", "sendPhoneOrigin", "", "");
                                                mWebViewReleaseLocation.loadUrl(function);
                                            }
                                        }, false);

                                    }
                                }
                        );
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The origin already has coordinates, so they go back to the page without
                        // asking the device.
                        String function = String.format("javascript:sendPhoneOrigin('%s','%s')", originProvince.getLongitude(), originProvince.getLatitude());
                        mWebViewReleaseLocation.loadUrl(function);
                    }
                });
            }
        }

        //网页选中地点后回传地址与经纬度
        @JavascriptInterface
        public void sendProvince(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The edit screen receives the vicinity followed by the name as its text, and
                    // "lat_lng" as its coordinates; for example, lat 1.5 and lng 2.5 give
                    // "1.5_2.5".
                    NearLocationMapParam param = JSON.parseObject(json, NearLocationMapParam.class);
                    EditLocationActivity.startWithLocation(resumedActivity, (param.getVicinity() + param.getName()), param.getLat() + "_" + param.getLng());
                    // Closes the map after handing off, so it is not left under the edit screen.
                    finish();
                }
            });
        }

        //跳转详细地址
        @JavascriptInterface
        public void pushToSearch(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only lng and lat are read from the page JSON; the id and name come from
                    // currentProvince.
                    JSONObject object = JSON.parseObject(json);
                    String longitude = object.getString("lng");
                    String latitude = object.getString("lat");
                    ProvinceEntity provinceEntity = new ProvinceEntity(currentProvince.getId(), currentProvince.getName(), longitude, latitude);
                    SearchDetailAddressActivity.launchFor(resumedActivity, provinceEntity);
                }
            });
        }

    }

    @Override
    public View getStateViewContainer() {
        // Loading, retry and content views are drawn inside the map container.
        return findViewById(R.id.ll_map_container);
    }

    @Override
    protected void releaseResources() {
        // locationHelper is created in initData, so this relies on initData having run.
        locationHelper.destroy();
        if (mWebViewReleaseLocation != null) {
            mWebViewReleaseLocation.destroy();
        }
        if (mWebViewReleaseLocation != null) {
            WebViewUtil.destroyWebView(mWebViewReleaseLocation);
        }
    }

}
