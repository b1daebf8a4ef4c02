package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valvaza.news.AttrStyleables;

public class XTabItem extends View {
  public final CharSequence title;
  public final Drawable icon;
  public final int iconResId;

  public XTabItem(Context context) {
    this(context, null);
  }

  public XTabItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Indices 0 to 2 are positions in AttrStyleables.XTabItem and must follow its order. With null
    // attrs, title and icon are null and iconResId is 0.
    TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleables.XTabItem, 0, 0);
    title = array.getText(2);
    icon = array.getDrawable(0);
    iconResId = array.getResourceId(1, 0);
    array.recycle();
  }
}
