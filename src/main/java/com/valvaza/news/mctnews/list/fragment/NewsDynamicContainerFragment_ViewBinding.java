/*
 * Binds the dynamic container fragment's single TopSearchView field and clears it on unbind. The
 * lookup throws if the id is missing or holds another view type.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.newslite.R;

public class NewsDynamicContainerFragment_ViewBinding implements Unbinder {
    private NewsDynamicContainerFragment target;

    @UiThread
    public NewsDynamicContainerFragment_ViewBinding(NewsDynamicContainerFragment target, View source) {
        this.target = target;

        target.mTopSearchView = Utils.findRequiredViewAsType(source, R.id.topSearchView, "field 'mTopSearchView'", TopSearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDynamicContainerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is detached before clearing, so a later unbind throws IllegalStateException.
        this.target = null;

        target.mTopSearchView = null;
    }
}
