/*
 * Binds BindingPhoneSuccessActivity's coin text view and sends taps on the back and complete views
 * to the activity's onClick. The two clickable views are kept so that unbind can detach their
 * listeners.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class BindingPhoneSuccessActivity_ViewBinding implements Unbinder {

    private BindingPhoneSuccessActivity target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    private View ibBackView;
    private View tvCompleteView;

    @UiThread
    public BindingPhoneSuccessActivity_ViewBinding(final BindingPhoneSuccessActivity target, View source) {
        this.target = target;

        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
        this.ibBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
        this.tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingPhoneSuccessActivity target = this.target;
        // A second unbind throws instead of detaching listeners from views it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCoin = null;

        ibBackView.setOnClickListener(null);
        this.ibBackView = null;
        tvCompleteView.setOnClickListener(null);
        this.tvCompleteView = null;
    }
}
