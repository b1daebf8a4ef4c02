/*
 * Hosts one WebView as the whole content of a full-screen activity and loads the URL passed by
 * start(). Back presses go through the WebView's history first and finish the activity only when
 * none is left. The WebView is destroyed together with the activity.
 */
package com.valvaza.news.mctthird.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A third-party web page (the Mine page's games) over the whole screen; back steps back through
 * the page's history, then closes.
 */
public class FullThirdWebActivity extends AppCompatActivity {

    /**
     * start() and onCreate share this extra key, so both must use the same string.
     */
    private static final String KEY_URL = "url";

    private WebView webView;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, FullThirdWebActivity.class);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar while the page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a url extra, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
