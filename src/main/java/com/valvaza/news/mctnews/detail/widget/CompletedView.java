/*
 * Draws a draggable floating circle made of a filled disc, a full track ring, a progress arc that
 * starts at the top, and a centered countdown bitmap. The constructor reads sizes and colors from
 * the TasksCompletedView styleable and then builds the paints from them, so attributes must be
 * read first. setProgress stores a value and schedules a redraw, and onDraw turns that value into
 * a sweep angle against maxProgress. The view is its own touch listener: a drag moves it inside
 * the parent, and release snaps it sideways and saves its translation, which onAttachedToWindow
 * restores. A near-stationary tap opens TaskCenterActivity.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.socks.library.KLog;
import com.valvaza.news.mctTask.activity.TaskCenterActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.BitmapScaleUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

public class CompletedView extends View implements View.OnTouchListener {
    /**
     * Denominator for the sweep angle: a progress of 50 gives 50 / 100 * 360 = 180 degrees.
     */
    private int maxProgress = 100;
    private float progress = 0;
    private float radius;//饼状view半径
    private int fillColor;//内圆填充色
    private Paint fillPaint, trackPaint, progressPaint, textPaint;
    private int trackColor, progressColor;//圆环背景及进度条颜色
    private float strokeWidth;//圆环宽度
    private float arcRadius;//圆环半径
    /**
     * Loaded once and drawn at its own size; onDraw skips it when it is null.
     */
    private Bitmap countdownImage;

    //最终view尺寸
    private int size;
    /**
     * Recomputed on every onDraw from the laid-out size rather than from size.
     */
    private int centerX, centerY;
    private int screenWidth;
    /**
     * Raw screen coordinates of ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downRawX, downRawY;
    /**
     * The view's position minus the finger position at ACTION_DOWN, so the point that was grabbed
     * stays under the finger while moving.
     */
    private float touchOffsetX, touchOffsetY;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        radius = attributes.getDimension(R.styleable.TasksCompletedView_tcvRadius, 80);
        strokeWidth = attributes.getDimension(R.styleable.TasksCompletedView_tcvStrokeWidth, 10);
        fillColor = attributes.getColor(R.styleable.TasksCompletedView_tcvFillColor, Color.WHITE);
        progressColor = attributes.getColor(R.styleable.TasksCompletedView_tcvProgressColor, Color.WHITE);
        trackColor = attributes.getColor(R.styleable.TasksCompletedView_tcvTrackColor, Color.WHITE);
        // Pulls the ring's center line in by half the stroke plus 2dp so the whole stroke lies
        // inside the disc of the given radius; with radius 80 and stroke 10 this gives 75 minus
        // 2dp.
        arcRadius = radius - strokeWidth / 2 - AppUtils.dpToPx(2);
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(progressColor);
        textPaint.setTextSize(radius / 2); //设置字体大小

        // Must run after initAttributes, because every paint above copies a color or width read
        // there.
        countdownImage = BitmapScaleUtils.getBitmap(getContext(), R.drawable.ic_countdown_img);
        // 设置拖动后回弹
        AppUtils.dpToPx(20);
        setOnTouchListener(this);
        screenWidth = AppUtils.getScreenWidthPx(getContext());
        // The cast applies to radius + strokeWidth before doubling, so the fraction is dropped
        // first: 80.6 + 10 becomes 90, giving a size of 180.
        size = (int) (radius + strokeWidth) * 2;
    }


    /**
     * 获取当前进度。
     *
     * @return float 进度
     */
    public float getProgress() {
        return progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //恢复上次保存的悬浮位置
        if (PreferenceUtils.getUserFloat(getContext(), "lastX") != 0.0f) {
            this.setTranslationX(PreferenceUtils.getUserFloat(getContext(), "lastX"));
        }
        if (PreferenceUtils.getUserFloat(getContext(), "lastY") != 0.0f) {
            this.setTranslationY(PreferenceUtils.getUserFloat(getContext(), "lastY"));
        }
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
         * 设置宽高
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, so the view is always a size-by-size square whatever
        // the parent's specs are.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //中心坐标
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画内圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        //画轨迹
        RectF rectF = new RectF();
        rectF.left = centerX - arcRadius; //左上角x
        rectF.top = centerY - arcRadius;//左上角y
        rectF.right = centerX - arcRadius + arcRadius * 2;//右下角x
        rectF.bottom = centerY - arcRadius + arcRadius * 2;//右下角y
        // Drawn as a full 360-degree ring beneath the progress arc so the unfilled part stays
        // visible.
        canvas.drawArc(rectF, 0, 360, false, trackPaint);

        //画进度
        if (progress > 0) {
            RectF rectF2 = new RectF();
            rectF2.left = centerX - arcRadius; //左上角x
            rectF2.top = centerY - arcRadius;//左上角y
            rectF2.right = centerX - arcRadius + arcRadius * 2;//右下角x
            rectF2.bottom = centerY - arcRadius + arcRadius * 2;//右下角y
            // A start angle of -90 is twelve o'clock, and the arc sweeps clockwise: a progress of
            // 25 sweeps 90 degrees, ending at three o'clock.
            canvas.drawArc(rectF2, -90, progress / maxProgress * 360, false, progressPaint);
        }

        if (countdownImage != null) {
            // Subtracting half of the bitmap's width and height centers it on the circle.
            canvas.drawBitmap(countdownImage, centerX - countdownImage.getWidth() / 2, centerY - countdownImage.getHeight() / 2, fillPaint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps ancestors such as scroll containers from taking over the gesture partway through a
        // drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                //计算当前View左上角x，y值
                touchOffsetX = v.getX() - downRawX;
                touchOffsetY = v.getY() - downRawY;
                // Returning true on ACTION_DOWN is what makes the later ACTION_MOVE and ACTION_UP
                // events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                //计算移动后，View 应该在的 x,y值
                float viewWidth = v.getWidth();
                float viewHeight = v.getHeight();
                float viewParentWidth = ((View) v.getParent()).getWidth();
                float viewParentHeight = ((View) v.getParent()).getHeight();
                //计算移动之后View的左上角X坐标，并保证不会移动到Parent之外
                float targetX = event.getRawX() + touchOffsetX;
                targetX = Math.max(0, targetX);
                // Clamps the left edge between 0 and parent width minus view width so the view
                // stays inside the parent.
                targetX = Math.min(viewParentWidth - viewWidth, targetX);
                //计算移动之后View的左上角Y坐标，并保证不会移动到Parent之外
                float targetY = event.getRawY() + touchOffsetY;
                targetY = Math.max(0, targetY);
                targetY = Math.min(viewParentHeight - viewHeight, targetY);
                //移动View到触摸点的位置
                v.animate().x(targetX).y(targetY).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
                // Compares the view's horizontal center with the screen midpoint. On the right
                // half, translationX animates back to 0; otherwise it goes to -screenWidth +
                // width, for example -1080 + 180 = -900 pixels from the laid-out position.
                if ((this.getX() + this.getWidth() / 2.0F) > screenWidth / 2) {
                    ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this, "translationX",
                            this.getTranslationX(), 0f);
                    xAnimator.setDuration(250);
                    xAnimator.start();
                    PreferenceUtils.putUserFloat(getContext(), "lastX", 0F);
                    // Saved so onAttachedToWindow can restore the same spot later; lastY keeps
                    // whatever vertical translation the drag left.
                    PreferenceUtils.putUserFloat(getContext(), "lastY", this.getTranslationY());
                } else {
                    ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this, "translationX",
                            this.getTranslationX(), -screenWidth + getWidth());
                    xAnimator.setDuration(250);
                    xAnimator.start();
                    PreferenceUtils.putUserFloat(getContext(), "lastX", -screenWidth + getWidth());
                    PreferenceUtils.putUserFloat(getContext(), "lastY", this.getTranslationY());
                }
                // The net movement from ACTION_DOWN to ACTION_UP. A drag that ends where it began
                // still counts as a tap.
                float moveX = event.getRawX() - downRawX;
                float moveY = event.getRawY() - downRawY;
                // Moves under 10 pixels on both axes are treated as a tap; the snap animation has
                // already started by this point.
                if (Math.abs(moveX) < 10f && Math.abs(moveY) < 10f) {
                    // 执行点击事件
                    try {
                        Intent intent = new Intent(getContext(), TaskCenterActivity.class);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                    return performClick();
                } else {
                    return true;
                }
        }
        // Other actions, such as ACTION_CANCEL, fall through to the view's default touch handling.
        return super.onTouchEvent(event);
    }

    /**
     * 设置进度并刷新界面
     *
     * @param progress 进度设置
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate allows progress to be updated from a non-UI thread.
        postInvalidate();
    }
}
