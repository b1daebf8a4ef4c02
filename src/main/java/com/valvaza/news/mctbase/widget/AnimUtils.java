package com.valvaza.news.mctbase.widget;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimUtils {
  public static final Interpolator interpolator = new FastOutSlowInInterpolator();

  /**
   * Linear interpolate between start and end with parameter t.
   */
  public static int lerp(int start, int end, float t) {
    // The result is rounded, so lerp(10, 20, 0.25f) gives 13. A t outside 0..1 extrapolates past
    // start or end.
    return start + Math.round(t * (end - start));
  }
}
