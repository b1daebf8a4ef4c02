/*
 * Shows the detail of one work. `start` puts the id and type into intent extras, and `initView`
 * reads them back, with 0 when they are absent. `initData` shows the loading state and asks the
 * presenter for the detail. The presenter then calls `onDetailLoaded` or `onDetailLoadFailed`,
 * which switch the inherited `stateView` to content or retry. Retry runs `initData` again. The
 * state view covers the scroll view returned by `getStateViewContainer`.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctmine.model.WorksDetailBean;
import com.valvaza.news.mctmine.widget.MyScrollView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mine.presenter.WorksDetailPresenter;
import com.valvaza.news.mine.view.WorksDetailView;
import com.valvaza.newslite.R;

/**
 * 作品详情
 */

public class WorksDetailActivity extends BaseActivity<WorksDetailPresenter> implements WorksDetailView {
    /**
     * The extra keys "news_id" and "news_type" must match the ones read in `initView`.
     */
    public static void start(Context context, long newsId, int newsType) {
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("news_type", newsType);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_time)
    TextView tvNewsTime;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.webView)
    WebView mWebView;
    //新闻id
    private long newsId;
    //作品类型
    private int newsType;


    @Override
    protected WorksDetailPresenter createPresenter() {
        return new WorksDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    public void initView() {
        // A missing extra gives 0, which is still sent to the presenter.
        newsId = getIntent().getLongExtra("news_id", 0);
        newsType = getIntent().getIntExtra("news_type", 0);
    }

    @Override
    public void initData() {
        stateView.showLoading();
        presenter.loadWorksDetail(newsId, newsType);
    }

    @Override
    public void initListener() {
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the full load, including showing the loading state.
                initData();
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDetailLoaded(WorksDetailBean worksDetailBean) {
        stateView.showContent();
        tvNewsTitle.setText(worksDetailBean.getTitle());
        // With no update time, the time row is hidden and the WebView gets a 15 dp top margin in
        // its place. The cast assumes the WebView's parent is a `LinearLayout`.
        if (worksDetailBean.getUpdateTime() == null) {
            tvNewsTime.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
            layoutParams.topMargin = AppUtils.dpToPx(15);
        } else {
            tvNewsTime.setText(TimeUtils.formatTime(worksDetailBean.getUpdateTime()));
        }
        // The HTML content string is loaded directly with UTF-8 as both the charset in the MIME
        // type and the encoding.
        mWebView.loadData(worksDetailBean.getContent(), "text/html;charset=utf-8", "utf-8");

    }

    @Override
    public void onDetailLoadFailed() {
        stateView.showRetry();
    }

    /**
     * Tells `BaseActivity` which view the loading, retry and content states replace.
     */
    @Override
    public View getStateViewContainer() {
        return mScrollView;
    }
}
