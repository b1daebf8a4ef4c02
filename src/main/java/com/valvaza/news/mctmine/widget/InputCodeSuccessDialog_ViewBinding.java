/*
 * Connects three views of the dialog's layout to its onClick handler and detaches them again on
 * unbind.
 */
package com.valvaza.news.mctmine.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class InputCodeSuccessDialog_ViewBinding implements Unbinder {

    private InputCodeSuccessDialog target;
    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View rlRootView;
    private View ivCloseView;
    private View ivBackgroundView;

    @UiThread
    public InputCodeSuccessDialog_ViewBinding(InputCodeSuccessDialog target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.rlRoot, "method 'onClick'");
        rlRootView = view;
        // DebouncingOnClickListener drops clicks that follow one another within the same
        // main-thread pass, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The listener captures the constructor's target parameter, not the field. Nulling
                // the field in unbind therefore does not cut it off; removing the listeners does.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        ivCloseView =  view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBackground, "method 'onClick'");
        ivBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        rlRootView.setOnClickListener(null);
        rlRootView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivBackgroundView.setOnClickListener(null);
        ivBackgroundView = null;
    }
}
