/*
 * Fills the two image fields of an AuthHeaderView from a source view and clears them again on
 * unbind.
 */
package com.valvaza.news.mctmine.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class AuthHeaderView_ViewBinding implements Unbinder {
    private AuthHeaderView target;

    @UiThread
    public AuthHeaderView_ViewBinding(AuthHeaderView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an ImageView, and the message
        // names the field.
        target.mIvHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'mIvHeaderImg'", ImageView.class);
        target.mIvHeaderAuth = Utils.findRequiredViewAsType(source, R.id.iv_header_auth, "field 'mIvHeaderAuth'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. The target is copied first so its fields can still be cleared
        // after the reference is dropped.
        AuthHeaderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvHeaderImg = null;
        target.mIvHeaderAuth = null;
    }
}
