/*
 * Connects InputInvitationCodeActivity's view fields and its two click targets to the layout.
 * Confirm and back both send clicks to the activity's single onClick, which tells them apart by
 * view id. The clickable views are kept in fields so unbind can remove their listeners.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class InputInvitationCodeActivity_ViewBinding implements Unbinder {
    private InputInvitationCodeActivity target;

    /**
     * Holds the confirm view so unbind can remove its click listener.
     */
    private View view;

    /**
     * Holds the back button, which has a click handler but no activity field.
     */
    private View view1;

    @UiThread
    public InputInvitationCodeActivity_ViewBinding(final InputInvitationCodeActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.tvCoinHint = Utils.findRequiredViewAsType(source, R.id.tvCoinHint, "field 'tvCoinHint'", TextView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
        // Looks the view up once and uses it both as the tvConfirm field and as the click source,
        // and the error message names both uses.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap does not submit the code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
        target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
        // Throws if the back button is missing, even though no field holds it, because onClick
        // depends on it.
        view1 = Utils.findRequiredView(source, R.id.ibBack, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputInvitationCodeActivity target = this.target;
        // After the first unbind, target is null and any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.tvCoinHint = null;
        target.tvCoin = null;
        target.tvConfirm = null;
        target.llInput = null;
        target.rlSuccess = null;

        // Removes the listeners, which refer to the activity, so the views no longer keep it
        // reachable once unbinding is done.
        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
    }
}
