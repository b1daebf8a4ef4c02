/*
 * Connects the views of an inflated layout to the view fields of a MineFragment, then releases
 * them later. The constructor finds each view by id under the given root view, checks its type,
 * and stores it in the matching fragment field. unbind nulls those same fields in the same order
 * and drops this object's reference to the fragment. The fragment reference is the only state the
 * two methods share: it is set once when the view is built and cleared on the first unbind, so a
 * second unbind throws.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

import com.valvaza.news.mctbase.widget.ObservableNestedScrollView;
import com.valvaza.news.mctmine.widget.MineHeadLayout;

/**
 * Implements ButterKnife's Unbinder, so an owner can hold it by that interface and release every
 * binding with one call. Each instance binds one fragment to one view tree and can be unbound only
 * once.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind and null afterwards; unbind relies on this
     * to tell a first call from a repeated one.
     */
    private MineFragment fragment;

    /**
     * Marks for lint tools that this constructor runs on the main thread, where Android view
     * hierarchies may be touched.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment mineFragment, View view) {
        // Each lookup below throws IllegalStateException if the id is missing or the view has a
        // different type, so a failed constructor never returns a half-built binder; the quoted
        // "field '...'" text is used only in that error message.
        this.fragment = mineFragment;
        // Unlike the lookups below, this id is resolved through the imported R class rather than
        // com.valvaza.newslite.R, so it must exist under that class's id set.
        mineFragment.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", ObservableNestedScrollView.class);
        // Like every other lookup, this resolves the id through com.valvaza.newslite.R, the same
        // class the import names.
        mineFragment.mineHeadLayout = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.mineHeadLayout, "field 'mineHeadLayout'", MineHeadLayout.class);
        mineFragment.rlayoutCoinDouble = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayoutCoinDouble, "field 'rlayoutCoinDouble'", RelativeLayout.class);
        mineFragment.rlayoutCoinDraw = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayoutCoinDraw, "field 'rlayoutCoinDraw'", RelativeLayout.class);
        mineFragment.llayout_CoinDouble = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.llayout_CoinDouble, "field 'llayout_CoinDouble'", LinearLayout.class);
        mineFragment.tvCoinDoubleAd = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvCoinDoubleAd, "field 'tvCoinDoubleAd'", TextView.class);
        mineFragment.tvCoinDrawAd = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvCoinDrawAd, "field 'tvCoinDrawAd'", TextView.class);
        mineFragment.llWallet = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.llWallet, "field 'llWallet'", LinearLayout.class);
        mineFragment.rlayoutCoin = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayoutCoin, "field 'rlayoutCoin'", RelativeLayout.class);
        mineFragment.tvCoinValue = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvCoinValue, "field 'tvCoinValue'", TextView.class);
        mineFragment.rlayoutExchange = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayoutExchange, "field 'rlayoutExchange'", RelativeLayout.class);
        mineFragment.tvChangeValue = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvChangeValue, "field 'tvChangeValue'", TextView.class);
        // The id is written in snake case while the field is camel case; the message names the
        // field, so a missing-view error points at the fragment member, not the layout id.
        mineFragment.rlayoutEarnCoin = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayout_earn_coin, "field 'rlayoutEarnCoin'", RelativeLayout.class);
        mineFragment.rlayoutHotTask = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayout_hot_task, "field 'rlayoutHotTask'", RelativeLayout.class);
        mineFragment.llGame = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.llGame, "field 'llGame'", LinearLayout.class);
        mineFragment.rlayoutLetou = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayoutLetou, "field 'rlayoutLetou'", RelativeLayout.class);
        mineFragment.ivLetou = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.ivLetou, "field 'ivLetou'", ImageView.class);
        mineFragment.tvLetouTitle = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvLetouTitle, "field 'tvLetouTitle'", TextView.class);
        mineFragment.tvLetouSubTitle = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvLetouSubTitle, "field 'tvLetouSubTitle'", TextView.class);
        mineFragment.rlayoutFish = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayoutFish, "field 'rlayoutFish'", RelativeLayout.class);
        mineFragment.ivFish = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.ivFish, "field 'ivFish'", ImageView.class);
        mineFragment.tvFishTitle = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvFishTitle, "field 'tvFishTitle'", TextView.class);
        mineFragment.tvFishContent = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tvFishContent, "field 'tvFishContent'", TextView.class);
        mineFragment.rlayoutMall = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayoutMall, "field 'rlayoutMall'", RelativeLayout.class);
        // Only the RecyclerView itself is bound here; this binder attaches no adapter or layout
        // manager.
        mineFragment.recyclerCommonTools = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.recycler_common_tools, "field 'recyclerCommonTools'", RecyclerView.class);
        // Bound as a plain ViewPager; no pages or adapter are set by this binder.
        mineFragment.viewPagerAd = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.viewPager_ad, "field 'viewPagerAd'", ViewPager.class);
        mineFragment.rlAd = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlAd, "field 'rlAd'", RelativeLayout.class);
        mineFragment.tvEarnCoinSubTitle = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_earn_coin_sub_title, "field 'tvEarnCoinSubTitle'", TextView.class);
        mineFragment.rlayoutTask = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayout_task, "field 'rlayoutTask'", RelativeLayout.class);
        mineFragment.tvHotTaskTitle = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_hot_task_title, "field 'tvHotTaskTitle'", TextView.class);
        mineFragment.tvHotTaskContent = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_hot_task_content, "field 'tvHotTaskContent'", TextView.class);
        mineFragment.tvDiscoverTip = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_discover_tip, "field 'tvDiscoverTip'", TextView.class);
        mineFragment.rlDiscover = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rl_discover, "field 'rlDiscover'", RelativeLayout.class);
        mineFragment.recyclerDiscover = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.recycler_discover, "field 'recyclerDiscover'", RecyclerView.class);
        // findRequiredView skips the type cast, so the field stays a plain View and any view class
        // in the layout is accepted; only the view's presence is checked.
        mineFragment.fakeStatusBar = Utils.findRequiredView(view, com.valvaza.newslite.R.id.fake_status_bar_view, "field 'fakeStatusBar'");
        mineFragment.ivMineSetting = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.ivMineSetting, "field 'ivMineSetting'", ImageView.class);
        mineFragment.ivMineOnlineService = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.ivMineOnlineService, "field 'ivMineOnlineService'", ImageView.class);
        mineFragment.rlSign = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlSign, "field 'rlSign'", RelativeLayout.class);
        // The layout id iv1 is not derived from the field name, so renaming that id in the layout
        // means changing this line as well.
        mineFragment.mIvSign = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.iv1, "field 'mIvSign'", ImageView.class);
        mineFragment.mTvSignText = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_sign_text, "field 'mTvSignText'", TextView.class);
        mineFragment.rlayoutGuide = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.rlayout_guide, "field 'rlayoutGuide'", RelativeLayout.class);
        // The generic id iv_close is resolved with findViewById from the root, which returns the
        // first match in a depth-first search; if several included layouts use this id, the first
        // one found is the one bound.
        mineFragment.ivGuideClose = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.iv_close, "field 'ivGuideClose'", ImageView.class);
        // Bound untyped, like fakeStatusBar, so only the view's presence is required.
        mineFragment.viewMallLine = Utils.findRequiredView(view, com.valvaza.newslite.R.id.viewMallLine, "field 'viewMallLine'");
        mineFragment.viewTaskLine = Utils.findRequiredView(view, com.valvaza.newslite.R.id.viewTaskLine, "field 'viewTaskLine'");
        mineFragment.mTvWorksCount = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_works_count, "field 'mTvWorksCount'", TextView.class);
        mineFragment.mTvFollowCount = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        mineFragment.mTvFansCount = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
        mineFragment.mTvPraiseCount = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
        // Once this last lookup succeeds, every field assigned above is non-null, because required
        // lookups throw instead of returning null.
        mineFragment.mTvDeviceInfo = Utils.findRequiredViewAsType(view, com.valvaza.newslite.R.id.tv_device_info, "field 'mTvDeviceInfo'", TextView.class);
    }

    /**
     * Meant to be called once, after the fragment's view is destroyed, so the fragment stops
     * holding the old view tree.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the fragment can still be reached after the field is
        // cleared just below.
        MineFragment mineFragment = this.fragment;
        // A null fragment here means unbind already ran.
        if (mineFragment != null) {
            // Clearing the field first makes any later call fall through to the exception.
            this.fragment = null;
            // These assignments mirror the constructor field by field; a view added to the
            // constructor must also be nulled here, or the fragment keeps a reference into the
            // destroyed view tree.
            mineFragment.mScrollView = null;
            mineFragment.mineHeadLayout = null;
            mineFragment.rlayoutCoinDouble = null;
            mineFragment.rlayoutCoinDraw = null;
            mineFragment.llayout_CoinDouble = null;
            mineFragment.tvCoinDoubleAd = null;
            mineFragment.tvCoinDrawAd = null;
            mineFragment.llWallet = null;
            mineFragment.rlayoutCoin = null;
            mineFragment.tvCoinValue = null;
            mineFragment.rlayoutExchange = null;
            mineFragment.tvChangeValue = null;
            mineFragment.rlayoutEarnCoin = null;
            mineFragment.rlayoutHotTask = null;
            mineFragment.llGame = null;
            mineFragment.rlayoutLetou = null;
            mineFragment.ivLetou = null;
            mineFragment.tvLetouTitle = null;
            mineFragment.tvLetouSubTitle = null;
            mineFragment.rlayoutFish = null;
            mineFragment.ivFish = null;
            mineFragment.tvFishTitle = null;
            mineFragment.tvFishContent = null;
            mineFragment.rlayoutMall = null;
            mineFragment.recyclerCommonTools = null;
            mineFragment.viewPagerAd = null;
            mineFragment.rlAd = null;
            mineFragment.tvEarnCoinSubTitle = null;
            mineFragment.rlayoutTask = null;
            mineFragment.tvHotTaskTitle = null;
            mineFragment.tvHotTaskContent = null;
            mineFragment.tvDiscoverTip = null;
            mineFragment.rlDiscover = null;
            mineFragment.recyclerDiscover = null;
            mineFragment.fakeStatusBar = null;
            mineFragment.ivMineSetting = null;
            mineFragment.ivMineOnlineService = null;
            mineFragment.rlSign = null;
            mineFragment.mIvSign = null;
            mineFragment.mTvSignText = null;
            mineFragment.rlayoutGuide = null;
            mineFragment.ivGuideClose = null;
            mineFragment.viewMallLine = null;
            mineFragment.viewTaskLine = null;
            mineFragment.mTvWorksCount = null;
            mineFragment.mTvFollowCount = null;
            mineFragment.mTvFansCount = null;
            mineFragment.mTvPraiseCount = null;
            mineFragment.mTvDeviceInfo = null;
            // Returns early so a successful first unbind skips the exception below.
            return;
        }
        // Reached only on a repeated call, such as an owner calling unbind twice; the owner should
        // drop its Unbinder reference after the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
