/*
 * Connects VoiceInputDialog's five view fields to views found by id under a source view, and
 * clears them again. The constructor fills the fields and keeps the dialog as target; unbind nulls
 * the fields and the target, so each binding can be released only once.
 */
package com.valvaza.news.mctbase.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctTranslate.widget.RecordButton;
import com.valvaza.newslite.R;

public class VoiceInputDialog_ViewBinding implements Unbinder {
  private VoiceInputDialog target;

  @UiThread
  public VoiceInputDialog_ViewBinding(VoiceInputDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, and the
    // quoted field name goes into that error message.
    target.mLlVoiceLoading = Utils.findRequiredViewAsType(source, R.id.ll_voice_loading, "field 'mLlVoiceLoading'", LinearLayout.class);
    target.mIvVoiceLoading = Utils.findRequiredViewAsType(source, R.id.iv_voice_loading, "field 'mIvVoiceLoading'", ImageView.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record_translate, "field 'mBtnRecord'", RecordButton.class);
    target.mLlTopMenu = Utils.findRequiredViewAsType(source, R.id.ll_top_menu, "field 'mLlTopMenu'", LinearLayout.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceInputDialog target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so the binding no longer holds the dialog even if a
    // later line fails.
    this.target = null;

    target.mLlVoiceLoading = null;
    target.mIvVoiceLoading = null;
    target.mBtnRecord = null;
    target.mLlTopMenu = null;
    target.mTvLength = null;
  }
}
