/*
 * Assigns the top dynamic fragment's fake status bar as a plain View, and nulls it on unbind,
 * which may run only once.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class NewsDynamicTopFragment_ViewBinding implements Unbinder {
    private NewsDynamicTopFragment target;

    @UiThread
    public NewsDynamicTopFragment_ViewBinding(NewsDynamicTopFragment target, View source) {
        this.target = target;

        // findRequiredView skips the type check because the field is a plain View, but it still
        // throws when the id is missing.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDynamicTopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
    }
}
