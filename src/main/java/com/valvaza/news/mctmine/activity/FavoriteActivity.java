/*
 * Hosts three favourite lists in a ViewPager with tabs and one shared Edit toggle. The adapter
 * tracks the page in front and exposes it as the current listener. The toggle switches that page's
 * selection mode on or off, and a page change or an error switches it off again. The pages call
 * back through EditCallback to show or hide the toggle depending on whether their list has rows.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvaza.news.adapter.FavoritePagerAdapter;
import com.valvaza.news.favorite.EditCallback;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.LoginBaseActivity;
import com.valvaza.news.mctmine.fragment.HistoryFavoriteVideoFragment;
import com.valvaza.news.mctmine.fragment.LifeFavoriteFragment;
import com.valvaza.news.mctmine.fragment.NewsFavoriteFragment;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorites with three pages (news, short video, life), like HistoryActivity. The Edit button puts
 * the current page into selection mode; the pages report their state through EditCallback.
 */
public class FavoriteActivity extends LoginBaseActivity<BasePresenter> implements EditCallback {
    ImageButton ibBack;
    TextView tvEdit;
    TabLayout mTabFavoriteContent;
    ViewPager mVpFavoriteContent;
    FavoritePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ibBack = findViewById(R.id.ib_back);
        tvEdit = findViewById(R.id.tvEdit);
        mTabFavoriteContent = findViewById(R.id.tab_favorite_content);
        mVpFavoriteContent = findViewById(R.id.vp_favorite_content);
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        // With three pages, a limit of 3 keeps all of them attached, so switching tabs does not
        // rebuild the other lists.
        mVpFavoriteContent.setOffscreenPageLimit(3);
        mVpFavoriteContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Edit mode does not carry across pages.
                resetEditState();
            }
        });
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewsFavoriteFragment.newInstance());
        fragments.add(new HistoryFavoriteVideoFragment());
        fragments.add(LifeFavoriteFragment.newInstance());
        pagerAdapter = new FavoritePagerAdapter(this, getSupportFragmentManager(), fragments);
        // Runs when the adapter sets its primary page. The toggle shows only if that page's mode
        // is above 0, and it stays as it was while the adapter has no current listener.
        pagerAdapter.setPrimaryItemListener(() -> {
            if (pagerAdapter.getCurrentListener() != null) {
                tvEdit.setVisibility(pagerAdapter.getCurrentListener().getMode() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mVpFavoriteContent.setAdapter(pagerAdapter);
        mTabFavoriteContent.setupWithViewPager(mVpFavoriteContent);
    }

    @Override
    public void initListener() {
        ibBack.setOnClickListener(v -> finish());
        tvEdit.setOnClickListener(v -> {
            // The selected state of tvEdit is the single record of edit mode; the label and the
            // page's enabled flag both follow it.
            tvEdit.setSelected(!tvEdit.isSelected());
            tvEdit.setText(tvEdit.isSelected() ? R.string.cancel : R.string.edit);
            if (pagerAdapter.getCurrentListener() != null) {
                pagerAdapter.getCurrentListener().setEnabled(tvEdit.isSelected());
            }
        });
    }

    /**
     * Sets the toggle and the front page back to not editing. The null check on pagerAdapter lets
     * this run before initData has built the adapter.
     */
    public void resetEditState() {
        tvEdit.setSelected(false);
        tvEdit.setText(R.string.edit);
        if (pagerAdapter != null && pagerAdapter.getCurrentListener() != null) {
            pagerAdapter.getCurrentListener().setEnabled(false);
        }
    }

    /** The pages call it when their list came back empty. */
    @Override
    public void showProgress() {
        // Edit mode is turned off before the toggle is hidden, so a hidden toggle never leaves the
        // page stuck in selection mode.
        resetEditState();
        tvEdit.setVisibility(View.GONE);
    }

    /** The pages call it when their list came back with rows. */
    @Override
    public void showEmpty() {
        tvEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        resetEditState();
    }
}
