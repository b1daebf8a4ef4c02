/*
 * Shows three pages (works, notice, data) in a ViewPager under a strip of three tabs, each a title
 * text plus an indicator image. The tabs are kept in a map keyed by the clickable tab layout's
 * view id. selectTab restyles every tab, so only the matching one looks selected. Swiping to a
 * page records a behaviour event and highlights its tab. Clicking a tab highlights it and moves
 * the pager, and when the page really changes the pager listener runs as well. The edit button
 * opens a popup built in initView.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvaza.news.adapter.FragmentListAdapter;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctmine.fragment.DataFragment;
import com.valvaza.news.mctmine.fragment.NoticeFragment;
import com.valvaza.news.mctmine.fragment.WorksFragment;
import com.valvaza.news.mctmine.widget.EditArticleTypePopup;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksManagerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rlayout_works)
    RelativeLayout rlayoutWorks;
    @BindView(R.id.tv_works)
    TextView tvWorks;
    @BindView(R.id.iv_works_indicator)
    ImageView ivWorksIndicator;
    @BindView(R.id.rlayout_notice)
    RelativeLayout rlayoutNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_notice_indicator)
    ImageView ivNoticeIndicator;
    @BindView(R.id.rlayout_data)
    RelativeLayout rlayoutData;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.iv_data_indicator)
    ImageView ivDataIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Order fixes the page index, 0 works, 1 notice, 2 data, which onPageSelected and onclick both
     * hard-code.
     */
    private List<BaseFragment3> fragments;
    /**
     * Built in initView and reused on every edit click, so onclick needs initView to have run
     * first.
     */
    EditArticleTypePopup editPopup;

    /**
     * Tab元素持有对象
     */
    class TabHolder{
        private TextView text;
        private ImageView indicator;

        /**
         * Groups the two views whose look changes together when a tab is selected or deselected.
         */
        public TabHolder(TextView text, ImageView indicator) {
            this.text = text;
            this.indicator = indicator;
        }

        public ImageView getIndicator() {
            return indicator;
        }

        public TextView getText() {
            return text;
        }
    }

    /** 多个tab持有*/
    private Map<Integer, TabHolder> tabHolders;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_manager;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Tints the status bar to match the detail screens before any content is shown.
        setStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        editPopup = new EditArticleTypePopup(this);
    }

    /**
     * 根据id选择tab
     * @param id id值
     */
    private void selectTab(int id){
        // The null check skips restyling if called before initData builds the map. An id with no
        // entry leaves every tab unselected. The loop visits every entry: the match gets the
        // selected colour and a VISIBLE indicator, and all others get the unselected colour and
        // INVISIBLE, which keeps their layout space.
        if(tabHolders != null){
            for(int i : tabHolders.keySet()){
                if(i == id){
                    tabHolders.get(i).getText().setTextColor(AppUtils.getColor2(R.color.works_manager_tab_select));
                    tabHolders.get(i).getIndicator().setVisibility(View.VISIBLE);
                }else{
                    tabHolders.get(i).getText().setTextColor(AppUtils.getColor2(R.color.works_manager_tab_un_select));
                    tabHolders.get(i).getIndicator().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void initData() {
        // Keys are the same tab layout ids that onclick passes to selectTab, so the lookup in
        // selectTab matches a clicked tab.
        tabHolders = new HashMap<>();
        tabHolders.put(R.id.rlayout_works,new TabHolder(tvWorks,ivWorksIndicator));
        tabHolders.put(R.id.rlayout_notice,new TabHolder(tvNotice,ivNoticeIndicator));
        tabHolders.put(R.id.rlayout_data,new TabHolder(tvData,ivDataIndicator));
        // Shows the signed-in user's nickname from the session in the header.
        tvUserName.setText(UserSession.getNickname());
        setupViewPager();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        WorksFragment worksFragment = WorksFragment.newInstance();
        NoticeFragment noticeFragment = NoticeFragment.newInstance();
        DataFragment dataFragment = DataFragment.newInstance();
        fragments.add(worksFragment);
        fragments.add(noticeFragment);
        fragments.add(dataFragment);
        // The adapter takes the list in the order built above, so fragment position equals tab
        // position.
        FragmentListAdapter adapter = new FragmentListAdapter(fragments,getSupportFragmentManager());
        viewPager.setAdapter( adapter );
        // A limit equal to the page count (3) keeps all three fragments alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Starts on the works page; the tab highlight is not set here by code.
        viewPager.setCurrentItem( 0 );
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1,"我的/作品管理","作品");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(WorksManagerActivity.this);
                        selectTab(R.id.rlayout_works);
                        break;
                    case 1:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1,"我的/作品管理","公告");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(WorksManagerActivity.this);
                        selectTab(R.id.rlayout_notice);
                        break;
                    case 2:
                        BehaviourManager.getInstance().getMineBehaviour().initData(1,"我的/作品管理","数据");
                        BehaviourManager.getInstance().getMineBehaviour().postBehaviour(WorksManagerActivity.this);
                        selectTab(R.id.rlayout_data);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A tab click highlights at once, then setCurrentItem; if the page changes, onPageSelected
     * highlights again and records the behaviour. Clicking the tab already shown records nothing,
     * because the pager does not report an unchanged page.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.rlayout_works, R.id.rlayout_notice, R.id.rlayout_data})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Drops the popup below the edit button, shifted 95dp left and 5dp up from the
                // anchor's bottom-left corner.
                editPopup.showAsDropDown(view,-AppUtils.dpToPx(95),-AppUtils.dpToPx(5));
                break;
            case R.id.rlayout_works:
                selectTab(view.getId());
                viewPager.setCurrentItem(0);
                break;
            case R.id.rlayout_notice:
                selectTab(view.getId());
                viewPager.setCurrentItem(1);
                break;
            case R.id.rlayout_data:
                selectTab(view.getId());
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Turns off the base activity's swipe-back for this screen.
        return false;
    }
}
