/*
 * Binds a TaskGuideDialog to its layout. The constructor looks up ivBackground and wires rlRoot
 * and ivClose to the dialog's onClick through debouncing listeners. unbind undoes all of this,
 * once.
 */
package com.valvaza.news.mctmine.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class TaskGuideDialog_ViewBinding implements Unbinder {
    private TaskGuideDialog target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View viewRlRoot;
    private View viewIvClose;

    @UiThread
    public TaskGuideDialog_ViewBinding(final TaskGuideDialog target, View source) {
        this.target = target;

        View view;
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        // findRequiredView fails when the id is absent from source, and the string names the
        // member in the failure message.
        view = Utils.findRequiredView(source, R.id.rlRoot, "method 'onClick'");
        viewRlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskGuideDialog target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;

        viewRlRoot.setOnClickListener(null);
        viewRlRoot = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
