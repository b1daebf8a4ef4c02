/*
 * Binds EditLocationActivity's views and sends taps on save, the detail-address row, back and the
 * province row to its onClick, matching the ids in its @OnClick list. Views that are both fields
 * and click targets are cast from the same lookup. Back and the province row are held here only
 * for their listeners. unbind undoes everything and may run only once.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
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
 * EditLocationActivity ViewBinding
 */
public class EditLocationActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind, which throws if it finds it already null.
     */
    private EditLocationActivity target;

    private View backView;
    private View provinceView;
    private View saveView;
    private View detailView;

    @UiThread
    public EditLocationActivity_ViewBinding(EditLocationActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error thrown when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        saveView = view;
        // Debouncing lets one click through and ignores further clicks until that one has been
        // posted, so a double tap on save cannot set the result twice.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_detail_location, "field 'rl_detail_location' and method 'onClick'");
        target.rl_detail_location = Utils.castView(view, R.id.rl_detail_location, "field 'rl_detail_location'", RelativeLayout.class);
        detailView = view;
        detailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_province_content = Utils.findRequiredViewAsType(source, R.id.tv_province_content, "field 'tv_province_content'", TextView.class);
        target.tv_address_content = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tv_address_content'", TextView.class);
        target.ivProvinceArrow = Utils.findRequiredViewAsType(source, R.id.ivProvinceArrow, "field 'ivProvinceArrow'", ImageView.class);
        // Found without a field: only the listener needs it, and the view is kept so unbind can
        // detach that listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_province, "method 'onClick'");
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
        EditLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind fail at the check above.
        this.target = null;

        target.tv_save = null;
        target.rl_detail_location = null;
        target.tv_province_content = null;
        target.tv_address_content = null;
        target.ivProvinceArrow = null;

        // Each listener captures the activity, so detaching them here stops the views from keeping
        // it reachable.
        saveView.setOnClickListener(null);
        saveView = null;
        detailView.setOnClickListener(null);
        detailView = null;
        backView.setOnClickListener(null);
        backView = null;
        provinceView.setOnClickListener(null);
        provinceView = null;
    }
}
