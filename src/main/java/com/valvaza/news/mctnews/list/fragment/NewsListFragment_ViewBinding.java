/*
 * Assigns the news list fragment's tip view, SmartRefreshLayout and news RecyclerView by id with
 * type checks, and nulls them on unbind.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvaza.news.mctbase.widget.TipView;
import com.valvaza.newslite.R;

public class NewsListFragment_ViewBinding implements Unbinder {
    private NewsListFragment target;

    @UiThread
    public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
        this.target = target;

        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
        // The same refresh_layout id is typed as BGARefreshLayout in the dynamic list binding, so
        // this fragment's layout must use SmartRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a second unbind throws instead of clearing again.
        this.target = null;

        target.mTipView = null;
        target.mRefreshLayout = null;
        target.mRvNews = null;
    }
}
