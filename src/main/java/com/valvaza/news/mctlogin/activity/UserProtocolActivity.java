/*
 * Shows a web page in a WebView under a title bar, with loading, retry and content states handled
 * through the base class's stateView. start launches the screen with title and url extras.
 * initView configures the WebView and reads those extras. initData then sets the title and loads
 * the page when the network is available, or shows retry when it is not. The WebViewClient
 * switches to content when a page finishes loading.
 */
package com.valvaza.news.mctlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

public class UserProtocolActivity extends BaseActivity {
    private String title;
    private String url;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_protocol_title)
    TextView mTvProtocolTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Shows loading until onPageFinished switches to content. A url that already has a query only
     * gets &font_size=N appended; otherwise a new query is added with the language, the font size
     * and the night flag. Example: with a saved font size of 2, a?id=1 becomes a?id=1&font_size=2.
     * The font size defaults to 1.
     */
    private void loadProtocolPage() {
        stateView.showLoading();
        int fontSize = PreferenceUtils.getNoClearInt(this, "font_size", 1);
        if (this.url != null && this.url.contains("?")) {
            this.webView.loadUrl(this.url + "&font_size=" + fontSize);
            return;
        }
        this.webView.loadUrl(this.url + "?lan=" + LanguageUtils.getLanguage() + "&font_size=" + fontSize + "&is_night=" + AppInitializer.isEnabled(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiry_user_protocol;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * Stores the url and the title under the keys that initView reads back.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, UserProtocolActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Uses the title and url read in initView, so it depends on initView having run first.
     */
    @Override
    public void initData() {
        this.mTvProtocolTitle.setText(this.title);
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadProtocolPage();
        } else {
            stateView.showRetry();
        }
    }

    @Override
    public void initListener() {
        this.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserProtocolActivity.this.finish();
            }
        });
        // Retry loads the page again when the network is available. Otherwise it shows a
        // network-error toast and keeps the retry view.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(UserProtocolActivity.this)) {
                    UserProtocolActivity.this.loadProtocolPage();
                    return;
                }
                AppUtils.showToastRes(R.string.net_error);
                UserProtocolActivity.this.stateView.showRetry();
            }
        });
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultFontSize(30);
        // With no cache, every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                UserProtocolActivity.this.stateView.showContent();
            }

            // Every link opens in this same WebView. Returning true stops the system from handling
            // the link elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        this.title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
    }

    @Override
    public View getStateViewContainer() {
        return findViewById(R.id.llContent);
    }

    @Override
    public boolean isErrorViewHeaderVisible() {
        return true;
    }
}
