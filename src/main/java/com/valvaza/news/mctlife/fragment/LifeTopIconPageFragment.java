/*
 * Shows one page of the life home screen's top icons in a four-column grid, with badge text
 * fetched through AdIconPresenter on top. initView cuts the cached top-icon layout list down to
 * the page named by the "page" argument, and it sends taps to JumpUtils and to behaviour logging.
 * loadData asks the presenter for ad icons, and showAdIcons turns the returned rating entries into
 * badges on the same adapter.
 */
package com.valvaza.news.mctlife.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.life.adapter.LifeTopIconAdapter;
import com.valvaza.news.welcome.view.AdIconView;
import com.valvaza.news.life.viewmodel.AdIconPresenter;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctdownload.entity.LayoutConfigMore;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.newslite.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeTopIconPageFragment extends BaseFragment3<AdIconPresenter> implements AdIconView{
    public static int  typeNormal= 1;
    public static int typeBanner = 2;
    /**
     * Icons per page, which matches the four grid columns set in initView.
     */
    public static int  pageSize = 4;


    LifeTopIconAdapter topIconAdapter;
    private int currentPage = -1;

    /**
     * Page numbers start at 1, because initView starts page n at index (n - 1) * pageSize.
     */
    public static LifeTopIconPageFragment newInstance(int page) {
        LifeTopIconPageFragment fragment = new LifeTopIconPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showAdIcons(List<AdIconEntity> adIconEntityList) {
        // Only entries with category 0 whose type rating equals 1 produce badges.
        if (adIconEntityList != null && adIconEntityList.size() > 0) {
            for (AdIconEntity adIconEntity : adIconEntityList) {
                if (adIconEntity.getCategory() != 0) continue;
                List<AdIconEntity.TypeListBean> typeList = adIconEntity.getTypeList();
                for (AdIconEntity.TypeListBean typeListBean : typeList) {
                    if (typeListBean.getRating() == 1) {
                        Map<Integer, String> badges = new HashMap<>();
                        List<AdIconEntity.TypeListBean.RatingListBean> ratingList = typeListBean.getRatingList();
                        for (AdIconEntity.TypeListBean.RatingListBean ratingListBean : ratingList) {
                            // Sort values start at 1, so sort 1 becomes badge key 0, the first
                            // icon position on the page.
                            badges.put(ratingListBean.getSort()-1, ratingListBean.getAdvertisingContent());
                        }
                        // The adapter exists only after initView, so results that arrive earlier
                        // are dropped. Each matching type entry passes its own newly built map.
                        if (topIconAdapter != null) {
                            topIconAdapter.setBadges(badges);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected AdIconPresenter createPresenter() {
        return new AdIconPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        RecyclerView topIconRecyclerView = view.findViewById(R.id.rv_life_page_top_icon);

        topIconRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        topIconRecyclerView.setAdapter(topIconAdapter = new LifeTopIconAdapter(getActivity()));
        topIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LayoutConfigMore.LayoutCategoryListBean.LayoutListBean.LayoutInfoBean layoutInfo =topIconAdapter.getItem(position).getLayoutInfo();

                // The open method is fixed at 1 and the share fields are empty, so only the layout
                // info decides where the jump goes.
                JumpUtils.jumpWithShare(getActivity(),
                        layoutInfo.getNativeRedirect(),
                        layoutInfo.getUrl(),
                        layoutInfo.getPageType(),
                        1,
                        layoutInfo.getNewsType(),
                        layoutInfo.getNewsId(),
                        "","","",
                        "",
                        false,layoutInfo.getBuriedType());
                // Records a first-level category tap with the icon's title, then posts it.
                BehaviourManager.getInstance().getMainBehaviour().initData(1,"生活首页/一级分类",topIconAdapter.getItem(position).getTitle());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getActivity());

            }
        });
        List<LayoutConfigMore.LayoutCategoryListBean.LayoutListBean> topLifeIconLayoutCategoryListBean = LayoutConfigMore.getTopLifeIconLayoutCategoryListBean();

        // Without cached layout config the grid stays empty, but click handling is already set.
        if (topLifeIconLayoutCategoryListBean == null) return;
        currentPage = getArguments().getInt("page", -1);
        // Example: page 2 of a six-item list gives startIndex 4 and endIndex min(8, 6) = 6, so
        // icons 4 and 5 are shown.
        int startIndex = (currentPage - 1) * pageSize;
        int endIndex = Math.min(pageSize * currentPage, topLifeIconLayoutCategoryListBean.size());

        // A last page with fewer than four items is capped at the end of the list.
        if (startIndex < topLifeIconLayoutCategoryListBean.size() && endIndex <= topLifeIconLayoutCategoryListBean.size()) {
            topIconAdapter.setNewData(topLifeIconLayoutCategoryListBean.subList(startIndex, endIndex));
        }

    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    protected void loadData() {
        // Results come back through showAdIcons, the AdIconView callback of this fragment, which
        // createPresenter passed to the presenter.
        presenter.loadAdIcons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_page_top_icon;
    }
}
