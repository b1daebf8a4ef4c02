/*
 * Shows the user's news reading history as a paged list and lets the user select and delete
 * entries. The presenter sends the first page to showHistory and later pages to showMoreHistory;
 * errors and empty results come through showRetryState and showEmptyState. Edit mode is switched
 * by setEnabled; in it, taps toggle selection and a bottom bar shows a delete label with the
 * selected count. Confirming sends the selected ids to the presenter, and exitEditMode removes
 * those rows and reloads. Bus events reload after login, change the image mode on network changes,
 * update the review count of the last opened item and leave edit mode.
 */
package com.valvaza.news.mctmine.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.LoginBaseActivity;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.model.HistoryBean;
import com.valvaza.news.mctmine.widget.SmoothCheckBox;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.adapter.HistoryAdapter;
import com.valvaza.news.event3.ReloadEvent;
import com.valvaza.news.favorite.ResultCallback;
import com.valvaza.news.favorite.SelectableListener;
import com.valvaza.news.mine.presenter.NewsHistoryPresenter;
import com.valvaza.news.favorite.view2.NewsHistoryView;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.readtrack.PageSwitchEvent;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻阅读历史
 */

public class NewsHistoryFragment extends BaseFragment3<NewsHistoryPresenter>
        implements NewsHistoryView, BaseQuickAdapter.RequestLoadMoreListener, SelectableListener {

    /**
     * Assigned by NewsHistoryFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;

    private HistoryAdapter adapter;

    /**
     * Host activity cast in onAttach; it stays null when the activity does not implement
     * ResultCallback, so every use is null-checked.
     */
    private ResultCallback listener;
    /**
     * Set only for items opened through NewsRouter, not for showType 2 items; it is 0 before any
     * tap.
     */
    private int clickedPosition;//正在看阅读的新闻位置

    /**
     * Builds the list: a vertical LinearLayoutManager, a HistoryAdapter whose paging calls
     * onLoadMoreRequested, and the checkbox and row click handlers; the adapter is attached last.
     */
    private void initRecyclerView()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HistoryAdapter();
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                switch (view.getId())
                {
                    // Checkbox tap: toggleSelection returns the row's new state, which drives the
                    // animated check. The delete button is enabled only while something is
                    // selected; e.g. with 3 rows selected it shows delete_format filled with 3,
                    // and with none it shows the plain delete label.
                    case R.id.checkBox:
                        SmoothCheckBox checkBox = (SmoothCheckBox) view;
                        boolean isSelected = NewsHistoryFragment.this.adapter.toggleSelection(position);
                        checkBox.setChecked(isSelected, true);
                        boolean isSelectedEmpty = NewsHistoryFragment.this.adapter.getSelectedPositions().isEmpty();
                        tvDelete.setEnabled(!isSelectedEmpty);
                        tvDelete.setText(isSelectedEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), NewsHistoryFragment.this.adapter.getSelectedCount()));
                        tvDelete.setTextColor(AppUtils.getColor2(isSelectedEmpty ? R.color.fav_title : R.color.colorPrimary));
                        // Redraws every row after the toggle; the row-click path below does not do
                        // this.
                        NewsHistoryFragment.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a row tap does the same toggle as the checkbox, finding the
                // checkbox inside the row view.
                if (NewsHistoryFragment.this.adapter.isEditMode()) {
                    SmoothCheckBox checkBox = view.findViewById(R.id.checkBox);
                    boolean isSelected = NewsHistoryFragment.this.adapter.toggleSelection(position);
                    checkBox.setChecked(isSelected, true);
                    boolean isSelectedEmpty = NewsHistoryFragment.this.adapter.getSelectedPositions().isEmpty();
                    tvDelete.setEnabled(!isSelectedEmpty);
                    tvDelete.setText(isSelectedEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), NewsHistoryFragment.this.adapter.getSelectedCount()));
                    tvDelete.setTextColor(AppUtils.getColor2(isSelectedEmpty ? R.color.fav_title : R.color.colorPrimary));
                } else {
                    // Items with showType 2 open in OuterChainActivity, with a null sourceUrl and
                    // an empty thumbs list passed as empty strings. The early return skips the
                    // behaviour report, clickedPosition and markAsRead.
                    if(NewsHistoryFragment.this.adapter.getNewsItem(position).getShowType() == 2) {
                        OuterChainActivity.Companion.start(getActivity(),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getSourceUrl() == null ? "" : NewsHistoryFragment.this.adapter.getNewsItem(position).getSourceUrl(),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getNews_id(),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getNews_type(),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getNews_id(),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getThumbs().isEmpty() ? "" : NewsHistoryFragment.this.adapter.getNewsItem(position).getThumbs().get(0),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getTitle(),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getSummary(),
                                NewsHistoryFragment.this.adapter.getNewsItem(position).getReview_count(),
                                position,
                                1,
                                -1
                                );
                        return;
                    }
                    // Other items: report the open, remember the position for later review-count
                    // updates, mark the row read, then open the item through NewsRouter.
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "阅读历史/资讯", NewsHistoryFragment.this.adapter.getNewsItem(position).getNews_id() + "");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());

                    clickedPosition = position;

                    NewsHistoryFragment.this.adapter.markAsRead(position);

                    NewsRouter.openChannelListItem(NewsHistoryFragment.this.adapter.getNewsItem(position), activity, false, 1);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public static NewsHistoryFragment newInstance()
    {
        return new NewsHistoryFragment();
    }

    /**
     * Finishes a deletion: drops the selected rows from the adapter, hides the delete bar, leaves
     * edit mode and empties the selection. It shows the empty state if no rows remain, then
     * reloads the list through loadData.
     */
    @Override
    public void exitEditMode()
    {
        adapter.deleteSelected();
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        rlDelete.setVisibility(View.GONE);
        adapter.setEditMode(false);
        adapter.getSelectedPositions().clear();

        if (listener != null) {
            listener.showError();
        }

        if (adapter.getData().isEmpty()) {
            showEmptyState();
        }
        loadData();
    }

    @Override
    public void onLoginRequired()
    {
        if (getActivity() != null && getActivity() instanceof LoginBaseActivity) {
            ((LoginBaseActivity) getActivity()).onLoginRequired();
        }
    }

    /**
     * Replaces the whole list with the fetched page; each DataListBean is added to a
     * List<ChannelListBean> because the adapter takes that type.
     */
    @Override
    public void showHistory(HistoryBean historyBean)
    {
        List<ChannelListBean> datas = new ArrayList<>();
        for (HistoryBean.DataListBean dataBean : historyBean.getData_list())
        {
            datas.add(dataBean);
        }
        adapter.setNewData(datas);
        if (listener != null) {
            listener.showSuccess();
        }
        stateView.showContent();//显示数据内容
    }

    /**
     * Tapping the empty view retries only when the network is up; taps while offline do nothing.
     */
    @Override
    public void showEmptyState()
    {
        stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(v.getContext())) {
                    stateView.showLoading();
                    presenter.refreshHistory();
                }
            }
        });

        if (listener != null) {
            listener.hideLoading();
        }

    }

    /**
     * Unlike the empty state, a tap while offline shows the retry view again.
     */
    @Override
    public void showRetryState()
    {
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(v.getContext())) {
                    stateView.showLoading();
                    presenter.refreshHistory();
                } else {
                    stateView.showRetry();
                }
            }
        });
    }

    /**
     * Both buttons react through a ViewClickTouchListener set as a touch listener, not through a
     * click listener.
     */
    @Override
    public void initListeners()
    {
        super.initListeners();
        //删除
        tvDelete.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v)
            {
                // Deletion waits for the dialog: only the positive button sends the selected ids
                // to the presenter, and cancel just dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AppUtils.getString2(R.string.delete_chock_history));
                builder.setPositiveButton(AppUtils.getString2(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteHistory2(adapter.getSelectedIds());
                    }
                });
                builder.setNegativeButton(AppUtils.getString2(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        //全选
        tv_select_all.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v)
            {
                // The selected state of tv_select_all records whether select-all is active: when
                // it is selected, every row is chosen and the button offers cancel.
                tv_select_all.setSelected(!tv_select_all.isSelected());
                if (tv_select_all.isSelected()) {
                    adapter.selectAll();
                    tv_select_all.setText(R.string.cancel);//当前状态：全选
                } else {
                    adapter.deselectAll();
                    tv_select_all.setText(R.string.select_all);//当前状态：取消
                }
                // Same delete-label rule as for a single toggle, using the count after selectAll
                // or deselectAll.
                boolean isSelectedEmpty = NewsHistoryFragment.this.adapter.getSelectedPositions().isEmpty();
                tvDelete.setEnabled(!isSelectedEmpty);
                tvDelete.setText(isSelectedEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), NewsHistoryFragment.this.adapter.getSelectedCount()));
                tvDelete.setTextColor(AppUtils.getColor2(isSelectedEmpty ? R.color.fav_title : R.color.colorPrimary));
            }
        });
    }

    /**
     * Handles a page result: loadMoreComplete runs first. A null bean marks the load as failed, an
     * empty list ends paging, and a non-empty list is appended.
     */
    @Override
    public void showMoreHistory(HistoryBean historyBean)
    {
        adapter.loadMoreComplete();
        if (historyBean != null) {
            if (historyBean.getData_list().size() > 0) {
                List<ChannelListBean> datas = new ArrayList<>();
                for (HistoryBean.DataListBean dataBean : historyBean.getData_list())
                {
                    datas.add(dataBean);
                }
                adapter.appendNews(datas);

                // While select-all is active, newly appended rows are selected too, so the delete
                // count includes them.
                if (tv_select_all.isSelected()) {
                    adapter.selectAll();
                    tvDelete.setText(String.format(AppUtils.getString2(R.string.delete_format), adapter.getSelectedCount()));
                }
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void initView(View view)
    {
        super.initView(view);
        initRecyclerView();
    }

    /**
     * Shows the loading view and asks the presenter for a fresh list; exitEditMode also calls
     * this.
     */
    @Override
    protected void loadData()
    {
        stateView.showLoading();//显示加载
        presenter.refreshHistory();
    }

    /**
     * Returns zero until initRecyclerView has created the adapter.
     */
    @Override
    public int getItemCount()
    {
        return adapter != null ? adapter.getData().size() : 0;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_news_history;
    }

    @Override
    protected NewsHistoryPresenter createPresenter()
    {
        return new NewsHistoryPresenter(this);
    }

    /**
     * A host that does not implement ResultCallback makes this cast throw; the exception is caught
     * and logged, and listener stays null.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            listener = (ResultCallback) context;
        } catch (Exception e)
        {
            KLog.e("Activity must be implements HistoryFragmentListener");
        }
    }

    /**
     * Pairs with the registerEventBus call in onStart.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onLoadMoreRequested()
    {
        presenter.loadMoreHistory();
    }

    /**
     * Reloads the history after login, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event)
    {
        stateView.showLoading();
        presenter.refreshHistory();
    }

    /**
     * On Wi-Fi the image mode is always 3; on other networks the stored not_wifi_image_mode
     * preference is used, with 3 as the default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event)
    {
        int imageMode = 3;
        if (!event.isWifi()) {
            imageMode = PreferenceUtils.getNoClearInt(activity, "not_wifi_image_mode", 3);
        }
        adapter.setImageMode(imageMode);
    }

    /**
     * Updates the last opened row when the event's getTimestamp equals its news id, setting its
     * review count to getChannelId. BaseQuickAdapter.getItem returns null for a position past the
     * list, which the null check covers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListCommentCount(VideoProgressEvent event)
    {
        if (clickedPosition >= 0 && adapter.getItem(clickedPosition) != null && adapter.getItem(clickedPosition).getNews_id() == event.getTimestamp()) {
            adapter.getItem(clickedPosition).setReview_count(event.getChannelId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A ReloadEvent leaves edit mode through setEnabled(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEditStateChangeEvent(ReloadEvent event)
    {
        setEnabled(false);

    }

    @Override
    public int getMode() {
        // As in NewsFavoriteFragment: the number of loaded items, 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getData().size();
    }

    /**
     * Entering or leaving edit mode resets the selection UI: no rows selected, delete disabled
     * with its plain label and colour, and select-all off. The delete bar is shown only while edit
     * mode is on.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        adapter.setEditMode(enabled);
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        tvDelete.setTextColor(AppUtils.getColor2(R.color.fav_title));
        tvDelete.setEnabled(false);
        rlDelete.setVisibility(enabled ? View.VISIBLE : View.GONE);
        adapter.deselectAll();
        tv_select_all.setText(R.string.select_all);
        tv_select_all.setSelected(false);
    }

    @Override
    public void onEmptyTextInflated(TextView textView) {
        textView.setText(R.string.history_empty);
    }

    /**
     * Returns true after setting the guide text; tapping the text posts PageSwitchEvent and closes
     * the host activity.
     */
    @Override
    public boolean setEmptyViewTextGuideDesc(TextView textView) {
        textView.setText(R.string.look_like_life_news);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageSwitchEvent.post();//跳转生活页面
                activity.finish();
            }
        });
        return true;
    }
}
