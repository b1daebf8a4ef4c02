/*
 * An AppCompatImageView subclass whose constructors and measurement all pass straight to the
 * parent class, so it sizes and draws exactly like a plain AppCompatImageView.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class Custom16Ratio9ImageView extends AppCompatImageView {
    public Custom16Ratio9ImageView(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量交由父类处理
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * XML inflation reaches the view through this constructor, with the attributes passed on
     * unchanged.
     */
    public Custom16Ratio9ImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public Custom16Ratio9ImageView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }
}
