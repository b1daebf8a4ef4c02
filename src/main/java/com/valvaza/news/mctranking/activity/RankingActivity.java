/*
 * Shows two ranking lists in a ViewPager, each headed by a tab made of a text label and an
 * underline. Page 0 is paired with the hot tab and page 1 with the share tab. Tapping a tab and
 * swiping to a page both restyle the headers: the selected label gets the accent color with its
 * underline visible, and the other label gets ranking_title with its underline hidden. After
 * layout, each underline is resized to the measured width of its label.
 */
package com.valvaza.news.mctranking.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.billy.android.swipe.f;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctranking.fragment.RankingFragment;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Package-private rather than private because RankingActivity_ViewBinding assigns these fields
     * directly from the same package.
     */
    @BindView(R.id.ib_back) ImageButton ib_back;
    @BindView(R.id.rlHot) RelativeLayout rlHot;
    @BindView(R.id.rlShare) RelativeLayout rlShare;
    @BindView(R.id.tvHot) TextView tvHot;
    @BindView(R.id.tvShare) TextView tvShare;
    @BindView(R.id.lineHot) View lineHot;
    @BindView(R.id.lineShare) View lineShare;
    @BindView(R.id.viewPager) ViewPager viewPager;


    /**
     * Label widths measured after layout; both stay 0 until the posted runnables in syncLineWidths
     * have run.
     */
    private int hotTabWidth;
    private int shareTabWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        ib_back.setOnClickListener(this);
        rlHot.setOnClickListener(this);
        rlShare.setOnClickListener(this);

        syncLineWidths();
        initViewPager();
    }

    /**
     * 这里用于使热门和转发下面的线的宽度与字一样
     */
    private void syncLineWidths() {
        // View.post queues the runnable on the UI thread behind the pending layout pass, so
        // getWidth returns the laid-out width instead of 0.
        tvHot.post(new Runnable() {
            @Override
            public void run() {
                hotTabWidth = tvHot.getWidth();
                // The outer runnable already runs on the UI thread, so runOnUiThread executes this
                // block immediately rather than queuing it again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires each underline's parent to be a RelativeLayout; any
                        // other parent type throws ClassCastException here.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineHot.getLayoutParams();
                        layoutParams.width = hotTabWidth;
                        lineHot.setLayoutParams(layoutParams);
                    }
                });
            }
        });


        tvShare.post(new Runnable() {
            @Override
            public void run() {
                shareTabWidth = tvShare.getWidth();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineShare.getLayoutParams();
                        layoutParams.width = shareTabWidth;
                        lineShare.setLayoutParams(layoutParams);
                    }
                });
            }
        });
    }

    private void initViewPager() {
        // List order must match the tab order used in onPageSelected and onClick: index 0 gets
        // argument 1 and index 1 gets argument 2.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RankingFragment.newInstance(1));
        fragments.add(RankingFragment.newInstance(2));

        // getItem returns the same prebuilt fragment instances, and getCount is 2.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps the tab headers in step when the user swipes between pages rather than tapping a
        // tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        tvHot.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorAccent));
                        tvShare.setTextColor(AppUtils.getColor2(R.color.ranking_title));
                        lineHot.setVisibility(View.VISIBLE);
                        lineShare.setVisibility(View.GONE);
                        // f.j receives true for page 0 and false for page 1, with 1 as its last
                        // argument in both cases.
                        f.j(RankingActivity.this, true, 1);
                        break;
                    case 1:
                        tvHot.setTextColor(AppUtils.getColor2(R.color.ranking_title));
                        tvShare.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorAccent));
                        lineHot.setVisibility(View.GONE);
                        lineShare.setVisibility(View.VISIBLE);
                        f.j(RankingActivity.this, false, 1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tab click restyles the headers before calling setCurrentItem. If the target page
        // differs from the current one, onPageSelected then repeats the styling and calls f.j.
        // Tapping the tab that is already selected only restyles and does not reach f.j.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rlHot:
                tvHot.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorAccent));
                tvShare.setTextColor(AppUtils.getColor2(R.color.ranking_title));
                lineHot.setVisibility(View.VISIBLE);
                lineShare.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rlShare:
                tvHot.setTextColor(AppUtils.getColor2(R.color.ranking_title));
                tvShare.setTextColor(AppUtils.getColor2(com.norredor.mpaysdk.R.color.colorAccent));
                lineHot.setVisibility(View.GONE);
                lineShare.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
