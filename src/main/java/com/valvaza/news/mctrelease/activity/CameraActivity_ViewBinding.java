/*
 * Binds CameraActivity's camera view field to the jc_camera view under a given root and nulls it
 * on unbind. A missing or wrongly typed view throws at bind time, and a second unbind throws
 * because the first clears target.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.valvaza.newslite.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jc_camera, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jCameraView = null;
  }
}
