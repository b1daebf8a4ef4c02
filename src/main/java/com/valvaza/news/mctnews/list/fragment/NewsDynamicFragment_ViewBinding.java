/*
 * Assigns the dynamic list fragment's tip view, refresh layout and news RecyclerView by id with
 * type checks, and nulls all three on unbind, which may run once.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.valvaza.news.mctbase.widget.TipView;
import com.valvaza.newslite.R;

public class NewsDynamicFragment_ViewBinding implements Unbinder {
    private NewsDynamicFragment target;

    @UiThread
    public NewsDynamicFragment_ViewBinding(NewsDynamicFragment target, View source) {
        this.target = target;

        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
        // This list is typed as BGARefreshLayout, while the news list binding types the same
        // refresh_layout id as SmartRefreshLayout. Each fragment's layout must therefore use the
        // class its binding expects.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDynamicFragment target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
