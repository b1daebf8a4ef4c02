/*
 * Shows a paged list of life reading history and an edit mode for selecting and deleting entries.
 * The presenter loads pages and calls back into onDataLoaded, where viewType 1 replaces the whole
 * list and viewType 3 appends a page from load-more. The adapter's view type is used as the
 * current page number: the first load sets it to 1, each appended page raises it by one, and the
 * next load-more asks for the page after it. Selection lives in the adapter. After each change the
 * delete button's enabled state, label and colour are recomputed, and the select-all label's
 * selected state acts as a flag that newly appended pages also follow. EventBus subscribers are
 * registered in onStart and unregistered in onDestroy.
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
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctmine.model.BaseLifeHistoryFavoriteBean;
import com.valvaza.news.mctmine.model.LifeHistoryEntity;
import com.valvaza.news.mctmine.widget.SmoothCheckBox;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.adapter.HistoryAdapter2;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.event3.ReloadEvent;
import com.valvaza.news.favorite.ResultCallback;
import com.valvaza.news.favorite.SelectableListener;
import com.valvaza.news.mine.presenter.LifeHistoryPresenter;
import com.valvaza.news.favorite.view2.LifeHistoryView;
import com.valvaza.news.readtrack.PageSwitchEvent;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Serves as the history view for the presenter and as the adapter's load-more listener, and takes
 * edit-mode switches from its host through setEnabled and resetEditState.
 */
public class LifeHistoryFragment extends BaseFragment3<LifeHistoryPresenter> implements LifeHistoryView, BaseQuickAdapter.RequestLoadMoreListener, SelectableListener {

    @BindView(R.id.recyclerView)
    PowerfulRecyclerView recyclerView;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    
    /**
     * Created in initView and holding the rows, edit mode, selected positions and the page counter
     * exposed as getViewType, so the methods here that use it need initView to have run first.
     */
    HistoryAdapter2 adapter;
    /**
     * Taken from the host in onAttach and stays null when the host is not a ResultCallback, which
     * is why every use is null-checked.
     */
    private ResultCallback fragmentListener;
    

    public static LifeHistoryFragment newInstance() {
        LifeHistoryFragment fragment = new LifeHistoryFragment();
        return fragment;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ResultCallback makes this cast fail; the error is logged
        // and the fragment keeps working without host notifications.
        try{
            fragmentListener = (ResultCallback) context;
        } catch(Exception e){
            KLog.e("Activity must be implements HistoryFragmentListener");
        }
    }
    
    @Override
    protected LifeHistoryPresenter createPresenter() {
        return new LifeHistoryPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_history;
    }

    @Override
    protected void loadData() {
        // Requests page 1 with viewType 1, which onDataLoaded treats as a full replace and the
        // state callbacks map to the full-screen state view.
        presenter.loadLifeHistory(1, 1);
    }

    @Override
    public void resetEditState() {
        // Runs after a deletion: it drops the selected rows, leaves edit mode, then clears the
        // list and reloads page 1, so the page counter starts again from 1.
        adapter.deleteSelected();
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        rlDelete.setVisibility(View.GONE);
        adapter.setEditMode(false);
        adapter.getSelectedPositions().clear();
        if(fragmentListener!=null) {
            fragmentListener.showError();
        }

        // Checked before the clear below, so the empty state appears only when the deletion
        // removed every row.
        if(adapter.getData().isEmpty()){
            stateView.showEmpty();
            if(fragmentListener!=null) {
                fragmentListener.hideLoading();
            }
        }
        // Clearing before the reload keeps old rows from showing until the first page arrives and
        // replaces the data.
        adapter.getData().clear();
        loadData();
    }

    @Override
    public void onAfterInit() {

    }

    @Override
    public void onStateError(int viewType) {
        // viewType 1 is the first-page load and shows the retry screen; viewType 3 is load-more
        // and only marks the list footer as failed.
        if (viewType == 1) {
            stateView.showRetry();
        } else if (viewType == 3) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onStateLoading(int viewType) {
        // Only the first-page load shows the full-screen spinner, because load-more progress is
        // shown by the adapter's footer.
        if (viewType == 1) {
            stateView.showLoading();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvDelete.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                // Asks for confirmation first; the selected ids are read only when the positive
                // button is pressed, so they match the selection at that moment.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AppUtils.getString2(R.string.delete_chock_history));
                builder.setPositiveButton(AppUtils.getString2(R.string.delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteLifeHistory(adapter.getSelectedDeleteIds());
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
        tv_select_all.setOnTouchListener(new ViewClickTouchListener(){
            @Override
            protected void onViewClick(View v){
                //  全选、取消
                tv_select_all.setSelected(!tv_select_all.isSelected());
                // The label's selected state is the select-all flag that onDataLoaded also reads
                // when more pages arrive.
                if (tv_select_all.isSelected()) {
                    adapter.selectAll();
                    tv_select_all.setText(R.string.cancel);
                } else {
                    adapter.clearSelection();
                    tv_select_all.setText(R.string.select_all);
                }
                //  删除按钮更新
                boolean empty = adapter.getSelectedPositions().isEmpty();
                // With nothing selected, the button is disabled and shows the plain label in the
                // muted colour; otherwise it shows the count, for example delete_format filled
                // with 3 when three rows are selected.
                tvDelete.setEnabled(!empty);
                tvDelete.setText(empty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), adapter.getSelectedCount()));
                tvDelete.setTextColor(AppUtils.getColor2(empty ? R.color.fav_title : com.norredor.mpaysdk.R.color.colorPrimary));
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HistoryAdapter2(activity);
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.checkBox:
                        SmoothCheckBox checkBox = (SmoothCheckBox) view;
                        // toggleSelection returns the row's new checked state, which the box then
                        // animates to.
                        checkBox.setChecked(LifeHistoryFragment.this.adapter.toggleSelection(position), true);

                        boolean empty = LifeHistoryFragment.this.adapter.getSelectedPositions().isEmpty();
                        tvDelete.setEnabled(!empty);
                        tvDelete.setText(empty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), LifeHistoryFragment.this.adapter.getSelectedCount()));
                        tvDelete.setTextColor(AppUtils.getColor2(empty ? R.color.fav_title : com.norredor.mpaysdk.R.color.colorPrimary));
                        // Rebinds every row so they all show the current selection.
                        LifeHistoryFragment.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode, tapping a row toggles its checkbox the same way a tap on the box
                // does; otherwise the tap opens the item.
                if (LifeHistoryFragment.this.adapter.isEditMode()) {
                    SmoothCheckBox checkBox = view.findViewById(R.id.checkBox);
                    checkBox.setChecked(LifeHistoryFragment.this.adapter.toggleSelection(position), true);

                    boolean empty = LifeHistoryFragment.this.adapter.getSelectedPositions().isEmpty();
                    tvDelete.setEnabled(!empty);
                    tvDelete.setText(empty ? AppUtils.getString2(R.string.delete) : String.format(AppUtils.getString2(R.string.delete_format), LifeHistoryFragment.this.adapter.getSelectedCount()));
                    tvDelete.setTextColor(AppUtils.getColor2(empty ? R.color.fav_title : com.norredor.mpaysdk.R.color.colorPrimary));
                } else {
                    // Reports the opened item to the behaviour tracker with a fixed label and the
                    // item id before navigating.
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "阅读历史/生活", LifeHistoryFragment.this.adapter.getItem(position).getId());
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(LifeHistoryFragment.this.getActivity());

                    // Source type 5 items are routed by their dynamics type, text-picture or
                    // video, and a dynamics item of any other type opens nothing; every other
                    // source type opens the life detail screen.
                    if (LifeHistoryFragment.this.adapter.getItem(position).getSourceType() == 5) {
                        if (LifeHistoryFragment.this.adapter.getItem(position).getDynamicsType() == BaseLifeHistoryFavoriteBean.DYNAMIC_TYPE_TEXT_PIC) {
                            LinkRouter.openDynamicByKey(getActivity(), LifeHistoryFragment.this.adapter.getItem(position).getId(), false);
                        } else if (LifeHistoryFragment.this.adapter.getItem(position).getDynamicsType() == BaseLifeHistoryFavoriteBean.DYNAMIC_TYPE_VIDEO) {
                            // A video counts as wide unless its height is larger than its width,
                            // so a 720 by 720 item opens as wide and a 720 by 1280 item does not.
                            boolean isWide = !(LifeHistoryFragment.this.adapter.getItem(position).getHeight() > LifeHistoryFragment.this.adapter.getItem(position).getWidth());
                            LinkRouter.openVideoDefault(getActivity(), LifeHistoryFragment.this.adapter.getItem(position).getId(), false, isWide);
                        }
                    } else {
                        LinkRouter.openLifeDetail(activity, LifeHistoryFragment.this.adapter.getItem(position).getSourceType(), LifeHistoryFragment.this.adapter.getItem(position).getId());
                    }
                    // Stored so that a later ProgressEvent updates the comment count of the item
                    // that was just opened.
                    selectedPosition = position;
                }
            }
        });
        PreferenceUtils.getNoClearInt(activity, "font_size", 1);
        recyclerView.setAdapter(adapter);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry runs the first-page load again, so a failure shows the retry screen and a
                // new spinner.
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerEventBus call in onStart.
        unregisterEventBus(this);
    }

    @Override
    public int getMode() {
        // Returns the row count to the host, or 0 before initView has created the adapter.
        return adapter != null ? adapter.getData().size() : 0;
    }

    /**
     * Index of the last row opened outside edit mode, read by onRefreshComment; it starts at 0
     * until a row is opened.
     */
    private int selectedPosition;

    @Override
    public void onDataLoaded(int viewType, LifeHistoryEntity entity) {
        if (viewType == 1) {
            if(entity.getList().isEmpty()){
                stateView.showEmpty();
                if(fragmentListener!=null) {
                    fragmentListener.hideLoading();
                }
            } else {
                adapter.setViewType(1);
                // Copying into a new ArrayList keeps the adapter's list apart from the entity's,
                // so later addData and clear calls leave the entity's list unchanged.
                adapter.setNewData(new ArrayList<>(entity.getList()));
                stateView.showContent();
                if(fragmentListener!=null) {
                    fragmentListener.showSuccess();
                }
            }
        } else if (viewType == 3) {
            adapter.loadMoreComplete();
            // After page 1 this sets the counter to 2, so the next load-more requests page 3.
            adapter.setViewType(adapter.getViewType() + 1);
            adapter.addData(entity.getList());
            // When select-all is on, selectAll runs again so the new rows are selected too, and
            // the count on the delete label is refreshed.
            if(tv_select_all.isSelected()){
                adapter.selectAll();
                tvDelete.setText(String.format(AppUtils.getString2(R.string.delete_format), adapter.getSelectedCount()));
            }
        }
        // An empty page from either kind of load ends paging, so the footer stops asking for more.
        if (entity.getList().size() <= 0) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public boolean setEmptyViewTextGuideDesc(TextView desc) {
        // The guide text posts a page-switch event and closes the activity when tapped.
        desc.setText(R.string.look_like_life_news);
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageSwitchEvent.post();
                activity.finish();
            }
        });
        return true;
    }

    @Override
    public void onEmptyTextInflated(TextView desc) {
        desc.setText(R.string.history_empty);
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

    @Override
    public void setEnabled(boolean marked) {
        // Both entering and leaving edit mode clear the selection and reset the delete button and
        // the select-all label, so no selection carries over between modes.
        adapter.setEditMode(marked);
        tvDelete.setText(AppUtils.getString2(R.string.delete));
        tvDelete.setTextColor(AppUtils.getColor2(R.color.fav_title));
        tvDelete.setEnabled(false);
        rlDelete.setVisibility(marked ? View.VISIBLE : View.GONE);
        adapter.clearSelection();
        tv_select_all.setText(R.string.select_all);
        tv_select_all.setSelected(false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (this.presenter == null) {
            // Creates a presenter if there is none, then requests the page after the adapter's
            // counter using viewType 3.
            presenter = new LifeHistoryPresenter(this);
        }
        presenter.loadLifeHistory(3, adapter.getViewType() + 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // Rebinds all rows when network state changes.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEditStateChangeEvent(ReloadEvent event) {
        // A ReloadEvent turns edit mode off and resets the selection controls.
        setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshComment(ProgressEvent event) {
        // Sets the comment count on the last opened row from the event's status, but only when
        // that index returns an item.
        if (selectedPosition >= 0 && adapter.getItem(selectedPosition) != null) {
            adapter.getItem(selectedPosition).setLeaveMessageCount(event.getStatus());
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Reloads the first page after a login.
        loadData();
    }
}
