/*
 * Parent screen for the dynamic news section. It has a top search view and hosts one
 * NewsDynamicFragment child in its container, with no presenter of its own. Each resume posts a
 * RefreshEvent. Becoming visible posts a VisibilityEvent when auto-refresh is due for the
 * "dynamic" list. Loading data fetches guessed search words, and every second refresh call
 * refreshes the search view.
 */
package com.valvaza.news.mctnews.list.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valvaza.news.event4.RefreshEvent;
import com.valvaza.news.dynamic.view.SimpleView;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.video.event.VisibilityEvent;
import com.valvaza.newslite.R;

/**
 * usage: 消息界面的总的父fragment
 */
public class NewsDynamicContainerFragment extends BaseFragment implements SimpleView {

    @BindView(R.id.topSearchView)
    TopSearchView mTopSearchView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_dynamic_container;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected boolean isAttachTheme() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // A child list is added unless one (e.g. restored) is already in the container. The
        // commit is synchronous and ignores saved state, so the child exists on return.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentById(R.id.ll_news_dynamic_container) == null) {
            NewsDynamicFragment newsDynamicFragment = new NewsDynamicFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.ll_news_dynamic_container, newsDynamicFragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, including returns from other screens.
        RefreshEvent.post();
    }

    /**
     * Counts refresh calls for the life of this instance and is never reset.
     */
    private int clickCount = 0;

    @Override
    public void refresh()
    {
        // Pre-increment: the first call makes 1 and is skipped, the second makes 2 and refreshes,
        // so only even-numbered calls reach the search view.
        if (++clickCount % 2 == 0){
            mTopSearchView.refresh();
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {//界面可见且需要自动刷新时,发送刷新事件
        // The "dynamic" key chooses which list's auto-refresh state is checked.
        if (visible && needAutoRefreshForList("dynamic")) {
            VisibilityEvent.post(true);
        }
    }

    @Override
    protected void loadData()
    {
        mTopSearchView.getGuessWords();
    }
}
