/*
 * Wires the activity's six view fields from the inflated layout by id and type, and nulls them
 * again on unbind. The constructor fails through findRequiredViewAsType when a required view is
 * missing or has another type.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctmine.widget.ObservableEditScrollWebView;
import com.valvaza.newslite.R;

public class AddEditArticleActivity_ViewBinding implements Unbinder {
    private AddEditArticleActivity target;

    @UiThread
    public AddEditArticleActivity_ViewBinding(AddEditArticleActivity target, View source) {
        this.target = target;

        // Each description string names the field in the error raised for a missing or mistyped
        // view.
        target.mTvCanel = Utils.findRequiredViewAsType(source, R.id.tv_canel, "field 'mTvCanel'", TextView.class);
        target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mTvPost'", TextView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mWebViewAddEdit = Utils.findRequiredViewAsType(source, R.id.webview_add_edit, "field 'mWebViewAddEdit'", ObservableEditScrollWebView.class);
        target.mIbtnKeyboard = Utils.findRequiredViewAsType(source, R.id.ibtn_keyboard, "field 'mIbtnKeyboard'", ImageButton.class);
        target.mIbtnAddPhoto = Utils.findRequiredViewAsType(source, R.id.ibtn_add_photo, "field 'mIbtnAddPhoto'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddEditArticleActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCanel = null;
        target.mTvPost = null;
        target.mEtTitle = null;
        target.mWebViewAddEdit = null;
        target.mIbtnKeyboard = null;
        target.mIbtnAddPhoto = null;
    }
}
