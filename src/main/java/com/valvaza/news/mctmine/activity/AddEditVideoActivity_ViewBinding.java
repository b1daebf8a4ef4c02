/*
 * Binds the activity's eleven view fields to views under the given layout root, and releases them
 * again. The constructor looks up each id and casts the view to the field's type, failing with an
 * exception that names the field if the view is missing or of another type. unbind clears the
 * target and every field.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctvideo.widget.EditVideoJZVideoPlayerMore;
import com.valvaza.newslite.R;

public class AddEditVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private AddEditVideoActivity target;

    /**
     * Runs on the UI thread because it reads the view hierarchy and writes the activity's fields.
     */
    @UiThread
    public AddEditVideoActivity_ViewBinding(AddEditVideoActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error message if the lookup fails.
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_canel, "field 'mTvCancel'", TextView.class);
        target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mTvPost'", TextView.class);
        target.mTvUploadDesc = Utils.findRequiredViewAsType(source, R.id.tv_upload_desc, "field 'mTvUploadDesc'", TextView.class);
        target.mRlUploadVideoView = Utils.findRequiredViewAsType(source, R.id.rl_upload_video_view, "field 'mRlUploadVideoView'", RelativeLayout.class);
        target.mLlToUploadVideo = Utils.findRequiredViewAsType(source, R.id.ll_to_upload_video, "field 'mLlToUploadVideo'", LinearLayout.class);
        target.mLlToCancelUploadVideo = Utils.findRequiredViewAsType(source, R.id.ll_to_cancel_upload_video, "field 'mLlToCancelUploadVideo'", LinearLayout.class);
        target.mTvUploadingPercent = Utils.findRequiredViewAsType(source, R.id.tv_uploading_percent, "field 'mTvUploadingPercent'", TextView.class);
        target.mTvCancelUploadDesc = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload_desc, "field 'mTvCancelUploadDesc'", TextView.class);
        target.mNewsVideoJZVideoPlayerMore = Utils.findRequiredViewAsType(source, R.id.upload_video_player, "field 'mNewsVideoJZVideoPlayerMore'", EditVideoJZVideoPlayerMore.class);
        target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEditText'", EditText.class);
        target.mDescEditText = Utils.findRequiredViewAsType(source, R.id.et_video_desc, "field 'mDescEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddEditVideoActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to its views so they can be
        // collected.
        target.mTvCancel = null;
        target.mTvPost = null;
        target.mTvUploadDesc = null;
        target.mRlUploadVideoView = null;
        target.mLlToUploadVideo = null;
        target.mLlToCancelUploadVideo = null;
        target.mTvUploadingPercent = null;
        target.mTvCancelUploadDesc = null;
        target.mNewsVideoJZVideoPlayerMore = null;
        target.mTitleEditText = null;
        target.mDescEditText = null;
    }
}
