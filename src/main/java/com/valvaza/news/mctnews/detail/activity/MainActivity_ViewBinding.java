/*
 * Connects a MainActivity to the views of an inflated layout and later releases them. The
 * constructor finds each view by resource id under the given root and writes it straight into the
 * activity's fields, so those fields must be reachable from this package. unbind sets the same
 * fields back to null. The stored activity reference is the only state, and it also works as a
 * one-shot flag: unbind may run once, after construction, and a second call fails.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.uikit.NoScrollViewPager;
import com.valvaza.newslite.R;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind knows which activity to clear; null means the bindings were already
     * released.
     */
    private MainActivity activity;

    /**
     * Each lookup must find a view of the stated class under the root.
     * Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when an id
     * is absent or the view has another type, so a layout missing any of these ids fails here
     * instead of later through a null field. It is marked for the UI thread because it touches
     * views.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        mainActivity.mRlMainParen = Utils.findRequiredViewAsType(view, R.id.rlMainParent, "field 'mRlMainParen'", RelativeLayout.class);
        mainActivity.mVpContent = Utils.findRequiredViewAsType(view, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
        mainActivity.rlHome = Utils.findRequiredViewAsType(view,  R.id.rlHome, "field 'rlHome'", RelativeLayout.class);
        mainActivity.rlVideo = Utils.findRequiredViewAsType(view, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
        mainActivity.llHome = Utils.findRequiredViewAsType(view, R.id.llHome, "field 'llHome'", LinearLayout.class);
        mainActivity.llVideo = Utils.findRequiredViewAsType(view,R.id.llVideo, "field 'llVideo'", LinearLayout.class);
        mainActivity.rlLife = Utils.findRequiredViewAsType(view,R.id.rlLife, "field 'rlLife'", RelativeLayout.class);
        mainActivity.llLife = Utils.findRequiredViewAsType(view, R.id.llLife, "field 'llLife'", LinearLayout.class);
        mainActivity.rlDynamic = Utils.findRequiredViewAsType(view, R.id.rlDynamic, "field 'rlDynamic'", RelativeLayout.class);
        mainActivity.rlMine = Utils.findRequiredViewAsType(view, R.id.rlMine, "field 'rlMine'", RelativeLayout.class);
        mainActivity.ivLittleRedPacket = Utils.findRequiredViewAsType(view, R.id.iv_little_red_packet, "field 'ivLittleRedPacket'", ImageView.class);
        mainActivity.tvRedPacketTime = Utils.findRequiredViewAsType(view, R.id.tv_red_packet_time, "field 'tvRedPacketTime'", TextView.class);
        mainActivity.ivLittleRedPacketClose = Utils.findRequiredViewAsType(view, R.id.iv_packet_close, "field 'ivLittleRedPacketClose'", ImageView.class);
        mainActivity.mClRedPacket = Utils.findRequiredViewAsType(view, R.id.cl_red_packet, "field 'mClRedPacket'", ConstraintLayout.class);
        mainActivity.tvMakeMoney = Utils.findRequiredViewAsType(view,R.id.tvMakeMoney,"field 'tvMakeMoney'", TextView.class);
        // The mask is bound as a plain View, so no cast or type check applies to it.
        mainActivity.mViewMask=  Utils.findRequiredView(view, R.id.view_mask, "field 'mViewMask'");

        mainActivity.mIvHome= Utils.findRequiredViewAsType(view, R.id.iv_Home, "field 'mIvHome'",ImageView.class);
        mainActivity.mIvVideo= Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'mIvVideo'",ImageView.class);
        mainActivity.mIvLife= Utils.findRequiredViewAsType(view, R.id.iv_life, "field 'mIvLife'",ImageView.class);
        mainActivity.mIvMine= Utils.findRequiredViewAsType(view, R.id.iv_mine, "field 'mIvMine'",ImageView.class);
        mainActivity.mLlTab= Utils.findRequiredViewAsType(view, R.id.ll_main_tab, "field 'mLlTab'",LinearLayout.class);

        mainActivity.mTvHome= Utils.findRequiredViewAsType(view, R.id.tv_home, "field 'mTvHome'",TextView.class);
        mainActivity.mTvVideo= Utils.findRequiredViewAsType(view, R.id.tv_video, "field 'mTvVideo'",TextView.class);
        mainActivity.mTvLife= Utils.findRequiredViewAsType(view, R.id.tv_life, "field 'mTvLife'",TextView.class);
        mainActivity.mTvMine= Utils.findRequiredViewAsType(view, R.id.tv_mine, "field 'mTvMine'",TextView.class);

        //小入口
        mainActivity.mRlSmallEntrance = Utils.findRequiredViewAsType(view, R.id.rl_small_entrance, "field 'mRlSmallEntrance'",RelativeLayout.class);
        mainActivity.mIvSmallEntrance = Utils.findRequiredViewAsType(view, R.id.iv_small_entrance, "field 'mIvSmallEntrance'", ImageView.class);
        mainActivity.mIbtnCloseSmallEntrance = Utils.findRequiredViewAsType(view, R.id.ibtn_close_small_entrance, "field 'mIbtnCloseSmallEntrance'", ImageButton.class);
    }

    /**
     * Drops the view references so the activity stops holding them. Clearing activity first means
     * any later call hits the exception below. Every field assigned in the constructor is nulled
     * here, so a field added to one list must also be added to the other.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity mainActivity = activity;
        // A repeated unbind is treated as a caller error rather than ignored.
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        mainActivity.mRlMainParen = null;
        mainActivity.mVpContent = null;
        mainActivity.rlHome = null;
        mainActivity.rlVideo = null;
        mainActivity.llHome = null;
        mainActivity.llVideo = null;
        mainActivity.rlLife = null;
        mainActivity.llLife = null;
        mainActivity.rlDynamic = null;
        mainActivity.rlMine = null;
        mainActivity.ivLittleRedPacket = null;
        mainActivity.tvRedPacketTime = null;
        mainActivity.ivLittleRedPacketClose = null;
        mainActivity.mClRedPacket = null;
        mainActivity.tvMakeMoney = null;
        mainActivity.mViewMask = null;

        mainActivity.mIvHome = null;
        mainActivity.mIvVideo = null;
        mainActivity.mIvLife = null;
        mainActivity.mIvMine = null;
        mainActivity.mLlTab = null;

        mainActivity.mTvHome = null;
        mainActivity.mTvVideo= null;
        mainActivity.mTvLife = null;
        mainActivity.mTvMine = null;
        mainActivity.mRlSmallEntrance = null;
        mainActivity.mIvSmallEntrance = null;
        mainActivity.mIbtnCloseSmallEntrance = null;
    }
}
