/*
 * Binds SearchResultFragment's mRvSearchResult to the view with id rv_search_result when
 * constructed; ButterKnife's findRequiredViewAsType throws if that view is missing or has the
 * wrong type. unbind clears the field and the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.valvaza.news.mctsearch.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class SearchResultFragment_ViewBinding implements Unbinder {

    private SearchResultFragment target;

    @UiThread
    public SearchResultFragment_ViewBinding(SearchResultFragment fragment, View source) {
        this.target = fragment;
        fragment.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRvSearchResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultFragment fragment = this.target;
        if (fragment == null){
            throw new IllegalStateException("Bindings already cleared.");
        } else{
            this.target = null;
            fragment.mRvSearchResult = null;
        }
    }
}
