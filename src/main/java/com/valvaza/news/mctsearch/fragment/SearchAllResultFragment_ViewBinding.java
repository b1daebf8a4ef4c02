/*
 * Binds the two views of SearchAllResultFragment by id into its fields, and clears them on unbind,
 * which may happen only once.
 */
package com.valvaza.news.mctsearch.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.newslite.R;

public class SearchAllResultFragment_ViewBinding implements Unbinder {
    private SearchAllResultFragment target;

    /**
     * Each lookup throws if source lacks the id or the view has another type, so the layout must
     * contain both views.
     */
    @UiThread
    public SearchAllResultFragment_ViewBinding(SearchAllResultFragment target, View source) {
        this.target = target;

        target.mTabSearchContent = Utils.findRequiredViewAsType(source, R.id.tab_search_content, "field 'mTabSearchContent'", XColorTrackTabLayout.class);
        target.mVpSearchContent = Utils.findRequiredViewAsType(source, R.id.vp_search_content, "field 'mVpSearchContent'", ViewPager.class);
    }

    /**
     * Nulling target first makes a second call throw; the fields are then cleared so the fragment
     * no longer holds the old views.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchAllResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabSearchContent = null;
        target.mVpSearchContent = null;
    }
}
