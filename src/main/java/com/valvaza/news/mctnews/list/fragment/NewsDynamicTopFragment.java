/*
 * Standalone dynamic news screen with a back button and a fake status bar. Like the container, it
 * hosts one NewsDynamicFragment child and posts refresh and visibility events, but it has no
 * search bar and loads no data itself. During view setup it puts the status bar in dark mode and
 * sends back clicks to the activity. After the current UI work it sets the fake bar's height to
 * the real status bar height.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valvaza.news.event4.RefreshEvent;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.widget.statusbar.StatusBarUtils;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.video.event.VisibilityEvent;
import com.valvaza.newslite.R;

public class NewsDynamicTopFragment extends BaseFragment {

    /**
     * A plain View whose height is set at runtime to match the system status bar.
     */
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_top_news_dynamic;
    }

    @Override
    protected boolean isAttachTheme()
    {
        return false;
    }

    @Override
    public void initData()
    {
        super.initData();
        // Same child setup as the container fragment: a new list fragment is added synchronously
        // unless one is already in the container.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentById(R.id.ll_news_dynamic_container) == null) {
            NewsDynamicFragment fragment = new NewsDynamicFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.ll_news_dynamic_container, fragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void loadData()
    {
        //ignore
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    public void initView(View view)
    {
        super.initView(view);
        StatusBarUtils.enableDarkMode(getActivity());
        // ib_back is looked up directly rather than bound. findViewById returns null for a missing
        // id, so setOnClickListener would then throw.
        view.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Covers clicks that arrive after the fragment has detached, when getActivity
                // returns null.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        /*获取状态栏高度*/
        mFakeStatusBar.post(new Runnable() {
            @Override
            public void run()
            {
                // The cast requires the fake bar's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFakeStatusBar.getLayoutParams();
                lp.height = AppUtils.getStatusBarHeight(getContext());
                mFakeStatusBar.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resume posts the same RefreshEvent as the container fragment.
        RefreshEvent.post();
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {//界面可见且需要自动刷新时,发送刷新事件
        if (visible && needAutoRefreshForList("dynamic")) {
            VisibilityEvent.post(true);
        }
    }
}
