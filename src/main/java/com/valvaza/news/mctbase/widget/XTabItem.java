/*
 * Reads a tab's title, icon and an icon resource id from its XML attributes once, in the
 * constructor, and exposes them as final public fields.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valvaza.newslite.R;

public class XTabItem extends View {
  public final CharSequence title;
  public final Drawable icon;
  public final int iconResId;

  public XTabItem(Context context) {
    this(context, null);
  }

  public XTabItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    // With null attrs, title and icon are null and iconResId is 0.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabItem, 0, 0);
    title = array.getText(R.styleable.TabItem_android_text);
    icon = array.getDrawable(R.styleable.TabItem_android_icon);
    // This reads the android:layout attribute, not android:icon, and yields 0 when it is absent.
    iconResId = array.getResourceId(R.styleable.TabItem_android_layout, 0);
    // The values are read before recycle because the array must not be used after it goes back to
    // the pool.
    array.recycle();
  }
}
