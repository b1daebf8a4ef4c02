/*
 * Looks up the result RecyclerView of SearchLifeResultFragment by id and stores it in the
 * fragment's field; unbind clears it again.
 */
package com.valvaza.news.mctsearch.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class SearchLifeResultFragment_ViewBinding implements Unbinder {
    private SearchLifeResultFragment target;

    @UiThread
    public SearchLifeResultFragment_ViewBinding(SearchLifeResultFragment target, View source) {
        this.target = target;

        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", RecyclerView.class);
    }

    /**
     * A second unbind throws because target is nulled first. Clearing the field lets the
     * fragment's delayed exposure task see that the view is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchLifeResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSearchResult = null;
    }
}
