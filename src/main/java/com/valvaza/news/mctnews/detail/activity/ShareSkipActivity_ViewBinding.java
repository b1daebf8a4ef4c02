/*
 * Connects ShareSkipActivity's mIvBackground to the iv_welcome_img view in the constructor through
 * Butter Knife's required-view lookup. unbind clears target before nulling the field, so a second
 * unbind throws IllegalStateException instead of touching the activity again.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ShareSkipActivity_ViewBinding implements Unbinder {
	private ShareSkipActivity target;

	@UiThread
	public ShareSkipActivity_ViewBinding(ShareSkipActivity target, View source) {
		this.target = target;

		target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_welcome_img, "field 'mIvBackground'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShareSkipActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvBackground = null;
	}
}
