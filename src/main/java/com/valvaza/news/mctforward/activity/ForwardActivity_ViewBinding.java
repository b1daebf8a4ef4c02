/*
 * Connects ForwardActivity's view fields to the inflated layout. The constructor looks up each
 * required id under source, checks its type and stores it in the matching activity field; unbind
 * clears the same fields. Construction must come before the activity touches any field, and unbind
 * may run only once.
 */
package com.valvaza.news.mctforward.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ForwardActivity_ViewBinding implements Unbinder {
    private ForwardActivity target;

    @UiThread
    public ForwardActivity_ViewBinding(ForwardActivity target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'",
                                                       RelativeLayout.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tvRelease, "field 'tvRelease'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.llPublishComment = Utils.findRequiredViewAsType(source, R.id.llPublishComment,
                                                               "field 'llPublishComment'", LinearLayout.class);
        target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rlPhoto, "field 'rlPhoto'", RelativeLayout.class);
        target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
        target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tvInputCount, "field 'tvInputCount'",
                                                           TextView.class);
        target.tvForwardContent = Utils.findRequiredViewAsType(source, R.id.tvForwardContent, "field 'tvForwardContent'",
                                                               TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity no longer references views
        // after unbinding.
        target.rlParent = null;
        target.ivCancel = null;
        target.tvRelease = null;
        target.editText = null;
        target.ivImage = null;
        target.tvTitle = null;
        target.ivCheck = null;
        target.llPublishComment = null;
        target.rlPhoto = null;
        target.mIvVideo = null;
        target.tvInputCount = null;
        target.tvForwardContent = null;
        target.tvAuthor = null;
        target.ivType = null;
        target.tvType = null;
    }
}
