/*
 * Shows a short tip as a centred label that scales up from 0 over 500 ms. After displayDuration,
 * dismiss slides the whole view up by tipOffset over 300 ms and hides it. During the slide the
 * listener gets onProgress values falling from tipOffset to 0, then onHidden once the slide ends.
 * The showing flag, both animators and the handler are shared by the show and hide paths. A new
 * show while one is up cancels running animations and pending dismiss posts before restarting.
 * reset hides the tip at once without animation, and the many show and hide aliases all route to
 * show, showError or dismiss.
 */
package com.valvaza.news.mctbase.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chaychan.uikit.UIUtils;
import com.valvaza.news.mctutils.AppInitializer;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

/**
 * 列表刷新提示View
 */
public class TipView extends LinearLayout {
    private Context context;
    private OnTipViewListener tipViewListener;

    /**
     * Each dismiss call builds a new animator and overwrites this field.
     */
    private ValueAnimator hideAnimator;
    private AnimatorSet showAnimator;
    private TextView tipText;
    private String defaultText;
    /**
     * Milliseconds between the end of the scale-up and the start of dismiss.
     */
    private int displayDuration = 1000;
    /**
     * Set true when a show starts, and set false only when the hide animation ends or reset runs.
     */
    private boolean showing;
    private int backgroundColor;
    private int textColor;
    private int textSize;
    // dismiss 时上滑的偏移量
    public static int tipOffset = AppUtils.dpToPx(20);
    // Height the lists keep free for the tip while the refresh header springs back (the same offset).
    public static final int TIP_HEIGHT = AppUtils.dpToPx(20);
    public static final int MIN_HEIGHT = TIP_HEIGHT;
    // The largest top margin the lists give the refresh layout while the tip is shown.
    public static final int MAX_OFFSET = TIP_HEIGHT;

    public TipView(Context context) {
        this(context, null);
    }

    /**
     * Bound to the thread that builds the view, so the delayed dismiss runs on that thread's
     * Looper.
     */
    private Handler handler = new Handler();

    public TipView(Context ctx, @Nullable AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public TipView(Context ctx, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        context = ctx;
        // 获取自定义属性
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, com.chaychan.uikit.R.styleable.TipView);
        backgroundColor = typedArray.getColor(0, Color.parseColor("#ffffff"));
        textColor = typedArray.getColor(2, Color.parseColor("#666666"));
        defaultText = typedArray.getString(1);
        textSize = typedArray.getDimensionPixelSize(3, UIUtils.sp2px(ctx, 12.0F));
        // Recycling must follow all reads; the array cannot be used after this.
        typedArray.recycle();
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setGravity(Gravity.CENTER);
        setBackgroundColor(backgroundColor);

        tipText = new TextView(context);
        // 设置字体
        tipText.setTypeface(Typeface.createFromAsset(context.getAssets(), AppInitializer.getDefaultFontPath()));
        tipText.setGravity(Gravity.CENTER);
        // The paint takes raw pixels, matching getDimensionPixelSize. TextView.setTextSize would
        // instead read the value as sp.
        tipText.getPaint().setTextSize(textSize);
        tipText.setTextColor(textColor);
        tipText.setText(defaultText);
        tipText.setBackgroundResource(R.drawable.list_refresh_tip_bg);
        tipText.setPadding(UIUtils.dip2Px(context, 16), UIUtils.dip2Px(context, 4), UIUtils.dip2Px(context, 16), UIUtils.dip2Px(context, 4));
        // The label is the only child: the show animation scales it, while dismiss moves the whole
        // TipView.
        addView(tipText);
    }

    private void startShowAnimation() {
        // Leftovers are cleared only when a tip is already up, and the order matters. Cancelling a
        // running showAnimator fires its end listener, which posts a delayed dismiss; the handler
        // clearing below then removes that post.
        if (showing) {
            // 正在显示动画，停止动画
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
                showAnimator = null;
            }
            // Cancelling a running hide animation also fires its end listener, which hides the
            // view, resets its position and calls onHidden before the view is shown again below.
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
                hideAnimator = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        showing = true;
        setVisibility(VISIBLE);
        // scaleX 从 0 -> 1，缩放
        showAnimator = new AnimatorSet();
        // With the defaults, the tip takes 500 ms to scale in, waits 1000 ms and slides out in 300
        // ms, so it is gone about 1.8 s after show.
        showAnimator.setDuration(500);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tipText, "scaleX", 0, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tipText, "scaleY", 0, 1f);
        showAnimator.play(scaleX).with(scaleY);
        showAnimator.start();

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Posting through the shared handler lets a later show remove this pending
                // dismiss.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, displayDuration);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * dismiss TipView 向上滚动的动画
     */
    public void dismiss() {
        hideAnimator = ValueAnimator.ofFloat(0f, 1f);
        hideAnimator.setDuration(300);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Example with tipOffset at 60 px: at animated value 0.5 the view sits at -30 px
                // and onProgress gets 30.
                setTranslationY((float) valueAnimator.getAnimatedValue() * -1 * tipOffset);
                if (tipViewListener != null) {
                    tipViewListener.onProgress((1 - (float) valueAnimator.getAnimatedValue()) * tipOffset);
                }
            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also runs when a still-running hide animation is cancelled, so showing is
                // cleared and onHidden is called either way.
                setVisibility(GONE);
                showing = false;
                // 动画结束后，恢复原位，不然再次显示时会有问题
                setTranslationY(0);
                if (tipViewListener != null) {
                    tipViewListener.onHidden();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        hideAnimator.start();
    }

    public boolean isShowing() {
        return showing;
    }

    public void showDefault() {
        tipText.setText(defaultText);
        startShowAnimation();
    }

    public void show(String text) {
        // Null or empty text falls back to defaultText.
        if (!TextUtils.isEmpty(text)) {
            tipText.setText(text);
        } else {
            tipText.setText(defaultText);
        }
        startShowAnimation();
    }

    /**
     * 监听 TipView Hidden 监听器
     */
    public interface OnTipViewListener {
        // Every callback has a default: callers implement the pair they need
        // (onProgress/onHidden, or onHeightChanged/onTipHidden, or onDismissed).
        default void onProgress(float f) {
            // Progress flows onProgress, then onHeightChanged, then onMarginChanged, so an
            // implementation overriding only onMarginChanged still receives the value.
            onHeightChanged(f);
        }

        default void onHidden() {
            // Overriding onHidden replaces both of these calls unless the override makes them
            // itself.
            onTipHidden();
            onDismissed();
        }

        default void onHeightChanged(float height) {
            onMarginChanged(height);
        }

        /**
         * End of the progress chain; it does nothing by default.
         */
        default void onMarginChanged(float value) {
        }

        default void onTipHidden() {
        }

        default void onDismissed() {
        }
    }

    // The names the MVVM lists call.
    public void showTip(String text) {
        // These aliases add no behaviour of their own: each one goes to show, showError or
        // dismiss.
        show(text);
    }

    public void showText(String text) {
        show(text);
    }

    public void showError() {
        // Shows the net_error string resource through the normal show path, so it scales in and
        // dismisses itself.
        show(AppUtils.getString(R.string.net_error));
    }

    public void showRefreshTip(String text) {
        show(text);
    }

    public void showNoNetTip() {
        showError();
    }

    public void showNetworkError() {
        showError();
    }

    public boolean isTipShowing() {
        return isShowing();
    }

    public void hideTip() {
        // Both hideTip and hide animate out through dismiss; reset hides the tip without the
        // slide.
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    /**
     * Hides the tip at once, without the slide-up animation: any running show or hide animation
     * is cancelled and the view goes back to its resting place.
     */
    public void reset() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        // A still-running hide animator fires its end listener on cancel, so onHidden may be
        // called here.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        // These steps match the end of the hide animation, so the next show starts from the
        // resting position.
        setVisibility(GONE);
        showing = false;
        setTranslationY(0);
    }

    /**
     * Replaces any earlier listener; null stops both the progress and the hidden callbacks.
     */
    public void setOnTipViewListenenr(OnTipViewListener listener) {
        this.tipViewListener = listener;
    }
}
