/*
 * startWithUrl and startWithTitleAndUrl pack the title and url extras that onCreate reads back.
 * onCreate shows the given title or, when it is empty, each loaded page's title, enables script
 * and DOM storage, then loads the url if there is one. Back walks the page history first, and
 * onDestroy releases the WebView.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvaza.newslite.R;

/**
 * The original source of an article, or another outside link, as a plain web page with a back
 * button and a title (the page's own title when none is given).
 */
public class NewsDetailSourceActivity extends AppCompatActivity {
    private WebView webView;

    /**
     * A null title makes onCreate fall back to the page title.
     */
    public static void startWithUrl(Context context, String url) {
        startWithTitleAndUrl(context, null, url);
    }

    public static void startWithTitleAndUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, NewsDetailSourceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_source);
        final TextView tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Decided once from the extra: null or empty means every finished page, including ones
        // reached by links or by going back, overwrites the header.
        final boolean useTitle = TextUtils.isEmpty(title);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (useTitle && view.getTitle() != null) {
                    tvTitle.setText(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url the WebView stays blank and the header keeps the empty title.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, so back closes the activity only from the
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
