/*
 * Shows the user's feedback messages in a RecyclerView, taking them either from a JSON copy saved
 * in preferences or from the server through UserFeedBackPresenter. At start, loadFeedback picks
 * the source. The presenter reports back through the FeedbackView callbacks, and the stateView
 * switches between loading, retry, empty and content layouts. showFeedbackFailure replaces the
 * whole list, scrolls to the end and rewrites the cache, and the cache path calls it directly.
 * EventBus registration in onStart and removal in onDestroy let a FeedbackAddedEvent posted by
 * FeedbackDetailsActivity trigger a new request.
 */
package com.valvaza.news.mctfeedback.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.valvaza.news.event.FeedbackAddedEvent;
import com.valvaza.news.feedback.adapter.FeedbackAdapter;
import com.valvaza.news.feedback.presenter.UserFeedBackPresenter;
import com.valvaza.news.feedback.view.FeedbackView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctfeedback.model.FeedbackBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedBackActivity extends BaseActivity<UserFeedBackPresenter> implements FeedbackView {

    /**
     * Starts empty and is handed to the adapter in initRecyclerView, before any data arrives.
     */
    private List<FeedbackBean.FeedbackListBean> feedbackList = new ArrayList<>();
    private FeedbackAdapter adapter;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvRelease)
    TextView tvRelease;

    //记录上次反馈数量
    private int feedbackCount;
    /**
     * Intent extra key that loadFeedback reads to get the pending feedback count.
     */
    public static String feedBackCountKey = "feed_back_count";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected UserFeedBackPresenter createPresenter() {
        return new UserFeedBackPresenter(this);
    }

    /**
     * Registration lets onAddFeedbackEvent receive events; onDestroy removes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    /**
     * Must run before loadFeedback, because the cache path uses adapter immediately.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackAdapter(feedbackList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), FeedbackDetailsActivity.class);
                startActivity(intent);
            }
        });

        // Retry only requests when the network is up; otherwise the retry layout is shown again.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(UserFeedBackActivity.this)) {
                    presenter.getFeedBack();
                    stateView.showLoading();
                } else {
                    stateView.showRetry();
                }
            }
        });
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        // The order matters, since loadFeedback needs the adapter that initRecyclerView creates.
        initRecyclerView();
        loadFeedback();
    }

    private void loadFeedback() {
        // A missing extra gives 0. With a cache present, a count of 3 forces a server request,
        // while 0 renders the cache without any network call.
        feedbackCount = getIntent().getIntExtra(feedBackCountKey, 0);
        // Request from the server when nothing is cached or new feedback is pending
        if (isCacheEmpty() || feedbackCount > 0) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                presenter.getFeedBack();
                stateView.showLoading();
            } else {
                stateView.showRetry();
            }
        } else {
            // Uses the same fixed key as isCacheEmpty and cacheFeedback.
            String cache = PreferenceUtils.getNoClearString(this, "user_feed_back_json");
            Gson gson = new Gson();
            // Gson reads this JSON by field name, while cacheFeedback wrote it with fastjson, so
            // FeedbackBean's keys must match for both libraries.
            FeedbackBean bean = gson.fromJson(cache, FeedbackBean.class);
            // Routing the cache through this method renders it, shows content and saves it back.
            showFeedbackFailure(bean);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    private boolean isCacheEmpty() {
        return TextUtils.isEmpty(PreferenceUtils.getNoClearString(this, "user_feed_back_json"));
    }

    private void cacheFeedback(FeedbackBean bean) {
        PreferenceUtils.putNoClearString(this, "user_feed_back_json", JSON.toJSONString(bean));
    }

    /**
     * Runs on the main thread and asks for a fresh list without switching the state view to
     * loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFeedbackEvent(FeedbackAddedEvent event) {
        presenter.getFeedBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * The loading callback shows the empty layout, whose text is set in onEmptyViewTextInflated.
     */
    @Override
    public void showFeedbackLoading() {
        stateView.showEmpty();
    }

    /**
     * The empty callback shows the retry layout, so the user can tap to request again.
     */
    @Override
    public void showFeedbackEmpty() {
        stateView.showRetry();
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(message);
    }

    /**
     * A null bean is ignored. Otherwise the messages are appended rather than replacing the list,
     * and the cache is not updated.
     */
    @Override
    public void showFeedbackSuccess(FeedbackBean bean) {
        if (bean != null) {
            adapter.addFeedbackList(bean.getFeedback_list());
        }
    }

    /**
     * bean must be non-null here. The list is replaced and the view scrolls to the last position;
     * for example, 5 items scroll to position 4.
     */
    @Override
    public void showFeedbackFailure(FeedbackBean bean) {
        adapter.setFeedbackList(bean.getFeedback_list());
        stateView.showContent();
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        // Saving the displayed bean lets a later visit with a pending count of 0 render without a
        // network call.
        cacheFeedback(bean);
    }

    /**
     * Root view that the state view layers its loading, retry and empty layouts onto.
     */
    @Override
    public View getStateViewContainer() {
        return findViewById(R.id.rlParent);
    }

    @Override
    public void onEmptyViewTextInflated(TextView emptyText) {
        emptyText.setText(R.string.user_feedback_empty);
    }
}
