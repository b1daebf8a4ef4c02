/*
 * Shows a paged list of life search results for one keyword and reports which items the user saw.
 * loadData asks the presenter for page 1 as mode 1. Load-more requests use mode 3 and treat the
 * adapter's search type as a page counter, and showLifeResult, showError and showEmpty branch on
 * that mode. Visible positions are sent as exposure reports 2.5 seconds after the first page shows
 * and after each scroll gesture. Event bus events refresh the rows, including the comment count of
 * the last clicked item.
 */
package com.valvaza.news.mctsearch.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour;
import com.valvaza.news.mctsearch.entity.SearchLifeResult;
import com.valvaza.news.mctsearch.widget.SearchLoadMoreView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.IntRangeCollector;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.search.SearchLifeResultAdapter;
import com.valvaza.news.search.presenter.SearchLifePresenter;
import com.valvaza.news.search.view.SearchLifeView;
import com.valvaza.newslite.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchLifeResultFragment extends BaseFragment3<SearchLifePresenter> implements SearchLifeView, BaseQuickAdapter.RequestLoadMoreListener
{
	
	@BindView(R.id.rv_search_result)
	RecyclerView			mRvSearchResult;
	
	private SearchLifeResultAdapter	adapter;
	private int		type;
	private String			keyword;
	private int clickedPosition = -1;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_result;
	}
	
	@Override
	protected SearchLifePresenter createPresenter() {
		return new  SearchLifePresenter(this);
	}

	/**
	 * Created at the first scroll state change of a gesture and set back to null when scrolling
	 * stops, so each gesture collects its own ranges.
	 */
	protected IntRangeCollector exposureHelper;

	/**
	 * 安排曝光打点, 页面停留2.5秒后执行
	 */
	private void scheduleExposureReport(){
		// mRvSearchResult is read inside the delayed run because unbind may have set it to null
		// during the wait. The cast holds because GridLayoutManager extends LinearLayoutManager.
		AppUtils.postDelayed2(new Runnable() {
			@Override
			public void run() {
				final RecyclerView rv = mRvSearchResult;
				if(rv != null){
					final LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
					final IntRangeCollector collector = new IntRangeCollector();
					reportExposure(collector.buildRange(
							layoutManager.findFirstVisibleItemPosition(),
							layoutManager.findLastVisibleItemPosition()));
				}
			}
		}, 2500);
	}

	/**
	 * An empty list sends nothing. Otherwise the positions are joined into one string and posted
	 * as a search-page list behaviour with the keyword and a fixed search type label.
	 */
	private void reportExposure(List<Integer> positions){
		if(!positions.isEmpty()){
			final String postitions = NetworkStateEvent.listToString(positions);
			NewsShowListBehaviour b = new NewsShowListBehaviour(postitions, -1);
			b.setIs_search_page(true);
			b.setSearch_word(keyword);
			b.setSearch_type("生活");
			b.postBehaviour(activity);
		}
	}
	
	/**
	 * type defaults to 1 when absent; both values go into every presenter request.
	 */
	@Override
	public void initData() {
		keyword = getArguments().getString("keyword");
		type = getArguments().getInt("type", 1);
	}
	
	@Override
	public void initView(View view) {
		super.initView(view);
		adapter = new SearchLifeResultAdapter(activity);
		adapter.setTextStyle(PreferenceUtils.getNoClearInt(getContext(),"font_size",1));
		adapter.setLoadMoreView(new SearchLoadMoreView());
		mRvSearchResult.setLayoutManager(new GridLayoutManager(activity, 1));
		mRvSearchResult.setAdapter(adapter);
	}
	
	/**
	 * Must run after initView, since it attaches listeners to the adapter created there.
	 */
	@Override
	public void initListeners() {
		adapter.setOnLoadMoreListener(SearchLifeResultFragment.this, mRvSearchResult);
		
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Remembered so that onRefreshComment can later update this item's comment count.
				clickedPosition = position;
				BehaviourManager.getInstance().getMainBehaviour().initData(1,"搜索/生活",""+SearchLifeResultFragment .this.adapter.getItem(position).getId());
				BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
				LinkRouter.openLifeDetail(view.getContext(),
                        SearchLifeResultFragment.this.adapter.getItem(position).getChannelId(),
                        SearchLifeResultFragment.this.adapter.getItem(position).getId());
			}
		});
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()){
					case R.id.view_auth_header:
						// memberId must parse as a decimal integer, or Integer.valueOf throws
						// NumberFormatException.
						UserDynamicActivity2.launch(getActivity(), Integer.valueOf(
								SearchLifeResultFragment.this.adapter.getItem(position).getMemberId()), 4 );
						break;
				}
			}
		});
		
		stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
                loadData();
			}
		});

		// Tracks exposure per gesture. At drag start the visible range goes into the first slot,
		// or into the second once the collector's first lower bound is 0 or more. When scrolling
		// stops, the current range is set as the third and the list the collector returns is
		// reported; other states do nothing.
		mRvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				if(exposureHelper == null){
					exposureHelper = new IntRangeCollector();
				}

				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						exposureHelper.setThirdRange(layoutManager.findFirstVisibleItemPosition(),
								layoutManager.findLastVisibleItemPosition());
						reportExposure(exposureHelper.collectValues());
						exposureHelper = null;
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
						if (exposureHelper.getLowerBound1() >= 0) {
							exposureHelper.setSecondRange(layoutManager.findFirstVisibleItemPosition(),
									layoutManager.findLastVisibleItemPosition());
						} else {
							exposureHelper.setFirstRange(layoutManager.findFirstVisibleItemPosition(),
									layoutManager.findLastVisibleItemPosition());
						}
						break;
				}
			}
		});
	}
	
	@Override
	protected void loadData() {
		presenter.loadLifeNews(1, keyword, 1, type);
	}
	
	@Override
	public void showLifeResult(int mode, SearchLifeResult result) {
		List<String> list = result.getAnalysisList();
		if (list.size() == 0) {
			adapter.setKeyword(keyword);
		} else {
			list.add(keyword);
			adapter.setKeyword(TextUtils.join("|", list));
		}
		adapter.addData(result.getData_list());
		// On the first page, an empty list shows the empty state, while a filled one shows content
		// and schedules exposure. On load more, a success raises the adapter's search type by one:
		// from 1 the request asked for page 2, and the counter becomes 2.
		if (mode == 1) {
			if (result.getData_list().isEmpty()) {
				stateView.showEmpty();
			} else {
				stateView.showContent();
				scheduleExposureReport();
			}
		} else if (mode == 3) {
			adapter.loadMoreComplete();
			adapter.setSearchType(adapter.getSearchType() + 1);
		}
		// Any page with no items ends load more, so no further requests follow.
		if (result.getData_list() == null || result.getData_list().size() == 0) {
			adapter.loadMoreEnd();
		}
	}
	
	@Override
	public void showError(int mode) {
		if (mode == 1) {
			stateView.showLoading();
		}
	}
	
	@Override
	public void showEmpty(int mode) {
		if (mode == 1) {
			stateView.showRetry();
		} else if (mode == 3) {
			adapter.loadMoreFail();
		}
	}


	/**
	 * Rebuilds the presenter if it is null, then asks for the page after the current search type.
	 */
	@Override
	public void onLoadMoreRequested() {
		if(presenter == null){
			presenter = new SearchLifePresenter(this);
		}
		presenter.loadLifeNews(3, keyword, adapter.getSearchType() + 1, type);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEventBus(this);
	}

	/**
	 * Registered in onStart and unregistered only in onDestroy, so events still arrive while the
	 * fragment is stopped.
	 */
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
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Uses the event status as the new comment count of the last clicked row. Nothing happens
	 * before any click or when that position holds no item.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshComment(ProgressEvent event) {
		if (clickedPosition>=0&&adapter.getItem(clickedPosition)!=null) {
			adapter.getItem(clickedPosition).setLeaveMessageCount(event.getStatus());
			adapter.notifyDataSetChanged();
		}
	}
}
