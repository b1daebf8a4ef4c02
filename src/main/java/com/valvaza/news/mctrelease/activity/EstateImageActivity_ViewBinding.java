/*
 * Binds EstateImageActivity's grid and primary image view and forwards taps on back, complete and
 * the primary image area to its onClick. The three click views are kept only so unbind can detach
 * their listeners, and unbind must be called exactly once.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

/**
 * EstateImageActivity ViewBinding
 */
public class EstateImageActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which makes a second call throw.
     */
    private EstateImageActivity target;

    private View backView;
    private View completeView;
    private View primaryImageView;

    @UiThread
    public EstateImageActivity_ViewBinding(EstateImageActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field when the id is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivPrimaryImage = Utils.findRequiredViewAsType(source, R.id.ivPrimaryImage, "field 'ivPrimaryImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        backView = view;
        // Debouncing ignores repeat taps until the first one is handled, so complete finishes the
        // activity with a single result.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
        completeView = view;
        completeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlPrimaryImage, "method 'onClick'");
        primaryImageView = view;
        primaryImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EstateImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches a repeated unbind.
        this.target = null;

        target.mRecyclerView = null;
        target.ivPrimaryImage = null;

        // Removing the listeners drops their references to the activity before the views are
        // released.
        backView.setOnClickListener(null);
        backView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        primaryImageView.setOnClickListener(null);
        primaryImageView = null;
    }
}
