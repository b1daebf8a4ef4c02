/*
 * Shows one web page under a custom bar. start passes the URL and a colour in the intent, and
 * onCreate paints the status bar and the bar with that colour. Each page's title fills the bar's
 * text as the page reports it. Back presses step through the page history before closing, while
 * the bar's back button closes at once.
 */
package com.valvaza.news.mctthird.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvaza.newslite.R;

/**
 * A third-party web page (a link that leaves the life pages), under a bar of the caller's colour
 * with a back button and the page title.
 */
public class ThirdWebActivity extends AppCompatActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_STATUS_COLOR = "status_color";

    private WebView webView;

    public static void startWithStatusColor(Activity activity, String url, int statusColor) {
        Intent intent = new Intent(activity, ThirdWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_STATUS_COLOR, statusColor);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_web);
        // 0 is the default when no colour was passed. A colour of 0, which is fully transparent
        // black, is therefore treated as none, and the theme's colours stay.
        int color = getIntent().getIntExtra(KEY_STATUS_COLOR, 0);
        if (color != 0) {
            getWindow().setStatusBarColor(color);
            findViewById(R.id.rl_web_parent).setBackgroundColor(color);
        }
        TextView titleView = findViewById(R.id.tvTitle);
        // This finishes the activity directly and skips the page history that the back key walks
        // through.
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // onReceivedTitle fires again for each page loaded, so the title follows navigation; until
        // a page reports one, the bar keeps the text from the layout.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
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
