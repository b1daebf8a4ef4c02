package com.valvaza.news.mctfeedback.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
    private FeedbackDetailsActivity target;

    @UiThread
    public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // mismatched layout fails here at bind time instead of later with a null field.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvFeedbackSend = Utils.findRequiredViewAsType(source, R.id.tv_feedback_send, "field 'mTvFeedbackSend'", TextView.class);
        target.mEtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtFeedbackContent'", EditText.class);
        target.mEtFeedbackConcact = Utils.findRequiredViewAsType(source, R.id.et_feedback_concact, "field 'mEtFeedbackConcact'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackDetailsActivity target = this.target;
        // A second unbind throws. Clearing target first means the binder stops referring to the
        // activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.mIvBack = null;
        target.mTvFeedbackSend = null;
        target.mEtFeedbackContent = null;
        target.mEtFeedbackConcact = null;
    }
}
