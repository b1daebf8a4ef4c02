/*
 * Toggles a TextView's simulated bold by setting fake bold on its Paint and requesting a redraw; a
 * null view is ignored, and any Throwable raised is swallowed.
 */
package com.valvaza.news.mctutils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * @param textView  控件
     * @param isBold    字体是否加粗
     */
    public static void setBoldText(TextView textView, boolean isBold) {
        if (textView != null) {
            try {
                Paint paint = textView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(isBold);
                }
                textView.postInvalidate();
            } catch (Throwable ignored) {
            }
        }
    }
}
