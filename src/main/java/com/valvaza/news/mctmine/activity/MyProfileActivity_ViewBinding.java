/*
 * Connects the profile screen's seventeen view fields to the views in the inflated layout and sets
 * each one back to null when unbinding. There are no click bindings, so unbind only clears fields
 * and does not detach listeners.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity between construction and unbind, and becomes null when unbinding.
     */
    private MyProfileActivity target;

    @UiThread
    public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
        // Every lookup below checks that the id exists and that the view has the requested class,
        // throwing at bind time otherwise.
        this.target = target;

        // The ibtn_back view is stored in the field ivback and must be an ImageButton.
        target.ivback = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ivback'", ImageButton.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        // rlUserName is bound as a LinearLayout, so its view in the layout must be a LinearLayout,
        // whatever the field's name suggests.
        target.rlUserName = Utils.findRequiredViewAsType(source, R.id.rl_userName, "field 'rlUserName'", LinearLayout.class);
        target.mTvUserNameStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_name_status, "field 'mTvUserNameStatus'", TextView.class);
        target.tvPrefect = Utils.findRequiredViewAsType(source, R.id.tv_prefect, "field 'tvPrefect'", TextView.class);
        // rlPrefect is bound as a LinearLayout, like rlUserName; the other rl fields are bound as
        // RelativeLayout.
        target.rlPrefect = Utils.findRequiredViewAsType(source, R.id.rl_prefect, "field 'rlPrefect'", LinearLayout.class);
        target.mRlUserTag = Utils.findRequiredViewAsType(source, R.id.rl_user_tag, "field 'mRlUserTag'", RelativeLayout.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        // The user tag list and its description are bound in the same way as the other fields and
        // are cleared with them on unbind.
        target.mRvUserTag = Utils.findRequiredViewAsType(source, R.id.rv_user_tag, "field 'mRvUserTag'", RecyclerView.class);
        target.mTvUserTagDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_tag_desc, "field 'mTvUserTagDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is cleared in the same order it was bound, so adding a binding means adding a
        // matching null assignment here.
        target.ivback = null;
        target.ivAvatar = null;
        target.rlAvatar = null;
        target.tvUserName = null;
        target.rlUserName = null;
        target.mTvUserNameStatus = null;
        target.tvPrefect = null;
        target.rlPrefect = null;
        target.mRlUserTag = null;
        target.tvGender = null;
        target.rlGender = null;
        target.tvBirthday = null;
        target.rlBirthday = null;
        target.tvArea = null;
        target.rlArea = null;
        target.mRvUserTag = null;
        target.mTvUserTagDesc = null;
    }
}
