/*
 * Fills every bound view field of a MineHeadLayout by looking up its id inside a source view, and
 * nulls them all on unbind. The constructor must run after the layout has been inflated into the
 * source, since every lookup is required.
 */
package com.valvaza.news.mctmine.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class MineHeadLayout_ViewBinding implements Unbinder {
    private MineHeadLayout target;

    @UiThread
    public MineHeadLayout_ViewBinding(MineHeadLayout target, View source) {
        // Keeps the target so unbind can clear it; unbind throws once this is null.
        this.target = target;

        // Each findRequiredViewAsType throws if the id is absent or the view has another type, and
        // the message gives the quoted field name. A layout change that drops or retypes one of
        // these ids therefore fails here, at construction.
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
        target.mIvMineAuth = Utils.findRequiredViewAsType(source, R.id.iv_mine_auth, "field 'mIvMineAuth'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
        target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
        // The login row must be declared as ObservableHorizontalScrollView in the layout, since
        // refreshLoginState uses its scroll listener.
        target.hsvLoginMode = Utils.findRequiredViewAsType(source, R.id.hsv_login_mode, "field 'hsvLoginMode'", ObservableHorizontalScrollView.class);
        target.ivLoginLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_login_left_arrow, "field 'ivLoginLeftArrow'", ImageView.class);
        target.ivRightCover = Utils.findRequiredViewAsType(source, R.id.iv_right_cover, "field 'ivRightCover'", ImageView.class);
        target.ivLeftCover = Utils.findRequiredViewAsType(source, R.id.iv_left_cover, "field 'ivLeftCover'", ImageView.class);
        target.ivLoginRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_login_right_arrow, "field 'ivLoginRightArrow'", ImageView.class);
        target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
        target.iv_google = Utils.findRequiredViewAsType(source, R.id.iv_google, "field 'iv_google'", ImageView.class);
        target.iv_facebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'iv_facebook'", ImageView.class);
        target.iv_twitter = Utils.findRequiredViewAsType(source, R.id.iv_twitter, "field 'iv_twitter'", ImageView.class);
        target.iv_line = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
        target.iv_qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
        target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
        // Some field and id names differ: tvLogin is tv_login, and btnLogin below is tv_login_btn.
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvMinePage = Utils.findRequiredViewAsType(source, R.id.tvMinePage, "field 'tvMinePage'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.tv_login_btn, "field 'btnLogin'", TextView.class);
        target.mClBindPhoneTip = Utils.findRequiredViewAsType(source, R.id.cl_bind_phone_tip, "field 'mClBindPhoneTip'", ConstraintLayout.class);
        target.mTvBindLabel = Utils.findRequiredViewAsType(source, R.id.tv_bind_label, "field 'mTvBindLabel'", TextView.class);
        // mTvDelayBind is the tv_cancel_bind view, whose click only hides the bind-phone tip.
        target.mTvDelayBind = Utils.findRequiredViewAsType(source, R.id.tv_cancel_bind, "field 'mTvDelayBind'", TextView.class);
        // The bind-phone tip views come last; initView sets up their click listeners after bind
        // returns.
        target.mTvGoBindNow = Utils.findRequiredViewAsType(source, R.id.tv_go_bind_phone, "field 'mTvGoBindNow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first so its fields can be cleared after the reference
        // is dropped. A second call throws.
        MineHeadLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields are nulled. The touch and click listeners attached in initView stay on
        // the views themselves.
        target.llUserInfo = null;
        target.ivUser = null;
        target.mIvMineAuth = null;
        target.tvUsername = null;
        target.rlLogin = null;
        target.hsvLoginMode = null;
        target.ivLoginLeftArrow = null;
        target.ivRightCover = null;
        target.ivLeftCover = null;
        target.ivLoginRightArrow = null;
        target.iv_phone = null;
        target.iv_google = null;
        target.iv_facebook = null;
        target.iv_twitter = null;
        target.iv_line = null;
        target.iv_qq = null;
        target.iv_wechat = null;
        target.tvLogin = null;
        target.tvMinePage = null;
        target.btnLogin = null;
        target.mClBindPhoneTip = null;
        target.mTvBindLabel = null;
        target.mTvDelayBind = null;
        target.mTvGoBindNow = null;
    }
}
