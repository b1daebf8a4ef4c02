/*
 * Looks up each required view of the user dynamic screen inside the given source view and stores
 * it into the matching field of the activity, then nulls those fields on unbind. The constructor
 * must run on the UI thread after the layout exists, since every lookup happens there at once. A
 * missing id, or a view of the wrong class, fails immediately with an exception whose message
 * names the field. unbind works once, because it clears target and then rejects any later call.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.newslite.R;

public class UserDynamicActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private UserDynamicActivity2 target;

  @UiThread
  public UserDynamicActivity2_ViewBinding(UserDynamicActivity2 target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. The quoted
    // string is used only in the error message when the id is absent or the class differs.
    target.mCoordinatorContent = Utils.findRequiredViewAsType(source, R.id.coordinator_content, "field 'mCoordinatorContent'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Fields bound with findRequiredView keep a plain View, so any widget under that id is
    // accepted. The same holds for mLlUserInfoTitle, mLlTabUserDynamicTitle and mFakeStatusBar.
    target.mViewUserDynamicTop = Utils.findRequiredView(source, R.id.view_user_dynamic_top, "field 'mViewUserDynamicTop'");
    target.mTabUserDynamic = Utils.findRequiredViewAsType(source, R.id.tab_user_dynamic, "field 'mTabUserDynamic'", XColorTrackTabLayout.class);
    target.mTabUserDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tab_user_dynamic_title, "field 'mTabUserDynamicTitle'", XColorTrackTabLayout.class);
    target.mVpDynamicContent = Utils.findRequiredViewAsType(source, R.id.vp_dynamic_content, "field 'mVpDynamicContent'", ViewPager.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.mIvDynamicAuth = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_auth, "field 'mIvDynamicAuth'", ImageView.class);
    target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
    target.mTvFanseCount = Utils.findRequiredViewAsType(source, R.id.tv_fanse_count, "field 'mTvFanseCount'", TextView.class);
    target.mTvArticleCount = Utils.findRequiredViewAsType(source, R.id.tv_article_count, "field 'mTvArticleCount'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvEditinfo = Utils.findRequiredViewAsType(source, R.id.tv_editinfo, "field 'tvEditinfo'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mIvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.iv_header_title, "field 'mIvHeaderTitle'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.mIvDynamicAuthTitle = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_auth_title, "field 'mIvDynamicAuthTitle'", ImageView.class);
    target.mTvUserNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_userName_title, "field 'mTvUserNameTitle'", TextView.class);
    target.mLlUserInfoTitle = Utils.findRequiredView(source, R.id.ll_user_info_title, "field 'mLlUserInfoTitle'");
    target.mLlTabUserDynamicTitle = Utils.findRequiredView(source, R.id.ll_tab_user_dynamic_title, "field 'mLlTabUserDynamicTitle'");
    target.mTvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mTvUserSex'", TextView.class);
    // Here the field name and the id differ: fsbUserInfo is read from id fsb, while fsbTitle uses
    // fsb_title.
    target.fsbUserInfo = Utils.findRequiredViewAsType(source, R.id.fsb, "field 'fsbUserInfo'", FollowStateButton.class);
    target.fsbTitle = Utils.findRequiredViewAsType(source, R.id.fsb_title, "field 'fsbTitle'", FollowStateButton.class);
    target.mRlClaimView = Utils.findRequiredViewAsType(source, R.id.rl_claim_view, "field 'mRlClaimView'", RelativeLayout.class);
    target.mIvClaimClose = Utils.findRequiredViewAsType(source, R.id.iv_claim_close, "field 'mIvClaimClose'", ImageView.class);
    target.mTvToClaim = Utils.findRequiredViewAsType(source, R.id.tv_to_claim, "field 'mTvToClaim'", TextView.class);
    target.mTvClaimSource = Utils.findRequiredViewAsType(source, R.id.tv_claim_source, "field 'mTvClaimSource'", TextView.class);
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
  }

  /**
   * Every field assigned in the constructor is nulled here, so the activity stops holding its
   * views. A field added to one list must be added to the other, or its view stays referenced
   * after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserDynamicActivity2 target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so even if this call is interrupted
    // later, any further unbind is rejected.
    this.target = null;

    target.mCoordinatorContent = null;
    target.mAppBarLayout = null;
    target.mViewUserDynamicTop = null;
    target.mTabUserDynamic = null;
    target.mTabUserDynamicTitle = null;
    target.mVpDynamicContent = null;
    target.ivHeader = null;
    target.mIvDynamicAuth = null;
    target.mTvFollowCount = null;
    target.mTvFanseCount = null;
    target.mTvArticleCount = null;
    target.tvUserName = null;
    target.tvIntroduction = null;
    target.tvEditinfo = null;
    target.ivBack = null;
    target.mIvHeaderTitle = null;
    target.rlUserInfo = null;
    target.mIvDynamicAuthTitle = null;
    target.mTvUserNameTitle = null;
    target.mLlUserInfoTitle = null;
    target.mLlTabUserDynamicTitle = null;
    target.mTvUserSex = null;
    target.fsbUserInfo = null;
    target.fsbTitle = null;
    target.mRlClaimView = null;
    target.mIvClaimClose = null;
    target.mTvToClaim = null;
    target.mTvClaimSource = null;
    target.mFakeStatusBar = null;
  }
}
