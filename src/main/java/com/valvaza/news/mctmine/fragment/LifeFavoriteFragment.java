/*
 * Shows the user's saved "life" favorites as a paged list with a multi-select delete mode.
 * LifeFavoritePresenter loads pages and reports back through showLoading, showData and showError,
 * where status 1 marks a first load or reload and status 3 marks a load-more page. The adapter
 * holds the items, the selection and edit mode, and uses its view type as the last loaded page
 * number. Item clicks open the saved content, or toggle selection while in edit mode. The host
 * activity, when it implements EditCallback, is told when the list turns empty or non-empty, and
 * EventBus events trigger reloads, refreshes and leaving edit mode.
 */
package com.valvaza.news.mctmine.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.socks.library.KLog;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.adapter.FavoriteAdapter2;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.event3.ReloadEvent;
import com.valvaza.news.favorite.EditCallback;
import com.valvaza.news.favorite.SelectableCallback;
import com.valvaza.news.mine.presenter.LifeFavoritePresenter;
import com.valvaza.news.favorite.view2.LifeFavoriteView;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctmine.model.BaseLifeHistoryFavoriteBean;
import com.valvaza.news.mctmine.model.LifeFavoriteEntity;
import com.valvaza.news.mctmine.widget.SmoothCheckBox;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.readtrack.PageSwitchEvent;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public class LifeFavoriteFragment extends BaseFragment3<LifeFavoritePresenter> implements LifeFavoriteView,
        BaseQuickAdapter.RequestLoadMoreListener, SelectableCallback {

    @BindView(R.id.recyclerView) PowerfulRecyclerView recyclerView;
    @BindView(R.id.tvDelete) TextView tvDelete;
    @BindView(R.id.rlDelete) RelativeLayout rlDelete;
    @BindView(R.id.tv_select_all) TextView tv_select_all;
    /**
     * Holds the loaded items, selected positions and edit mode; its view type also counts pages: 1
     * after a reload, 2 after the first load-more, and so on.
     */
    FavoriteAdapter2 adapter;

    /**
     * 最后点击的位置
     */
    private int selectedPosition;

    /**
     * 监听器
     */
    private EditCallback listener;

    public static LifeFavoriteFragment newInstance() {
        return new LifeFavoriteFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_history;
    }

    @Override
    public void onEmptyTextInflated(TextView textView) {
        textView.setText(R.string.life_favorite_empty);
    }

    @Override
    public boolean setEmptyViewTextGuideDesc(TextView view) {
        view.setText(R.string.look_like_life_news);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageSwitchEvent.post();
                activity.finish();
            }
        });
        return true;
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void showError(int loadStatus) {
        // A failed first load shows the retry view, whose button calls loadData; a failed page
        // shows the footer's failure state, and any other status is ignored.
        if (loadStatus == 1) {
            stateView.showRetry();
        } else if (loadStatus == 3) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showLoading(int loadStatus) {
        // Only the first load shows the full-screen loader, since load-more pages use the
        // adapter's footer instead.
        if (loadStatus == 1) {
            stateView.showLoading();
        }
    }

    @Override
    public void showData(int loadStatus, LifeFavoriteEntity data) {
        if (loadStatus == 1) {
            // An empty first page shows the empty state and calls the listener's showProgress,
            // while a non-empty page calls its showEmpty.
            if (data.getList().isEmpty()) {
                stateView.showEmpty();
                if (listener != null) {
                    listener.showProgress();
                }
            } else {
                // A reload replaces the list: page 1 is now the only page loaded, and setNewData
                // lets load-more run again.
                adapter.setViewType(1);
                adapter.setNewData(new ArrayList<>(data.getList()));
                stateView.showContent();
                if (listener != null) {
                    listener.showEmpty();
                }
            }
        } else if (loadStatus == 3) {
            adapter.loadMoreComplete();
            // Advancing the page counter lets the next load-more request the following page; for
            // example, after page 2 arrives the counter is 2 and the next request asks for page 3.
            adapter.setViewType(adapter.getViewType() + 1);
            adapter.addData(data.getList());
            // While select-all is on, newly appended rows are selected too, and the delete label's
            // count is updated to include them.
            if (tv_select_all.isSelected()) {
                adapter.selectAll();
                tvDelete.setText(String.format(AppUtils.getString2(R.string.delete_format), adapter.getSelectedCount()));
            }
        }
        // Whether a first load or a load-more, an empty page stops further load-more requests.
        if (data.getList() == null || data.getList().size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void loadData() {
        // Always restarts from page 1 with first-load status; it also runs on retry, on login and
        // after a delete.
        presenter.loadLifeFavorites(1, 1);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvDelete.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // Deletion runs only after the user confirms in a dialog; cancel only dismisses
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AppUtils.getString2(R.string.delete_chock_favorite));
                builder.setPositiveButton(AppUtils.getString2(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteFavorites(adapter.getDeleteBeans());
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
        tv_select_all.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // Toggles select-all and relabels it, then syncs the delete button: disabled with
                // the plain label when nothing is selected, otherwise enabled, showing the count
                // and using the primary color.
                tv_select_all.setSelected(!tv_select_all.isSelected());
                if (tv_select_all.isSelected()) {
                    adapter.selectAll();
                    tv_select_all.setText(R.string.cancel);
                } else {
                    adapter.clearSelection();
                    tv_select_all.setText(R.string.select_all);
                }
                boolean isEmpty = adapter.getSelectedPositions().isEmpty();
                tvDelete.setEnabled(!isEmpty);
                tvDelete.setText(isEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), adapter.getSelectedCount()));
                tvDelete.setTextColor(AppUtils.getColor2(isEmpty ? R.color.fav_title : com.norredor.mpaysdk.R.color.colorPrimary));
            }
        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FavoriteAdapter2(activity);
        adapter.setLoadMoreView(new AppLoadMoreView());
        // Passing the recycler view lets the adapter fire onLoadMoreRequested when the list nears
        // its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the checkbox child is handled; toggleSelection returns the new checked
                // state, which is applied with animation before the delete button is synced and
                // all rows are redrawn.
                if (view.getId() == R.id.checkBox) {
                    ((SmoothCheckBox) view).setChecked(LifeFavoriteFragment.this.adapter.toggleSelection(position), true);
                    boolean isEmpty = LifeFavoriteFragment.this.adapter.getSelectedPositions().isEmpty();
                    tvDelete.setEnabled(!isEmpty);
                    tvDelete.setText(isEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), LifeFavoriteFragment.this.adapter.getSelectedCount()));
                    tvDelete.setTextColor(AppUtils.getColor2(isEmpty ? R.color.fav_title : com.norredor.mpaysdk.R.color.colorPrimary));
                    LifeFavoriteFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a row tap acts like tapping its checkbox; otherwise it records a
                // behaviour event and opens the item.
                if (LifeFavoriteFragment.this.adapter.isEditMode()) {
                    ((SmoothCheckBox) view.findViewById(R.id.checkBox)).setChecked(LifeFavoriteFragment.this.adapter.toggleSelection(position), true);

                    boolean isEmpty = LifeFavoriteFragment.this.adapter.getSelectedPositions().isEmpty();
                    tvDelete.setEnabled(!isEmpty);
                    tvDelete.setText(isEmpty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), LifeFavoriteFragment.this.adapter.getSelectedCount()));
                    tvDelete.setTextColor(AppUtils.getColor2(isEmpty ? R.color.fav_title : com.norredor.mpaysdk.R.color.colorPrimary));
                } else {
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的收藏/生活", LifeFavoriteFragment.this.adapter.getItem(position).getId() + "");
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(getActivity());
                    // Source type 5 is routed by its dynamics type to the text-and-picture or
                    // video screens, and dynamics of any other type open nothing; all other source
                    // types go to the life detail screen.
                    if (LifeFavoriteFragment.this.adapter.getItem(position).getSourceType() == 5) {
                        if (LifeFavoriteFragment.this.adapter.getItem(position).getDynamicsType() == BaseLifeHistoryFavoriteBean.DYNAMIC_TYPE_TEXT_PIC) {
                            LinkRouter.openDynamicByKey(getActivity(), LifeFavoriteFragment.this.adapter.getItem(position).getId(), false);
                        } else if (LifeFavoriteFragment.this.adapter.getItem(position).getDynamicsType() == BaseLifeHistoryFavoriteBean.DYNAMIC_TYPE_VIDEO) {
                            // Computed as height less than or equal to width; for example, a 720
                            // by 1280 item gives false.
                            boolean isVerticalVideo = LifeFavoriteFragment.this.adapter.getItem(position).getHeight() <= LifeFavoriteFragment.this.adapter.getItem(position).getWidth();
                            LinkRouter.openVideoDefault(getActivity(), LifeFavoriteFragment.this.adapter.getItem(position).getId(), false, isVerticalVideo);
                        }
                    } else {
                        LinkRouter.openLifeDetail(activity, LifeFavoriteFragment.this.adapter.getItem(position).getSourceType(), LifeFavoriteFragment.this.adapter.getItem(position).getId());
                    }
                    //记录点击的位置
                    selectedPosition = position;
                }
            }
        });
        PreferenceUtils.getNoClearInt(activity, "font_size", 1);
        recyclerView.setAdapter(adapter);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
    }

    @Override
    public void resetEditState() {
        // Removes the selected rows, leaves edit mode with an empty selection and notifies the
        // listener; if no rows remain, the empty state is shown first.
        adapter.deleteSelected();
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        rlDelete.setVisibility(View.GONE);
        adapter.setEditMode(false);
        adapter.getSelectedPositions().clear();
        if (listener != null) {
            listener.showError();
        }
        if (adapter.getData().isEmpty()) {
            stateView.showEmpty();
            if (listener != null) {
                listener.showProgress();
            }
        }
        // The list is cleared and reloaded from page 1, so the view reflects the data as it stands
        // after the delete.
        adapter.getData().clear();
        loadData();
    }

    @Override
    public int getMode() {
        // Reports the number of loaded items, and 0 before initView has created the adapter.
        return adapter != null ? adapter.getData().size() : 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement EditCallback the cast fails, the error is logged and
        // listener stays null; every use of listener checks for null.
        try {
            listener = (EditCallback) context;
        } catch (Exception e) {
            KLog.e("Activity must be implements FavoriteFragmentListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration made in onStart is only removed here, so events are still received while
        // the fragment is stopped.
        unregisterEventBus(LifeFavoriteFragment.this);
    }


    @Override
    public void onLoadMoreRequested() {
        // The presenter is created here if it is still null when load-more fires.
        if (presenter == null) {
            presenter = new LifeFavoritePresenter(this);
        }
        // Requests the page after the last loaded one under load-more status.
        presenter.loadLifeFavorites(3, adapter.getViewType() + 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshComment(ProgressEvent event) {
        // selectedPosition starts at 0, so before any row is clicked the event updates the first
        // row if one exists; the event's status becomes that row's message count.
        if ((selectedPosition >= 0) && (adapter.getItem(selectedPosition) != null)) {
            adapter.getItem(selectedPosition).setLeaveMessageCount(event.getStatus());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEditStateChangeEvent(ReloadEvent event) {
        // A ReloadEvent leaves edit mode by way of setEnabled(false).
        setEnabled(false);
    }

    @Override
    protected LifeFavoritePresenter createPresenter() {
        return new LifeFavoritePresenter(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Entering or leaving edit mode always resets the selection, the select-all toggle and a
        // disabled delete button with the plain label; only the delete bar's visibility depends on
        // the flag.
        this.adapter.setEditMode(enabled);
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        tvDelete.setTextColor(AppUtils.getColor2(R.color.fav_title));
        tvDelete.setEnabled(false);
        rlDelete.setVisibility(enabled ? View.VISIBLE : View.GONE);
        adapter.clearSelection();
        tv_select_all.setText(R.string.select_all);
        tv_select_all.setSelected(false);
    }
}
