/*
 * Shows one system message taken from the key_title, key_content and key_time intent extras. When
 * the title is empty, the content takes the title's place and the body is left blank. The state
 * view starts in loading and switches to content once the fields are filled. The back icon closes
 * the screen through the click handler registered by the view binding.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

/**
 * Description:系统信息详情页
 */
public class SystemMsgDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    private String title;
    private String content;
    private String time;

    @Override
    public void initView() {
        setStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
    }

    @Override
    public void initData() {
        tvTopTitle.setText(R.string.system_msg_detail);
        stateView.showLoading();
        title = getIntent().getStringExtra("key_title");
        content = getIntent().getStringExtra("key_content");
        time = getIntent().getStringExtra("key_time");
        // With an empty title, the message text is shown in the title view, so short messages do
        // not leave a blank heading.
        if(title.equals("")){
            tvTitle.setText(content);
            tvContent.setText("");
        }else{
            tvTitle.setText(title);
            tvContent.setText(content);
        }
        tvTime.setText(time);
        stateView.showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public View getStateViewContainer() {
        // The loading and content states are shown over this content container.
        return llyaoutContent;
    }

    /**
     * Called by the binding's debounced listener on the back icon, which is the only id handled.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
