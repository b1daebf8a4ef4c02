/*
 * An AppCompatImageView that runs the normal measurement, then sets its height equal to its
 * measured width.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义 ImageView，宽高比固定一样，这里设置为1:1
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure must run first so that getMeasuredWidth holds the width from the
        // spec. For example, a 300 px width yields 300x300 whatever height was asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取 ImageView 的宽度，保持宽高比为1:1
        int measuredWidth = getMeasuredWidth();
        // The height spec is not consulted, so the result can be taller than the height the parent
        // offered.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
