/*
 * Binds NoviceResultActivity to its layout. The constructor stores the money and tip text views in
 * the activity's fields. It also routes both the back button and the action button to the
 * activity's single onClick through debouncing listeners, which ignore rapid repeat clicks.
 * onClick then tells the two apart by view id. unbind clears the fields and detaches both
 * listeners, and it throws IllegalStateException if called a second time.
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

public class NoviceResultActivity_ViewBinding implements Unbinder {

    private NoviceResultActivity target;

    /**
     * The button views are kept only so unbind can remove the listeners set on them.
     */
    private View backView;

    private View ivBtnView;

    @UiThread
    public NoviceResultActivity_ViewBinding(NoviceResultActivity target, View source) {
        this.target = target;

        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);

        View view;
        // These buttons have no bound field, so the description names only the method in the error
        // raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBtn, "method 'onClick'");
        ivBtnView = view;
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
        NoviceResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, which is what a second unbind call
        // checks.
        this.target = null;

        target.tvMoney = null;
        target.tvTip1 = null;

        // Detaching the listeners drops their references to the activity held through target.
        backView.setOnClickListener(null);
        backView = null;
        ivBtnView.setOnClickListener(null);
        ivBtnView = null;
    }

}
