/*
 * Builds a three-page history screen in which a ViewPager holds news, short-video and life history
 * fragments and a TabLayout shows one custom-styled tab per page. The tvEdit toggle switches
 * between edit and cancel text and passes its selected state to whichever fragment the
 * HistoryPagerAdapter reports as current. Moving to another page while the toggle is selected
 * clears it and posts a ReloadEvent. The toggle's visibility comes from several places: network
 * availability in initView, the current fragment's mode whenever a page becomes primary, and the
 * showSuccess, hideLoading and showError callbacks.
 */
package com.valvaza.news.mctmine.activity;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.valvaza.news.adapter.HistoryPagerAdapter;
import com.valvaza.news.event3.ReloadEvent;
import com.valvaza.news.favorite.ResultCallback;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.LoginBaseActivity;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctmine.fragment.LifeHistoryFragment;
import com.valvaza.news.mctmine.fragment.NewsHistoryFragment;
import com.valvaza.news.mctmine.fragment.ShortVideoHistoryFragment;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.newslite.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends LoginBaseActivity implements ResultCallback {
    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @BindView(R.id.tvEdit)
    TextView tvEdit;

    @BindView(R.id.tab_history_content)
    TabLayout mTabHistoryContent;

    @BindView(R.id.vp_history_content)
    ViewPager  mVpHistoryContent;

    /**
     * Stays null until initData runs, so both code paths that touch it check for null first.
     */
    HistoryPagerAdapter pagerAdapter;



    /**
     * Registered as a touch listener on both header buttons and decides what to do by view id.
     */
    private ViewClickTouchListener clickListener = new ViewClickTouchListener() {
        @Override
        protected void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    break;

                case R.id.tvEdit:
                    // Flips the selected state first, so the text and the fragment's enabled flag
                    // on the next lines both read the new value.
                    tvEdit.setSelected(!tvEdit.isSelected());
                    tvEdit.setText(AppUtils.getString2(tvEdit.isSelected() ? R.string.cancel : R.string.edit));
                    // Guards against a click that arrives before initData has created the adapter,
                    // or before any page has become current.
                    if(null!=pagerAdapter&&null!=pagerAdapter.getCurrentFragment())
                        pagerAdapter.getCurrentFragment().setEnabled(tvEdit.isSelected());
                    break;
            }
        }
    };

    /**
     * Resets only the button and does not tell any fragment, so callers that need the pages
     * refreshed post a ReloadEvent themselves.
     */
    public void resetEditState() {
        tvEdit.setSelected(false);
        tvEdit.setText(AppUtils.getString2(R.string.edit));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, because the history fragments do their own loading.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
    }

    @Override
    public void showSuccess() {
        tvEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();


        // Tab titles are looked up by page index, so this array needs at least three entries or
        // the title loop below throws ArrayIndexOutOfBoundsException.
        String[] data = getResources().getStringArray(R.array.tab_mine_history_favorite_title);
        List<Fragment> fragmentList = new ArrayList<>();
        // Tabs appear in the order the fragments are added here: news at index 0, short video at
        // 1, life at 2.
        fragmentList.add(NewsHistoryFragment.newInstance());
        fragmentList.add(new ShortVideoHistoryFragment());
        fragmentList.add(LifeHistoryFragment.newInstance());

        pagerAdapter = new HistoryPagerAdapter(this,getSupportFragmentManager(), fragmentList);

        // Each time a page becomes primary, the edit button is shown only when that fragment's
        // mode is above zero; for example, mode 0 hides it.
        pagerAdapter.setPrimaryItemListener(new HistoryPagerAdapter.PrimaryItemListener() {
            @Override
            public void onPrimaryItemSelected() {
                if(null!=pagerAdapter&&null!=pagerAdapter.getCurrentFragment()) {
                    int mode = pagerAdapter.getCurrentFragment().getMode();
                    if (mode > 0) {
                        tvEdit.setVisibility(View.VISIBLE);
                    } else {
                        tvEdit.setVisibility(View.GONE);
                    }
                }
            }
        });
        mVpHistoryContent.setAdapter(pagerAdapter);

        // Creates one tab per adapter page, so getTabAt returns a tab for every index the loop
        // below visits.
        mTabHistoryContent.setupWithViewPager(mVpHistoryContent);

        for(int index = 0 ; index <pagerAdapter.getCount() ; index++){
            TabLayout.Tab tab = mTabHistoryContent.getTabAt(index);
            tab.setCustomView(R.layout.item_tab_history_favorite);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_hisotyr_favoirte);
            // Loads the typeface from assets again for every tab, using the path given by
            // AppInitializer.
            textView.setTypeface(Typeface.createFromAsset(getAssets(), AppInitializer.getDefaultFontPath()));
            textView.setText(data[index]);
        }

    }

    @Override
    public void initListener() {
        ibBack.setOnTouchListener(clickListener);
        tvEdit.setOnTouchListener(clickListener);
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        // Starts with edit hidden when there is no network, since there is nothing to edit.
        tvEdit.setVisibility(NetworkUtils.isNetworkAvailable(this) ? View.VISIBLE : View.GONE);
        // Hides the indicator until the posted runnable below has resized the tabs and turned it
        // orange.
        mTabHistoryContent.setSelectedTabIndicatorColor(getResources().getColor(com.chaychan.uikit.R.color.transparent));
        //设置缓存页数
        mVpHistoryContent.setOffscreenPageLimit(3);
        mVpHistoryContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes true to the swipe call only for the first page and false for the others.
                if(position == 0){
                    com.billy.android.swipe.f.j(HistoryActivity.this, true, 1);
                }else{
                    com.billy.android.swipe.f.j(HistoryActivity.this, false, 1);
                }
                // Leaving a page in edit mode ends edit mode, so the next page never inherits a
                // selected toggle.
                if (tvEdit.isSelected()){
                    resetEditState();
                    ReloadEvent.postReload();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Posting delays this work until after layout, when the TabLayout's internal tab views
        // exist.
        mTabHistoryContent.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // Reads TabLayout's private indicator container by field name through
                    // reflection; if the lookup fails, the catch below leaves the default tab
                    // layout and the transparent indicator in place.
                    Field field = mTabHistoryContent.getClass().getDeclaredField("slidingTabIndicator");

                    field.setAccessible(true);

                    LinearLayout layout = (LinearLayout) field.get(mTabHistoryContent);

                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View child = layout.getChildAt(i);

                        child.setPadding(0, 0, 0, 0);
                        // Width 0 with weight 1 gives every tab an equal share of the row; for
                        // example, three tabs split the remaining width after each one's 15dp
                        // margin on both sides.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                        params.setMargins(AppUtils.dpToPx(15), 0, AppUtils.dpToPx(15), 0);
                        child.setLayoutParams(params);

                        child.invalidate();
                        // The indicator becomes visible and orange only if the reflective resize
                        // reached this point.
                        mTabHistoryContent.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_text_orange));
                        
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void hideLoading() {
        // Hides edit while content is loading, so no edit starts on data that is incomplete.
        tvEdit.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // On an error, the toggle is returned to its unselected edit state.
        resetEditState();
    }
}
