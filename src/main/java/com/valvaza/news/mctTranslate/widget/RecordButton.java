/*
 * Draws a round hold-to-record button with a prompt line and an arrow above it, and turns touches
 * into timed recordings reported to a CaptureListener. A press posts StartRecordTask to run after
 * 500 ms. If permissions are granted it switches to recording, fires recordStart and starts
 * RecordTimer, whose ticks update the elapsed time and the progress arc. Releasing, a cancelled
 * gesture, detaching from the window or the timer running out ends the recording through
 * finishRecording, which reports elapsed milliseconds and resets to idle. The state field decides
 * both how touches are handled and what onDraw paints.
 */
package com.valvaza.news.mctTranslate.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class RecordButton extends View {

    // region 状态
    // region 状态常量
    private static final int STATE_IDLE             = 0x001; // 闲置的（未进行录音时）

    private static final int STATE_PRESS            = 0x002; // 按下

    private static final int STATE_RECORDING        = 0x004; // 进行录音时
    // endregion
    // endregion

    // region 颜色
    private int progressColor = 0xFF1AAD19;
    private int recordingColor = 0xFFDDDDDD;
    private int idleColor = 0xFF999999;
    /**
     * Fills the inner circle while recording; idleColor fills it otherwise.
     */
    private int pressedColor = 0xFFF40000;

    private int textColor = 0xFF333333;
    // endregion

    // region text
    private String idleText, recordingText;
    // endregion

    // icon
    private int iconRes;

    // region 尺寸
    private int diameter;
    private float radius;
    private float outerRadius;
    private float innerRadius;
    private float strokeWidth;

    /**
     * Vertical space added below the prompt and arrow rows before the circle begins.
     */
    private int padding = AppUtils.dpToPx(8);
    /**
     * Horizontal space added to the diameter in the measured width; the circle is centred across
     * diameter + width.
     */
    private int width = AppUtils.dpToPx(150);
    // endregion

    private Context context;

    private float centerX;
    private float centerY;

    private Paint paint;
    private Paint textPaint;

    private RectF arcRect;
    /**
     * Degrees of progress arc: 0 when idle, rising to 360 when the timer ends.
     */
    private float sweepAngle;

    private CaptureListener captureListener;

    private StartRecordTask startTask;

    private int state; // 记录当前按钮的状态
    /**
     * Holds elapsed milliseconds (duration minus time left), written by updateProgress and passed
     * to recordEnd.
     */
    private int remainingTime;
    private int duration;

    /**
     * Scratch rectangle overwritten by each getTextBounds call, so onMeasure uses the height of
     * whichever prompt was measured last.
     */
    private Rect textBounds;

    private Bitmap iconBitmap;
    private Bitmap arrowBitmap;

    private RecordTimer timer;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.recordButton,
                    0, 0);
            // The diameter comes only from the recordDiameter XML attribute, defaulting to 135 dp;
            // without attributes it keeps its 0 default.
            diameter = (int) array.getDimension(R.styleable.recordButton_recordDiameter, AppUtils.dpToPx(135));
            array.recycle();
        }

        idleText = getResources().getString(R.string.record_press_to_begin);
        recordingText = getResources().getString(R.string.record_release_to_translate);

        iconRes = R.mipmap.icon_voice_white;

        // The inner circle is 70% of the radius and the arc stroke is a fifteenth of the diameter;
        // a 135 px diameter gives radius 67.5, inner radius 47.25 and stroke 9.
        radius = diameter / 2.0f;
        outerRadius = radius;
        innerRadius = radius * 0.7f;
        strokeWidth = diameter / 15.0f;
        // 画圆弧
        paint = new Paint();
        paint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(AppUtils.spToPx(15.0f));

        sweepAngle = 0.0f;
        // One instance is created so that removeCallbacks can cancel exactly the task posted on
        // press.
        startTask = new StartRecordTask();

        state = STATE_IDLE;

        duration = 30000; // 30s

        textBounds = new Rect();
        // The idle prompt is measured now because centerY and onMeasure need its height before the
        // first draw.
        textPaint.getTextBounds(idleText, 0, idleText.length(), textBounds);

        iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);
        arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.down_arrow);

        // Ticks every duration/360 ms, about one degree of arc per tick: 30000 / 360 = 83 ms with
        // integer division.
        timer = new RecordTimer(duration, duration / 360);
        // The circle is centred across the measured width and sits below the prompt, arrow and
        // padding, so its bottom meets the measured height.
        centerX = (diameter + width) / 2.0f;
        centerY = diameter / 2 + textBounds.height() + arrowBitmap.getHeight() + padding;

        // The arc bounds are inset by half the stroke width so the stroked ring stays inside the
        // outer radius.
        arcRect = new RectF(centerX - (radius - strokeWidth / 2.0f),
                centerY - (radius - strokeWidth / 2.0f),
                centerX + (radius - strokeWidth / 2.0f),
                centerY + (radius - strokeWidth / 2.0f));
    }

    /**
     * Runtime permissions start at API 23 (M), so earlier versions return true; otherwise both
     * storage write and audio record must already be granted.
     */
    private boolean getPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void onRelease() {

        // Removing the pending task first means a release within 500 ms of the press never starts
        // recording.
        removeCallbacks(startTask);
        switch (state) {
            case STATE_PRESS:
                if (captureListener == null) {
                    state = STATE_IDLE;
                }
                break;
            case STATE_RECORDING:
                // The timer is cancelled before finishing so onFinish cannot report a second end.
                timer.cancel();
                finishRecording();
                break;
        }
    }

    /**
     * Shared end path for release and timer expiry: reports the elapsed time, then returns to idle
     * with an empty arc.
     */
    private void finishRecording() {
        if (captureListener != null) {
            captureListener.recordEnd(remainingTime);
        }
        resetState();
    }

    private void resetState() {
        state = STATE_IDLE;
        sweepAngle = 0.0f;
        invalidate();
    }

    /**
     * 更新进度
     */
    private void updateProgress(long remainingTime){
        // With duration 30000 and 12000 ms left, elapsed is 18000 and the arc sweeps 360 - 144 =
        // 216 degrees; the float cast avoids integer division.
        this.remainingTime = (int) (duration - remainingTime);
        sweepAngle = 360.0f - (float)remainingTime / duration * 360;
        invalidate();
    }

    /**
     * Nothing is invalidated here, so the new texts show on the next redraw.
     */
    public void setTexts(String idleText, String recordingText) {
        this.idleText = idleText;
        this.recordingText = recordingText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fill style is reset on each draw because the arc step below leaves the paint in stroke
        // style.
        paint.setStyle(Paint.Style.FILL);
        // 画外层（进行录音时）
        if (state == STATE_RECORDING) {
            paint.setColor(recordingColor);
            canvas.drawCircle(centerX, centerY, outerRadius, paint);
            paint.setColor(pressedColor);
        } else {
            paint.setColor(idleColor);
        }
        // 画内层小圆
        canvas.drawCircle(centerX, centerY, innerRadius, paint);
        // The icon is centred on the circle's centre.
        canvas.drawBitmap(iconBitmap, centerX  - iconBitmap.getWidth() / 2,
                centerY  - iconBitmap.getHeight() / 2, paint);
        // 画进度（进行录音时）
        if (state == STATE_RECORDING) {
            paint.setColor(progressColor);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Starts at -90 degrees, the top of the circle, and sweeps clockwise by sweepAngle.
            canvas.drawArc(arcRect, -90, sweepAngle, false, paint);

            textPaint.getTextBounds(recordingText, 0, recordingText.length(), textBounds);
            // Using the text height as the baseline puts the prompt's top near the view's top
            // edge, centred on centerX.
            canvas.drawText(recordingText, centerX - textBounds.width() / 2,
                    textBounds.height(), textPaint);
        } else {
            textPaint.getTextBounds(idleText, 0, idleText.length(), textBounds);
            canvas.drawText(idleText, centerX - textBounds.width() / 2,
                    textBounds.height(), textPaint);
        }
        // The arrow is centred horizontally under the prompt line.
        canvas.drawBitmap(arrowBitmap, centerX  - arrowBitmap.getWidth() / 2,
                textBounds.height() + arrowBitmap.getHeight(), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is fixed from the layout values and ignores the parent's measure specs.
        setMeasuredDimension(diameter + width,
                diameter + textBounds.height() + arrowBitmap.getHeight() + padding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下
                if (event.getPointerCount() > 1 || state != STATE_IDLE) {
                    break;
                }
                // Recording starts only after a 500 ms hold; onRelease cancels the task if the
                // finger lifts earlier.
                postDelayed(startTask, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                if (captureListener != null) {
                    switch (state) {
                        case STATE_RECORDING:
                            break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松开
                onRelease();
                break;
        }
        // Consuming every event, including an ignored down, keeps the rest of the gesture coming
        // to this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends any pending start or running recording so that no timer or callback outlives the
        // view.
        onRelease();
        super.onDetachedFromWindow();
    }

    public void setCaptureLisenter(CaptureListener lisenter) {
        this.captureListener = lisenter;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // CountDownTimer fixes its length at construction, so a new one is built, keeping about
        // one tick per degree.
        timer = new RecordTimer(duration, duration/360);
    }

    public void setErrorStatus(String idleText) {
        // Forces idle state and shows the message in place of the idle prompt until setTexts
        // changes it.
        state = STATE_IDLE;
        this.idleText = idleText;
        invalidate();
    }

    private class StartRecordTask implements Runnable {
        @Override
        public void run() {
            // Runs on the UI thread via postDelayed once the hold has lasted 500 ms.
            if (getPermissions()) {
                state = STATE_RECORDING;
                if (captureListener != null) {
                    captureListener.recordStart();
                }
                timer.start();
            } else {
                state = STATE_IDLE;
                // The cast requires the view's context to be an Activity; request code 1
                // identifies the result in that Activity's permission callback.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }
    
    private class RecordTimer extends CountDownTimer {

        RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick turns the time left into elapsed time and an arc angle.
            updateProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Draws the full arc and records the whole duration as elapsed before reporting the
            // end.
            updateProgress(0);
            finishRecording();
        }
    }
}
