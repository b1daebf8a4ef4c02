// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar.SimpleRatingBar), which no registry
// serves: draws five stars filled up to the rating (in half steps) and lets a touch set the rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    /**
     * Fixed in this stub, as is STEP_SIZE; the library lets srb_numberOfStars and srb_stepSize
     * change them.
     */
    private static final int NUMBER_OF_STARS = 5;
    private static final float STEP_SIZE = 0.5f;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating;
    private float starsSeparation;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Reads no srb_ attributes from attrs, so star size, colours and the other settings given in
     * XML are ignored here; the library applies them.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        borderPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        starsSeparation = 4 * getResources().getDisplayMetrics().density;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(NUMBER_OF_STARS, Math.round(value / STEP_SIZE) * STEP_SIZE));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    public void setStarsSeparation(float separation) {
        starsSeparation = separation;
        invalidate();
    }

    /** Rounds the stars' points. */
    public void setStarCornerRadius(float radius) {
        CornerPathEffect effect = radius > 0 ? new CornerPathEffect(radius) : null;
        fillPaint.setPathEffect(effect);
        borderPaint.setPathEffect(effect);
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed at 16dp in this stub; the library takes the star size from srb_starSize.
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        int width = (int) (NUMBER_OF_STARS * star + (NUMBER_OF_STARS - 1) * starsSeparation) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (NUMBER_OF_STARS - 1) * starsSeparation) / NUMBER_OF_STARS;
        return Math.max(0, Math.min(byWidth, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        makeStar(size);
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * (size + starsSeparation);
            float fill = Math.max(0, Math.min(1, rating - i));
            canvas.save();
            canvas.translate(left, getPaddingTop());
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
            canvas.restore();
        }
    }

    /** A five-pointed star in a size x size square. */
    private void makeStar(float size) {
        starPath.reset();
        float radius = size / 2;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = (float) (radius + r * Math.cos(angle));
            float y = (float) (radius + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable() && listener == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            float x = event.getX() - getPaddingLeft();
            int star = (int) (x / (size + starsSeparation));
            float within = Math.min(1, Math.max(0, (x - star * (size + starsSeparation)) / size));
            float value = star + within;
            if (action == MotionEvent.ACTION_UP) {
                setRating((float) Math.ceil(value / STEP_SIZE) * STEP_SIZE, true);
            }
            return true;
        }
        return false;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
