/*
 * Fills the avatar and badge fields of a VideoDetailAuthHeaderView from the inflated view, failing
 * if either id is missing or has another type, and nulls them on unbind.
 */
package com.valvaza.news.mctmine.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class VideoDetailAuthHeaderView_ViewBinding implements Unbinder {
    private VideoDetailAuthHeaderView target;

    @UiThread
    public VideoDetailAuthHeaderView_ViewBinding(VideoDetailAuthHeaderView target, View source) {
        this.target = target;

        target.mIvHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'mIvHeaderImg'", ImageView.class);
        target.mIvHeaderAuth = Utils.findRequiredViewAsType(source, R.id.iv_header_auth, "field 'mIvHeaderAuth'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailAuthHeaderView target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderImg = null;
        target.mIvHeaderAuth = null;
    }
}
