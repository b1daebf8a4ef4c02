/*
 * Binds the eleven annotated view fields of TranslateActivity to views looked up by id in a source
 * view, and clears them again in unbind. Construction must happen on the UI thread before the
 * activity's listeners use those fields, and unbind can succeed only once per binding object.
 */
package com.valvaza.news.mctTranslate.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctTranslate.widget.RecordButton;
import com.valvaza.newslite.R;

public class TranslateActivity_ViewBinding implements Unbinder {
  /**
   * Target of the bindings; unbind sets it to null, which marks the bindings as cleared.
   */
  private TranslateActivity activity;

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity activity, View source) {
    this.activity = activity;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    activity.rlTranslateParent = Utils.findRequiredViewAsType(source, R.id.rl_translate_parent, "field 'rlTranslateParent'", RelativeLayout.class);
    activity.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    activity.ivLanguageSwitch = Utils.findRequiredViewAsType(source, R.id.iv_language_switch, "field 'ivLanguageSwitch'", ImageView.class);
    activity.tvSourceLanguage = Utils.findRequiredViewAsType(source, R.id.tv_source_language, "field 'tvSourceLanguage'", TextView.class);
    activity.tvTranslateLanguage = Utils.findRequiredViewAsType(source, R.id.tv_translate_language, "field 'tvTranslateLanguage'", TextView.class);
    activity.rlayoutTranslate = Utils.findRequiredViewAsType(source, R.id.rlayout_translate, "field 'rlayoutTranslate'", RelativeLayout.class);
    activity.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    activity.editInputContent = Utils.findRequiredViewAsType(source, R.id.edit_input_content, "field 'editInputContent'", EditText.class);
    activity.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", RecordButton.class);
    activity.scrollResult = Utils.findRequiredViewAsType(source, R.id.scroll_result, "field 'scrollResult'", ScrollView.class);
    activity.llTranslateResult = Utils.findRequiredViewAsType(source, R.id.ll_translate_result, "field 'llTranslateResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateActivity target = this.activity;
    // A second call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling every field drops the activity's references to the views of its layout.
    target.rlTranslateParent = null;
    target.ivBack = null;
    target.ivLanguageSwitch = null;
    target.tvSourceLanguage = null;
    target.tvTranslateLanguage = null;
    target.rlayoutTranslate = null;
    target.tvTranslate = null;
    target.editInputContent = null;
    target.btnRecord = null;
    target.scrollResult = null;
    target.llTranslateResult = null;
  }
}
