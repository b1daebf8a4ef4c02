/*
 * Shows one hot event's web page in a WebView, with a title bar, a back button and a share button.
 * start packs the event fields into a DataListBean and passes it as the serializable "hotevent"
 * extra. initView reads that extra back, and initData and the listeners use it afterwards. A
 * WebViewClient records the URL of the last failed load, clears it when a page starts, and checks
 * it when a page finishes to pick the retry view or the content. The back key first steps back
 * through the WebView's history.
 */
package com.valvaza.news.mcthotevent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class HotEventDetailActivity extends BaseActivity {

    @BindView(R.id.ll_hot_event_detail_content)
    LinearLayout mLlHotEventDetailContent;
    @BindView(R.id.wv_hot_event_detail)
    WebView mWvHotEventDetail;
    @BindView(R.id.iv_share_event)
    ImageButton mIvShareEvent;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Read from the intent in initView; it is null if the activity was started without the
     * "hotevent" extra.
     */
    HotEvent.DataListBean eventItem;
    /**
     * Holds the URL of the most recent failed load; an empty value means no failure since the last
     * page start.
     */
    private String failedUrl = "";

    public static void start(Context context, String title, String description, String share_pic_url, String link, String shareTitle) {
        HotEvent.DataListBean data = new HotEvent.DataListBean();
        data.setTitle(title);
        data.setDescription(description);
        data.setShare_pic_url(share_pic_url);
        data.setLink(link);
        data.setShare_title(shareTitle);
        Intent intent = new Intent(context, HotEventDetailActivity.class);
        // The bean goes through the Serializable extra path and is read back with
        // getSerializableExtra in initView.
        intent.putExtra("hotevent", data);
        context.startActivity(intent);
    }

    /**
     * Opens a hot event (life banner) page: link is the page to load, sharePicUrl its share
     * picture; the title doubles as the share title. id and eventId identify the event for the
     * caller only and are not carried.
     */
    public static void launchDetail(Context context, String id, String title, String link, String sharePicUrl, String eventId) {
        start(context, title, "", sharePicUrl, link, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_event_detail;
    }

    @Override
    public View getStateViewContainer() {
        return mLlHotEventDetailContent;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the screen is driven entirely by the WebView callbacks.
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // The loading state stays until onPageFinished replaces it with retry or content.
        stateView.showLoading();
        tvTitle.setText(eventItem.getTitle());
        mWvHotEventDetail.loadUrl(eventItem.getLink());
        mWvHotEventDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 加载出错的页面或空白页显示重试
                if (url.equals(failedUrl) || url.equals("about:blank")) {
                    stateView.showRetry();
                } else {
                    stateView.showContent();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing here means a retried load that succeeds no longer matches and shows the
                // content.
                failedUrl = "";
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    failedUrl = request.getUrl().toString();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older error signature reports the failing URL directly, so failures are
                // recorded on WebView versions that use it as well.
                HotEventDetailActivity.this.failedUrl = failingUrl;
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads the event's original link, not the page that failed.
                mWvHotEventDetail.loadUrl(eventItem.getLink());
            }
        });
        mIvShareEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share title comes from share_title, which launchDetail fills with the event
                // title.
                ShareRequestBean bean = new ShareRequestBean(eventItem.getShare_title(),
                        eventItem.getDescription(), eventItem.getShare_pic_url(), eventItem.getLink());
                new ShareDialog(HotEventDetailActivity.this, 0L, bean, new ShareDialog.ShareCallback() {
                    @Override
                    public void onShow() {

                    }
                }).show();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        WebSettings settings = mWvHotEventDetail.getSettings();
        // JavaScript is enabled before initData loads the link.
        settings.setJavaScriptEnabled(true);
        // This has to run before initData, which reads the title and link from eventItem.
        eventItem = (HotEvent.DataListBean) getIntent().getSerializableExtra("hotevent");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while history exists, and only closes the activity
        // when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvHotEventDetail.canGoBack()) {
            mWvHotEventDetail.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
