/*
 * Binds LettersActivity's ib_back and main_search views: the constructor finds each required view
 * in source and stores it in the target's field. unbind nulls those fields and drops the target. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.valvaza.news.mctlogin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class LettersActivity_ViewBinding implements Unbinder {
  private LettersActivity target;

  @UiThread
  public LettersActivity_ViewBinding(LettersActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.main_search, "field 'mSearchEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LettersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.mSearchEditText = null;
  }
}
