/*
 * Binds the views of DetailAddressActivity's layout into its fields and sends taps on the back
 * icon, the save text and the province text to the activity's single onClick, which tells them
 * apart by view id. The constructor runs on the UI thread after the layout is inflated, and unbind
 * reverses every step exactly once. The three clickable views are kept here only so their
 * listeners can be detached later.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

/**
 * DetailAddressActivity ViewBinding
 */
public class DetailAddressActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private DetailAddressActivity target;

    private View backView;
    private View saveView;
    private View provinceView;

    @UiThread
    public DetailAddressActivity_ViewBinding(DetailAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or of another type, and the quoted
        // text names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still being
        // handled, so a fast double tap on back or save reaches onClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        saveView = view;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_detail_address, "field 'mEditAddress'", EditText.class);
        // The province row is bound only as a field; taps are taken by the inner province text
        // view below.
        target.mRlEstateProvince = Utils.findRequiredViewAsType(source,  R.id.rl_estate_province, "field 'mRlEstateProvince'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_estate_province, "field 'mEditEstateProvince' and method 'onClick'");
        target.mEditEstateProvince = Utils.castView(view, R.id.edit_estate_province, "field 'mEditEstateProvince'", TextView.class);
        provinceView = view;
        provinceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DetailAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind hits the exception above instead of
        // touching views that are already nulled.
        this.target = null;

        target.mTvTitle = null;
        target.mIvBack = null;
        target.mTvSave = null;
        target.mEditAddress = null;
        target.mRlEstateProvince = null;
        target.mEditEstateProvince = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        provinceView.setOnClickListener(null);
        provinceView = null;
    }
}
