/*
 * Shows the customer-service chat page in a WebView and handles the page's file uploads.
 * initWebView sets up the WebView and its clients. initData clears cookies when the signed-in
 * member has changed, then builds the chat URL from the member id, nickname and language and loads
 * it. The WebViewClient records the failing URL in errorUrl between onPageStarted and
 * onPageFinished, so the state view can show either the page or a retry screen. For uploads,
 * onShowFileChooser stores the page's callback and starts a chooser with request code 1, and
 * onActivityResult passes the chosen files back through handleFileChooseResult.
 */
package com.valvaza.news.mctmine.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctutils.ActivityKeyboardAdjuster;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.WebViewUtil;
import com.valvaza.newslite.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OnlineServiceActivity extends BaseActivity {
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.webView_online_service) WebView mWebViewLifeContent;
    private String url;
    private ValueCallback uploadMessage;//Android uri 回调
    /**
     * Set by onShowFileChooser and set back to null once handleFileChooseResult has delivered a
     * result, so each chooser request is answered once.
     */
    private ValueCallback uploadMessageAboveL;//Android 5.0以上uri回调
    /**
     * Empty while the current load has no recorded failure; otherwise it holds the URL reported by
     * either onReceivedError overload, which onPageFinished compares with the finished URL.
     */
    private String errorUrl = "";

    private void initWebView() {
        // JavaScript must be on for the javascript: URL that onPageFinished loads to hide the
        // close button.
        mWebViewLifeContent.getSettings().setJavaScriptEnabled(true);
        mWebViewLifeContent.getSettings().setUseWideViewPort(true);
        mWebViewLifeContent.getSettings().setLoadWithOverviewMode(true);
        mWebViewLifeContent.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebViewLifeContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer this callback itself,
                // which happens later in handleFileChooseResult.
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // Request code 1 must match the case in onActivityResult and the check in
                // handleFileChooseResult, or the result never reaches the page.
                startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
                return true;
            }
        });
        mWebViewLifeContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The retry screen appears only when the finished URL is exactly the one that
                // failed. Reload runs onPageStarted again, which clears errorUrl before the next
                // attempt.
                if (url.equals(errorUrl)){
                    stateView.showRetry();
                    stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                        @Override
                        public void onRetryClick() {
                            mWebViewLifeContent.reload();
                        }
                    });
                }else {
                    stateView.showContent();
                    // Once the page has loaded, a script sets the display of the element with id
                    // closeChatBtn to none.
                    mWebViewLifeContent.loadUrl("javascript:(function(){document.getElementById(\"closeChatBtn\").style.display=\"none\";})()");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the error at the start of each load keeps an earlier failure from
                // marking the new page as failed.
                errorUrl = "";
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older overload reports the failing URL directly.
                errorUrl = failingUrl;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this WebView instead of being handed to
                // another app, so its history stays available to the back button.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The request-based overload takes the URL from the request. A failed resource
                    // whose URL differs from the page URL does not trigger the retry screen.
                    errorUrl = request.getUrl().toString();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooseResult(int requestCode, int resultCode, Intent data) {
        // Only results for the chooser request code are handled, and only while a callback is
        // waiting.
        if (requestCode == 1) {
            if (null == uploadMessageAboveL) {
                return;
            }
            Uri[] uris = null;
            // If the user cancels or no data comes back, uris stays null. The page then receives
            // null, meaning no file was chosen.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String
                            dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // A multi-select result fills one slot per clip item; for example, three
                    // picked files give an array of length 3.
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }

                    // When the intent also has a single data URI, it replaces the clip array with
                    // a one-element array.
                    if (dataString != null)
                        uris = new Uri[]{Uri.parse(dataString)};
                }
            }

            // The callback is cleared after delivery, so a second result for the same request is
            // ignored by the null check above.
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The member id of the last visit is kept under a key that a normal preference clear
        // leaves in place, with -1 when none is stored. When the id differs, all cookies are
        // removed, so the previous member's chat session is not reused.
        int userId = PreferenceUtils.getNoClearInt(this, "last_online_service_user_id", -1);
        int newUserId = UserSession.getMemberId();
        if (userId != newUserId) {
            // CookieSyncManager.createInstance is called before CookieManager is used, as older
            // platform versions require.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            PreferenceUtils.putNoClearInt(this, "last_online_service_user_id", newUserId);
        }
        String nickname = UserSession.getNickname();
        try {
            // The whole pair string is encoded as one value, so the info parameter carries it
            // intact. For example, id 42 and name Ann become userId%3D42%26name%3DAnn.
            String userInfo = "userId=" + newUserId + "&name=" + nickname;
            userInfo = URLEncoder.encode(userInfo, "UTF-8");
            String lang;
            String currentLanguage = LanguageUtils.getCurrentLanguage();
            // Only zh-Hans maps to zh; every other language, including other Chinese variants,
            // gets en.
            if (currentLanguage.equals("zh-Hans")) {
                lang = "zh";
            } else {
                lang = "en";
            }
            StringBuilder onlineServiceUrl = new StringBuilder();
            // The parameters are appended starting with &, so the base URL is expected to already
            // contain a query string.
            onlineServiceUrl.append(UrlManager.getInstance().getCustomerServiceUrl());
            onlineServiceUrl.append("&lan=");
            onlineServiceUrl.append(lang);
            onlineServiceUrl.append("&info=");
            onlineServiceUrl.append(userInfo);
            // The oid value is picked by language alone: one fixed id for en and another for zh.
            if(lang.equals("en")){
                onlineServiceUrl.append("&oid="+2277);
            }else {
                onlineServiceUrl.append("&oid="+2276);
            }

            url = onlineServiceUrl.toString();
            // The loading state stays until onPageFinished switches to content or retry.
            stateView.showLoading();
            mWebViewLifeContent.loadUrl(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps through the WebView history and closes the screen only when
                // there is no earlier page.
                if (mWebViewLifeContent.canGoBack()){
                    mWebViewLifeContent .goBack();
                }else {
                    finish();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_service;
    }

    @Override
    public void initView() {
        super.initView();
        ActivityKeyboardAdjuster.assist(this);
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                if (null == uploadMessage && null == uploadMessageAboveL)
                    return;
                // This single URI is used only for the uploadMessage path. The uploadMessageAboveL
                // path reads the full intent in handleFileChooseResult.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                // uploadMessageAboveL is checked first, so when both callbacks are set only that
                // one is answered here.
                if (uploadMessageAboveL != null) {
                    handleFileChooseResult(requestCode, resultCode, intent);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getStateViewContainer() {
        // The loading and retry overlays from stateView are attached over the WebView.
        return findViewById(R.id.webView_online_service);
    }

    @Override
    protected void releaseResources() {
        // The WebView is torn down through WebViewUtil when the activity releases its resources.
        WebViewUtil.destroyWebView(mWebViewLifeContent);
    }
}
