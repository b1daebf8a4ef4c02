/*
 * Draws an inline image in text from a drawable resource and keeps it in a weak reference cache,
 * so getSize and draw reuse one drawable until it is garbage-collected and then load a new one.
 * getSize reports the bounds' right edge as the width and copies the paint's own font metrics, so
 * the line height is not changed by the image. draw shifts the image from the span bottom by a
 * value derived from its height and the font ascent and descent.
 */
package com.valvaza.news.mctvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * impl by base ImageSpan
 */
public class WeakRefImageSpan extends ImageSpan {

	/**
	 * Held weakly so the cache alone keeps no drawable alive; null until the first getSize or
	 * draw.
	 */
	private WeakReference<Drawable> cachedDrawable;

	/**
	 * @param resourceId - 图片资源ID
	 */
	public WeakRefImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}
	
	/**
	 * Reloads through getDrawable when there is no cache yet or the referent has been collected,
	 * and re-caches the result.
	 */
	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = cachedDrawable;
		Drawable d = null;
		
		if (wr != null) {
			d = wr.get();
		}
		
		if (d == null) {
			d = getDrawable();
			cachedDrawable = new WeakReference<Drawable>(d);
		}

		return d;
	}
	

	 /**
     * {@inheritDoc}
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
            int start, int end, float x, 
            int top, int y, int bottom, @NonNull Paint paint) {
    	Drawable b = getCachedDrawable();
        canvas.save();
        int bHeight = b.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        // For example, height 40, ascent -30 and descent 8 give (40 - 8 - 30) / 2 = 1; with bottom
        // 100 and bounds bottom 40 that adds 60, so transY is 61.
        int transY = (bHeight - fontDescent + fontAscent) / 2 +
                    (bottom - b.getBounds().bottom);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSize(Paint paint, CharSequence text,
            int start, int end,
            Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // fm is null when only the width is needed; otherwise it takes the text's own metrics, so
        // the image does not make the line taller.
        if (fm != null) {
        	fm.ascent = paint.getFontMetricsInt().ascent;
        	fm.descent = paint.getFontMetricsInt().descent;

            fm.top = paint.getFontMetricsInt().top;
            fm.bottom = paint.getFontMetricsInt().bottom;
        }

        return rect.right;
    }
}
