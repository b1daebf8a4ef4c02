/*
 * Connects IncomeRecordActivity's record list and back button fields to the layout's views and
 * sets them back to null on unbind.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class IncomeRecordActivity_ViewBinding implements Unbinder {
    private IncomeRecordActivity target;

    @UiThread
    public IncomeRecordActivity_ViewBinding(IncomeRecordActivity target, View source) {
        this.target = target;

        // Throws if either view is missing or has the wrong type, so the activity never runs with
        // unbound fields.
        target.mRvIncomeRecord = Utils.findRequiredViewAsType(source, R.id.rv_income_record, "field 'mRvIncomeRecord'", RecyclerView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeRecordActivity target = this.target;
        // A second unbind is rejected because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvIncomeRecord = null;
        target.mIvBack = null;



    }
}
