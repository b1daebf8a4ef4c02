/*
 * Binds UserDynamicFragment's recyclerView and rlDelete fields to the views with ids recyclerView
 * and rl_Delete inside the given root, failing if either is missing or of the wrong type. unbind
 * nulls both fields and the target reference, so calling it a second time throws
 * IllegalStateException.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class UserDynamicFragment_ViewBinding implements Unbinder {
    private UserDynamicFragment target;

    @UiThread
    public UserDynamicFragment_ViewBinding(UserDynamicFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_Delete, "field 'rlDelete'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rlDelete = null;
    }
}
