package com.valvaza.news.mctfeedback.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class UserFeedBackActivity_ViewBinding implements Unbinder {
    private UserFeedBackActivity target;

    @UiThread
    public UserFeedBackActivity_ViewBinding(UserFeedBackActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, so a layout
        // mismatch fails at bind time.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tvRelease, "field 'tvRelease'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFeedBackActivity target = this.target;
        // Calling unbind twice throws; clearing target first drops the binder's link to the
        // activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every bound field so the activity no longer refers to these views.
        target.back = null;
        target.recyclerView = null;
        target.tvComment = null;
        target.tvRelease = null;
    }
}
