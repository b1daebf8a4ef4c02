/*
 * Binds UserArticleFragment's recyclerView field to the view with id recyclerView inside the given
 * root, failing if that view is missing or of another type. unbind clears the field once; a second
 * call throws IllegalStateException because the target reference is already null.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class UserArticleFragment_ViewBinding implements Unbinder {
    private UserArticleFragment target;

    @UiThread
    public UserArticleFragment_ViewBinding(UserArticleFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
