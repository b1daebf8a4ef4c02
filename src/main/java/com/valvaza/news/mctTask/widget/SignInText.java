/*
 * Draws one sign-in day marker as a fixed-size custom view. When the view is not signed, it draws
 * a ring made of two filled circles with the inner text centred on top. When signed, it draws a
 * bitmap in the same spot. In both states it draws the bottom text near the bottom edge. The XML
 * constructor reads sizes, colour, texts and the signed state from attributes, with dp/sp
 * defaults. It then derives the circle geometry and builds the paints, which onDraw reuses. The
 * setters change a text or the signed state and call invalidate so the next draw reflects it.
 */
package com.valvaza.news.mctTask.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class SignInText extends View {

    private Paint innerTextPaint;
    private Paint circlePaint;
    private Paint bottomTextPaint;

    private String bottomText;
    private String innerText;

    // 内部数字颜色
    private int innerTextColor;
    // 内部文字size
    private float innerTextSize;
    // 底部文字size
    private float bottomTextSize;

    private float width;
    private float height;
    private float centerX;
    private float centerY;

    // 外圆半径
    private float outerRadius;
    // 内圆半径
    private float innerRadius;

    /**
     * Defaults used when an attribute is missing: 30dp wide, 50dp tall, and 12sp for both texts.
     */
    private final int defaultHeight = AppUtils.dpToPx(50);
    private final int defaultWidth = AppUtils.dpToPx(30);
    private final int defaultInnerTextSize = AppUtils.spToPx(12.0F);
    private final int defaultBottomTextSize = AppUtils.spToPx(12.0F);
    private boolean sign = false;

    private Bitmap signBitmap;
    private Rect bottomTextBounds;
    private Rect innerTextBounds;

    public SignInText(Context context) {
        super(context);
    }

    public SignInText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignInText, 0, 0);
            innerTextSize = typedArray.getDimension(R.styleable.SignInText_sitInnerTextSize, defaultInnerTextSize);
            bottomTextSize = typedArray.getDimension(R.styleable.SignInText_sitBottomTextSize, defaultBottomTextSize);
            height = typedArray.getDimension(R.styleable.SignInText_sitHeight, defaultHeight);
            width = typedArray.getDimension(R.styleable.SignInText_sitWidth, defaultWidth);
            // Falls back to the same colour used for the outer circle when no inner text colour is
            // given.
            innerTextColor = typedArray.getColor(R.styleable.SignInText_sitInnerTextColor, 0xFFFFE600);
            sign = typedArray.getBoolean(R.styleable.SignInText_sitSigned, false);
            // getString yields null for an absent attribute, and onDraw calls length() on both
            // texts, so they must be set before the first draw.
            innerText = typedArray.getString(R.styleable.SignInText_sitInnerText);
            bottomText = typedArray.getString(R.styleable.SignInText_sitBottomText);
            typedArray.getDimension(R.styleable.SignInText_sitRingWidth, AppUtils.dpToPx(5));
        }


        // centerY is derived from width, not height, so the circle sits in the top width-by-width
        // square. For example, with the 30dp default width, the centre is at (15dp, 15dp) and the
        // 15dp outer radius spans the full width.
        centerX = width / 2.0F;
        centerY = width / 2.0F;
        outerRadius = AppUtils.dpToPx(15);
        // The inner circle is 3dp smaller, so painting it over the outer one leaves a 3dp ring
        // (for example, radii of 15dp and 12dp).
        innerRadius = outerRadius - AppUtils.dpToPx(3);

        signBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_signed);
        initPaints();

    }

    public SignInText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public SignInText(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    /**
     * Builds the paints once from the already-read attributes, so later size or colour changes
     * would need this to run again.
     */
    private void initPaints() {

        innerTextPaint = new Paint();
        innerTextPaint.setColor(innerTextColor);
        innerTextPaint.setAntiAlias(true);
        innerTextPaint.setTextSize(innerTextSize);

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(bottomTextSize);

        // One typeface, loaded from the app's default font asset, is shared by both text paints.
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), AppInitializer.getDefaultFontPath());
        innerTextPaint.setTypeface(typeface);
        bottomTextPaint.setTypeface(typeface);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Sets both texts with a single invalidate instead of the two that the separate setters would
     * cause.
     */
    public void setTexts(String innerText, String bottomText) {
        this.innerText = innerText;
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom text uses one colour when signed and another when unsigned; the unsigned
        // colour matches the inner circle fill.
        bottomTextPaint.setColor(sign ? 0xFF999999 : 0xFFFF9600);

        // Bounds are measured on every draw, so text changes made through the setters are picked
        // up without extra bookkeeping.
        innerTextBounds = new Rect();
        innerTextPaint.getTextBounds(innerText, 0, innerText.length(), innerTextBounds);
        bottomTextBounds = new Rect();
        bottomTextPaint.getTextBounds(bottomText, 0, bottomText.length(), bottomTextBounds);

        if (sign) {
            // The bitmap is centred on the same point as the circles, using integer halves of its
            // pixel size.
            canvas.drawBitmap(signBitmap, centerX - signBitmap.getWidth() / 2, centerY - signBitmap.getHeight() / 2, circlePaint);
            // The bottom text is centred horizontally, with its baseline 4dp above the view's
            // height. With the 50dp default, that puts the baseline at 46dp.
            canvas.drawText(bottomText, centerX - bottomTextBounds.width() / 2, height - AppUtils.dpToPx(4), bottomTextPaint);

        } else {
            circlePaint.setColor(0xFFFFE600);
            // The outer circle is drawn first, and the smaller inner circle is painted over it,
            // leaving only the ring of the first colour visible.
            canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);

            circlePaint.setColor(0xFFFF9600);
            canvas.drawCircle(centerX, centerY, innerRadius, circlePaint);
            // Placing the baseline half the text's bounds height below centerY roughly centres the
            // glyphs vertically. For example, 10px-high bounds put the baseline 5px below the
            // centre.
            canvas.drawText(innerText, centerX - innerTextBounds.width() / 2, centerY + innerTextBounds.height() / 2, innerTextPaint);
            canvas.drawText(bottomText, centerX - bottomTextBounds.width() / 2, height - AppUtils.dpToPx(4), bottomTextPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super.onMeasure chose, so the view always measures to the attribute
        // width and height, regardless of the parent's constraints.
        setMeasuredDimension((int) width, (int) height);
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setInnerText(String innerText) {
        this.innerText = innerText;
        invalidate();
    }

    /**
     * Switches between the bitmap and circle drawing paths on the next draw.
     */
    public void setSign(boolean sign) {
        this.sign = sign;
        invalidate();
    }
}
