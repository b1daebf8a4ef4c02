/*
 * Fills the four view fields of a VersionUpdateDialog from the inflated view and clears them again
 * on unbind.
 */
package com.valvaza.news.mctmine.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
    private VersionUpdateDialog target;

    @UiThread
    public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target, View source) {
        this.target = target;

        // Each lookup fails when its id is missing from source or the view has another type, so no
        // field is left null once binding returns.
        target.mTvVersionUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_version_update_content, "field 'mTvVersionUpdateContent'", TextView.class);
        target.mTvUpdateConfirm = Utils.findRequiredViewAsType(source, R.id.tv_update_confirm, "field 'mTvUpdateConfirm'", TextView.class);
        target.mLlDialogContainer = Utils.findRequiredViewAsType(source, R.id.ll_dialog_container, "field 'mLlDialogContainer'", LinearLayout.class);
        target.mIvUpdateClose = Utils.findRequiredViewAsType(source, R.id.iv_update_close, "field 'mIvUpdateClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VersionUpdateDialog target = this.target;
        // Clearing target first makes any later unbind throw, so the bindings are released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersionUpdateContent = null;
        target.mTvUpdateConfirm = null;
        target.mLlDialogContainer = null;
        target.mIvUpdateClose = null;
    }
}
