/*
 * Binds and releases the invite screen's view fields. The constructor looks up each view by id
 * under the given root and assigns it to the matching activity field; unbind sets those same
 * fields to null. Butter Knife's findRequiredView helpers throw when an id is missing, and
 * findRequiredViewAsType also throws when the view has the wrong type, naming the field in the
 * message. So a layout mismatch shows up at bind time rather than as a later null. unbind works
 * once; a second call throws.
 */
package com.valvaza.news.mctinvite.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.ObservableScrollView;
import com.valvaza.newslite.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this doubles as the marker that the bindings were already cleared.
     */
    private InviteFriendActivity mTarget;

    @UiThread
    public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
        this.mTarget = target;

        target.mTvInviteFriendTabInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_tab_invite, "field 'mTvInviteFriendTabInvite'", TextView.class);
        target.mTvInviteFriendTabList = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_tab_list, "field 'mTvInviteFriendTabList'", TextView.class);
        target.mInviteFriendList = Utils.findRequiredViewAsType(source, R.id.rl_invite_friend_list, "field 'mInviteFriendList'", RelativeLayout.class);
        target.mRlInviteFriendDesc = Utils.findRequiredViewAsType(source, R.id.rl_invite_friend_desc, "field 'mRlInviteFriendDesc'", RelativeLayout.class);
        target.mTvInviteFriendsRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends_reward_title, "field 'mTvInviteFriendsRewardTitle'", TextView.class);
        target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
        target.mTvCopyInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_copy_invite_code, "field 'mTvCopyInviteCode'", TextView.class);
        target.mTvInviteFriendsImmediately = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends_immediately, "field 'mTvInviteFriendsImmediately'", TextView.class);
        target.mTvInviteFriendDaysReward = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_days_reward, "field 'mTvInviteFriendDaysReward'", TextView.class);
        target.mRvInviteFriendDays = Utils.findRequiredViewAsType(source, R.id.rv_invite_friend_days, "field 'mRvInviteFriendDays'", RecyclerView.class);
        target.mTvInviteFriendCoinDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_coin_desc, "field 'mTvInviteFriendCoinDesc'", TextView.class);
        target.mTvInviteFriendTipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_tips_two, "field 'mTvInviteFriendTipsTwo'", TextView.class);
        target.mRvInviteFriendList = Utils.findRequiredViewAsType(source, R.id.rv_invite_friend_list, "field 'mRvInviteFriendList'", RecyclerView.class);
        target.mIvInviteFriendsPersonBanner = Utils.findRequiredViewAsType(source, R.id.iv_invite_friends_person_banner, "field 'mIvInviteFriendsPersonBanner'", ImageView.class);
        target.mScrlInviteFriendContent = Utils.findRequiredViewAsType(source, R.id.scrl_invite_friend_content, "field 'mScrlInviteFriendContent'", ObservableScrollView.class);
        target.mRlInviteFriendContent = Utils.findRequiredViewAsType(source, R.id.rl_invite_friend_content, "field 'mRlInviteFriendContent'", RelativeLayout.class);
        target.mLlInviteFriendTag = Utils.findRequiredViewAsType(source, R.id.ll_invite_friend_tab, "field 'mLlInviteFriendTag'", LinearLayout.class);
        target.mTvInviteFriendMethodCoin = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_method_coin, "field 'mTvInviteFriendMethodCoin'", TextView.class);
        target.mTvInviteFriendUseCoin = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_use_coin, "field 'mTvInviteFriendUseCoin'", TextView.class);
        // These three fields are declared as plain View, so no type check or cast is needed.
        target.mViewInviteFriendDaysRetry = Utils.findRequiredView(source, R.id.view_invite_friend_days_retry, "field 'mViewInviteFriendDaysRetry'");
        target.mViewInviteFriendDaysContainer = Utils.findRequiredView(source, R.id.view_invite_friend_days_container, "field 'mViewInviteFriendDaysContainer'");
        target.mLayoutViewInviteFriendListRetry = Utils.findRequiredView(source, R.id.layout_view_invite_friend_list_retry, "field 'mLayoutViewInviteFriendListRetry'");
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        InviteFriendActivity target = mTarget;
        if (target == null) {
            // Guards against a second unbind, because mTarget was nulled on the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above holds from this point on.
        mTarget = null;

        // After this, any activity code that still touches these fields gets null.
        target.mTvInviteFriendTabInvite = null;
        target.mTvInviteFriendTabList = null;
        target.mInviteFriendList = null;
        target.mRlInviteFriendDesc = null;
        target.mTvInviteFriendsRewardTitle = null;
        target.mTvInviteCode = null;
        target.mTvCopyInviteCode = null;
        target.mTvInviteFriendsImmediately = null;
        target.mTvInviteFriendDaysReward = null;
        target.mRvInviteFriendDays = null;
        target.mTvInviteFriendCoinDesc = null;
        target.mTvInviteFriendTipsTwo = null;
        target.mRvInviteFriendList = null;
        target.mIvInviteFriendsPersonBanner = null;
        target.mScrlInviteFriendContent = null;
        target.mRlInviteFriendContent = null;
        target.mLlInviteFriendTag = null;
        target.mTvInviteFriendMethodCoin = null;
        target.mTvInviteFriendUseCoin = null;
        target.mViewInviteFriendDaysRetry = null;
        target.mViewInviteFriendDaysContainer = null;
        target.mLayoutViewInviteFriendListRetry = null;
    }
}
