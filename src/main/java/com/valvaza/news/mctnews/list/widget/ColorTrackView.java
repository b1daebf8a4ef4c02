/*
 * Draws its text twice, each pass clipped to one side of a split x, so a single glyph can be half
 * in each colour. The owner moves the split with setProgress and picks the side with setDirection.
 * onMeasure sizes the view with measureTextSize while onDraw draws, centred, at textSize. Both
 * passes set the size on the shared paint first, so neither relies on the other's setting.
 */
package com.valvaza.news.mctnews.list.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A channel tab title drawn in two colours: the part covered by progress (0 to 1) in the change
 * colour, the rest in the origin colour. Direction 0 fills from the left, 1 from the right. The
 * width is measured at the largest text size, so tabs keep their width as the size changes.
 */
public class ColorTrackView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float progress;
    private int direction;
    /**
     * Both sizes are in pixels, as Paint.setTextSize takes them. Drawing at a textSize larger than
     * measureTextSize can run past the measured width and be clipped.
     */
    private int textSize = 40;
    private int measureTextSize = 40;
    private int originColor = 0xff333333;
    private int changeColor = 0xffe53935;

    public ColorTrackView(Context context) {
        this(context, null);
    }

    public ColorTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        // Null becomes the empty string. A relayout is requested because the width depends on the
        // text.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setProgress(float progress) {
        // Not clamped: with direction 0, a value below 0 or above 1 moves the split past the ends
        // of the text, so the whole text shows in one colour.
        this.progress = progress;
        invalidate();
    }

    public void setDirection(int direction) {
        // Does not invalidate; the new direction shows on the next draw, for example after the
        // next setProgress.
        this.direction = direction;
    }

    public void setBold(boolean bold) {
        // Only redraws: the width stays as measured with the previous typeface until something
        // requests a layout.
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        invalidate();
    }

    public void setTextSizes(int textSize, int measureTextSize) {
        this.textSize = textSize;
        this.measureTextSize = measureTextSize;
        requestLayout();
        invalidate();
    }

    public void setTextOriginColor(int color) {
        this.originColor = color;
        invalidate();
    }

    public void setTextChangeColor(int color) {
        this.changeColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(measureTextSize);
        int width = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Height covers the font's ascent to descent at the measuring size, plus the vertical
        // padding.
        int height = fm.descent - fm.ascent + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this baseline puts the middle of the text at the middle of the
        // view. For example, height 60, ascent −30 and descent 8 give y = (60 − 8 + 30) / 2 = 41.
        float y = (getHeight() - fm.descent - fm.ascent) / 2;
        // With x = 20, a text width of 100 and progress 0.25, direction 0 splits at 45, colouring
        // the left quarter. Direction 1 splits at 95, colouring the right quarter.
        float split = direction == 0 ? x + textWidth * progress : x + textWidth * (1 - progress);
        // The left pass runs from 0 to the split, and the right pass from the split to the view's
        // width.
        drawPart(canvas, x, y, direction == 0 ? changeColor : originColor, 0, split);
        drawPart(canvas, x, y, direction == 0 ? originColor : changeColor, split, getWidth());
    }

    private void drawPart(Canvas canvas, float x, float y, int color, float from, float to) {
        // Save and restore keep each clip to its own pass.
        canvas.save();
        canvas.clipRect(from, 0, to, getHeight());
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
