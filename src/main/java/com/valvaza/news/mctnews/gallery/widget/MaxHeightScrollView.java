/*
 * ScrollView whose height is capped at the value given to setMaxHeight; it does this by replacing
 * the parent's height spec with an AT_MOST spec.
 */
package com.valvaza.news.mctnews.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's height spec is always discarded, so until setMaxHeight is called the
            // cap is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect on the next measure pass; this method does not request layout itself.
     */
    public void setMaxHeight(int height){
        maxHeight = height;
    }
}
