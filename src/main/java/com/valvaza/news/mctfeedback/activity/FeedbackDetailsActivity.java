/*
 * Screen where the user writes a new feedback message and sends it through
 * FeedbackDetailsPresenter. The content field must be non-empty, while the contact field may be
 * left blank. When onRetry is called, the screen shows a success toast, posts a FeedbackAddedEvent
 * on the default EventBus and closes itself.
 */
package com.valvaza.news.mctfeedback.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvaza.news.event.FeedbackAddedEvent;
import com.valvaza.news.feedback.presenter.FeedbackDetailsPresenter;
import com.valvaza.news.feedback.view.ProgressView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDetailsActivity extends BaseActivity<FeedbackDetailsPresenter> implements ProgressView {

    @BindView(R.id.et_feedback_concact)
    EditText mEtFeedbackConcact;
    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_feedback_send)
    TextView mTvFeedbackSend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    protected FeedbackDetailsPresenter createPresenter() {
        return new FeedbackDetailsPresenter(this);
    }

    /**
     * Despite its name, this runs the after-send steps. The event is posted before finish so a
     * subscriber such as UserFeedBackActivity can reload its list while this screen closes.
     */
    @Override
    public void onRetry() {
        AppUtils.showToastRes(R.string.send_success);
        EventBus.getDefault().post(new FeedbackAddedEvent());
        finish();
    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvFeedbackSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty. For example, "   " becomes
                // "", which shows the prompt toast, moves focus to the content field and returns
                // without calling the presenter.
                String content = mEtFeedbackContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    AppUtils.showToastRes(R.string.enter_feekback_content);
                    mEtFeedbackContent.requestFocus();
                    return;
                }

                // The contact is not validated, so an empty string is passed on as it is.
                String contact = mEtFeedbackConcact.getText().toString().trim();
                presenter.addFeedBack(content, contact);
            }
        });
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
    }

}
