/*
 * Assigns the ad fragment's parent RelativeLayout and WebView fields from the inflated view, and
 * nulls them again on unbind.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class H5AdFragment_ViewBinding implements Unbinder {
    private H5AdFragment target;

    @UiThread
    public H5AdFragment_ViewBinding(H5AdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is another type, and the
        // field description is used in the error message.
        target.rLVideoParent = Utils.findRequiredViewAsType(source, R.id.rl_web_parent, "field 'rLVideoParent'", RelativeLayout.class);
        target.mWebViewLifeContent = Utils.findRequiredViewAsType(source, R.id.webView_content, "field 'mWebViewLifeContent'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5AdFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rLVideoParent = null;
        target.mWebViewLifeContent = null;
    }
}
