/*
 * Shows one announcement. initData reads the notice ID from the launching intent, puts the content
 * area into its loading state and asks the presenter for the detail. The presenter is built with
 * this activity as its view and reports back through onNoticeDetailLoaded or onNoticeDetailFailed.
 * Those callbacks either fill the title, time and content text views or switch the state view to
 * empty or retry. A retry repeats the request with the stored ID.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctmine.model.NoticeDetailEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mine.presenter.NoticeDetailPresenter;
import com.valvaza.news.mine.view.NoticeDetailView;
import com.valvaza.newslite.R;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> implements NoticeDetailView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llayout_content)
    LinearLayout llyaoutContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Kept as a field so the retry listener can reload the same notice; it is 0 when the intent
     * has no "key_notice_id" extra.
     */
    private long noticeId;

    @Override
    public void initData() {
        noticeId = getIntent().getLongExtra("key_notice_id", 0L);  //公告ID默认值为0

        // Loading is shown before the request so the content area is covered until a callback
        // replaces the state.
        stateView.showLoading();
        presenter.loadNoticeDetail(noticeId);
    }

    @Override
    public void initView() {
        setStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // The only view bound to this handler is iv_back, so this check always passes for it.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public View getStateViewContainer() {
        // The state view's loading, empty and retry layouts are shown over this content layout.
        return llyaoutContent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected NoticeDetailPresenter createPresenter() {
        return new NoticeDetailPresenter(this);
    }

    @Override
    public void onNoticeDetailLoaded(NoticeDetailEntity noticeDetailEntity) {
        // The state is switched to content first; a null entity then immediately switches it to
        // empty, so a null result ends in the empty state.
        stateView.showContent();

        if (noticeDetailEntity != null) {
            tvTitle.setText(noticeDetailEntity.getTitle());
            tvTime.setText(noticeDetailEntity.getPushTime());
            tvContent.setText(noticeDetailEntity.getContent());
        } else {
            stateView.showEmpty();
        }
    }

    @Override
    public void onNoticeDetailFailed() {
        // The retry click reuses noticeId from initData, so it fetches the same notice again.
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadNoticeDetail(noticeId);
            }
        });
    }

}
