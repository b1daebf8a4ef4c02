/*
 * A GridView measured with an effectively unbounded AT_MOST height, so it lays out every row
 * instead of scrolling.
 */
package com.valvaza.news.mctchannel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class OtherGridView extends GridView {
    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same measuring rule as DragGridView uses.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
