/*
 * Shows a paged list of hot events and opens the one the user taps. initView creates the adapter,
 * initListener wires load-more and item clicks to that adapter, and initData asks the presenter
 * for page 1. The presenter reports back through showLoading, showHotEvents and showLoadFailed
 * with a request type: 1 is the first load and drives the state view, and 3 is load-more and
 * drives the adapter footer. The activity registers with EventBus in onStart and unregisters in
 * onDestroy, so it can react to login and refresh-task events.
 */
package com.valvaza.news.mcthotevent.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.d.event.EventPoster;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.hotevent.adapter.HotEventAdapter;
import com.valvaza.news.hotevent.presenter.HotEventPresenter;
import com.valvaza.news.hotevent.util.LatestTimeStore;
import com.valvaza.news.hotevent.view.HotEventView;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotEventActivity extends BaseActivity<HotEventPresenter> implements HotEventView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ll_hot_event_content)
    LinearLayout mLlHotEventContent;
    @BindView(R.id.rv_hot_events)
    RecyclerView mRvHotEvents;

    /**
     * Created in initView; initListener and the presenter callbacks all use it, so they depend on
     * initView having run first.
     */
    HotEventAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_event;
    }

    @Override
    public View getStateViewContainer() {
        return mLlHotEventContent;
    }

    @Override
    protected HotEventPresenter createPresenter() {
        return new HotEventPresenter(this);
    }

    @Override
    public void showHotEvents(int requestType, HotEvent hotEvent) {
        // On a first load, an empty list shows the empty layout with a tap that reloads page 1,
        // and a non-empty list replaces the adapter data and shows the content.
        if (requestType == 1) {
            if (hotEvent.getData_list().isEmpty()) {
                stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadHotEvents(1, 1);
                    }
                });
            } else {
                adapter.setNewData(hotEvent.getData_list());
                stateView.showContent();
            }
            // The latest activity time is stored only on a first load and only when the response
            // carries a non-empty value.
            if (!TextUtils.isEmpty(hotEvent.getActivity_latest_time())) {
                LatestTimeStore.setLatestTime(HotEventActivity.this, hotEvent.getActivity_latest_time());
            }
        }
        // On load-more, the new events are appended and the footer is released so the next scroll
        // can request another page.
        if (requestType == 3) {
            adapter.appendEvents(hotEvent);
            adapter.loadMoreComplete();
        }
        // This runs for both request types: any response with a non-null empty list ends load-more
        // and hides the footer. For example, a page 3 that comes back with no items stops further
        // requests.
        if (hotEvent.getData_list() != null && hotEvent.getData_list().isEmpty()) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadFailed(int requestType) {
        // A failed first load shows the retry view, which reloads page 1; a failed load-more only
        // marks the footer as failed.
        if (requestType == 1) {
            stateView
                    .showRetry()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.loadHotEvents(1, 1);
                        }
                    });
        }
        if (requestType == 3) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showLoading(int requestType) {
        // Only the first load shows the full-screen loading state; load-more relies on the
        // adapter's footer.
        if (requestType == 1) {
            stateView.showLoading();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The initial request is request type 1, page 1, which the callbacks above treat as a
        // first load.
        presenter.loadHotEvents(1, 1);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Ties load-more to the RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRvHotEvents);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is checked for null before it is used, so a position with no item does
                // nothing.
                if (HotEventActivity.this.adapter.getItem(position) != null) {
                    HotEvent.DataListBean itemBean = HotEventActivity.this.adapter.getItem(position);
                    // The behaviour record is built from the link and posted before the jump, so
                    // it is sent even if the jump leaves this screen.
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/热门活动", itemBean.getLink());
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(HotEventActivity.this);
                    JumpUtils.jumpDefault(HotEventActivity.this,
                            itemBean.getNative_redirect(),
                            itemBean.getLink(),
                            itemBean.getPage_type(),
                            itemBean.getOpen_method(),
                            itemBean.getNews_type(),
                            itemBean.getNews_id(),
                            itemBean.getTitle(),
                            itemBean.getShare_title(),
                            itemBean.getDescription(),
                            itemBean.getShare_pic_url(),
                            true);
                }
            }
        });
    }

    @Override
    protected void initStateView() {
        super.initStateView();
        stateView.setEmptyResource(R.layout.layout_hotevent_empty);
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        mRvHotEvents.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotEventAdapter();
        adapter.setLoadMoreView(new AppLoadMoreView());
        mRvHotEvents.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the adapter's current page, for example page 2 when getPage()
        // returns 1, with request type 3 so the result is appended.
        presenter.loadHotEvents(3, adapter.getPage() + 1);
    }

    /**
     * 处理登录事件
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onLoginEvent(LoginEvent event) {
        // 来源为 TagActivity 或 UrlActivity 时，不再继续分发该事件
        if (!TextUtils.isEmpty(event.getSourcePage())) {
            // EventBus only allows cancelEventDelivery from a POSTING subscriber, which is why
            // this handler uses that thread mode; with priority 1, cancelling keeps lower-priority
            // subscribers from receiving the event.
            if (event.getSourcePage().contains("TagActivity") || event.getSourcePage().contains("UrlActivity")) {
                EventBus.getDefault().cancelEventDelivery(event);
            }
        }
        // The jump is handled here whether or not delivery was cancelled.
        JumpUtils.handleEventJump(this, event, true);
    }

    /**
     * 收到刷新任务事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskEvent(EventPoster event) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens in onStart and is undone in onDestroy.
        registerEventBus(this);
    }
}
