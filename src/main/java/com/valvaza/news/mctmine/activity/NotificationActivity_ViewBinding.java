/*
 * Finds the back button and the RecyclerView in source and stores them in NotificationActivity's
 * fields, failing if either id is missing from the layout. No click listeners are set here,
 * because the activity wires its back button in initListener. unbind clears both fields, and
 * because it nulls target first, a second call throws IllegalStateException.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.valvaza.newslite.R;

/**
 * 消息通知界面
 */
public class NotificationActivity_ViewBinding implements Unbinder {

    private NotificationActivity target;

    @UiThread
    public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
        this.target = target;

        target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PowerfulRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibtnBack = null;
        target.recyclerView = null;
    }

}
