/*
 * Shows search results for one keyword as six pages in a ViewPager, linked to a color-tracking tab
 * strip. initView reads the arguments and wires the page and tab listeners. initData then builds
 * the pages, picks the starting page from type or searchItem, and listens on a LiveEventBus key
 * that jumps to the relationship page. Page changes go to the host activity when it implements
 * OnPageSelectedListener.
 */
package com.valvaza.news.mctsearch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.event.LiveEventBus;

import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.news.mvvm.module.relationship.RelationshipFragment;
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoListFragment2;
import com.valvaza.news.search.SearchTabPagerAdapter;
import com.valvaza.news.search.topic.SearchResultTopicFragment;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResultFragment extends BaseFragment3 {

    @BindView(R.id.tab_search_content)
    XColorTrackTabLayout    mTabSearchContent;
    @BindView(R.id.vp_search_content)
    ViewPager				mVpSearchContent;

    private int		type;
    private String			keyword;
    private int searchItem = -1;
    private OnPageSelectedListener pageListener;

    /**
     * Packs the three values into the arguments Bundle so they survive re-creation of the
     * fragment; initView reads them back under the same keys.
     */
    public static SearchAllResultFragment newInstance(int type, String keyword, int searchItem) {
        SearchAllResultFragment f = new SearchAllResultFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("keyword", keyword);
        args.putInt("searchItem", searchItem);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_search_result;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Depends on initView having already filled keyword, type and searchItem from the arguments.
     * The order of adds fixes the indexes used below: 0 to 2 are SearchResultFragment types 1 to
     * 3, 3 is short video, 4 is relationship and 5 is topic.
     */
    @Override
    public void initData() {
        super.initData();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SearchResultFragment.newInstance(1, keyword));
        fragments.add(SearchResultFragment.newInstance(2, keyword));
        fragments.add(SearchResultFragment.newInstance(3, keyword));
        fragments.add(ShortVideoListFragment2.Companion.newInstance(keyword, 8));
        fragments.add(RelationshipFragment.newInstance(keyword));
        fragments.add(SearchResultTopicFragment.newInstance(keyword, 9));

        final SearchTabPagerAdapter pagerAdapter = new SearchTabPagerAdapter(activity, getChildFragmentManager(), fragments);
        mVpSearchContent.setAdapter(pagerAdapter);
        // A limit equal to the page count (6) keeps every page alive, so switching tabs does not
        // reload its results.
        mVpSearchContent.setOffscreenPageLimit(fragments.size());
        mTabSearchContent.setupWithViewPager(mVpSearchContent);

        // A positive type wins over searchItem: type 3 opens index 2 and type 8 opens index 3, the
        // pages built with those same numbers, and any other positive type stays on index 0.
        // searchItem is used only when type is 0 or less, and only when it is above 0, since index
        // 0 is already the default.
        if(type>0){
            if(type==3){
                mVpSearchContent.setCurrentItem(2);
            }else if(type==8){
                mVpSearchContent.setCurrentItem(3);
            }
        }else{
            if(searchItem>0){
                mVpSearchContent.setCurrentItem(searchItem);
            }
        }
        // Observed for this fragment's lifecycle; each event on this key switches to index 4, the
        // RelationshipFragment page.
        LiveEventBus.getLiveData("click_search_list_user_more_to_user_tab", false).observe(this, value -> mVpSearchContent.setCurrentItem(4));

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        keyword = getArguments().getString("keyword");
        type = getArguments().getInt("type", 0);
        searchItem = getArguments().getInt("searchItem",-1);

        mVpSearchContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null)
                    pageListener.onPageSelected2(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tab tap moves the pager directly; long presses and channel clicks are ignored.
        mTabSearchContent.setColorTabListener(new XColorTrackTabLayout.TabEventListener() {
            @Override
            public void onTabSelected(int position) {
                mVpSearchContent.setCurrentItem(position);
            }

            @Override
            public void onTabLongPressed(int position) {

            }

            @Override
            public void onChannelClicked(int position, int subPos) {

            }
        });
    }


    /**
     * pageListener is set only when the host context implements OnPageSelectedListener; otherwise
     * it stays null and onPageSelected skips the call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            pageListener = (OnPageSelectedListener) context;
        } catch (ClassCastException e) {
            // the host does not listen for page changes
        }
    }

    public interface OnPageSelectedListener {
        void onPageSelected2(int position);
    }

}
