/*
 * Custom view that fills a right triangle inside its top-left 40dp square, with the right angle at
 * the top-right corner. The fill color comes from the view's XML attributes and is read once in
 * the constructor. The Paint is built from it right after, and no method here changes the color
 * afterwards.
 */
package com.valvaza.news.mctranking.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norredor.mpaysdk.R;
import com.valvaza.news.mctutils.AppUtils;

public class TriangleView extends View {
  private int color;
  private Paint paint;

  public TriangleView(Context context) {
    this(context,null);
  }

  public TriangleView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
    if (array != null) {
      // The styleable's triangleColor gives the fill color. When it is not set, colorAccent is used.
      color = array.getColor(R.styleable.TriangleView_triangleColor, AppUtils.getColor2(R.color.colorAccent));
      array.recycle();
    }
   initPaint();
  }

  private void initPaint() {
    paint=new Paint();
    paint.setColor(color);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Path path=new Path();
    // Traces (0,0), (40dp,0) and (40dp,40dp). The default fill style closes the open path back to
    // the origin when filling. The size is fixed and does not follow the view's measured width or
    // height.
    path.moveTo(0,0);
    path.lineTo(AppUtils.dpToPx(40),0);
    path.lineTo(AppUtils.dpToPx(40),AppUtils.dpToPx(40));
    canvas.drawPath(path,paint);
  }
}
