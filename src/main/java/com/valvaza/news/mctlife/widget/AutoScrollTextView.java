/*
 * Cycles through a list of strings in a TextSwitcher. Each new line slides up from below while the
 * old one fades out upward. A ScrollHandler created by setTextStillTime drives the cycle: each
 * message 0 advances currentIndex, shows textList[currentIndex % size], then schedules itself
 * again after the still time. startScroll needs a handler from setTextStillTime, and style values
 * must be set before initAnimations builds the child views. Taps report the index of the item on
 * screen to the OnItemClickListener.
 */
package com.valvaza.news.mctlife.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {


    private Context context;
    private List<String> textList = new ArrayList<>();
    private Handler handler;
    /**
     * -1 means nothing is shown yet. The handler increments before displaying, so the first tick
     * shows item 0.
     */
    private int currentIndex = -1;
    private float textSize = 16;
    private int textColor = Color.BLACK;
    /**
     * A value of 0 or less leaves the line count unlimited in makeView.
     */
    private int maxLines = -1;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public AutoScrollTextView(Context context) {
        this(context, null);
        this.context = context;
    }


    private boolean centered;

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTextStillTime(long textStillTime) {
        handler = new ScrollHandler(this, textStillTime);
    }

    /**
     * The list is copied, so later changes to the caller's list have no effect. Resetting the
     * index restarts from the first item and ignores taps until the next tick.
     */
    public void setTextList(List<String> textList) {
        this.textList.clear();
        this.textList.addAll(textList);
        currentIndex = -1;
    }

    public void setTextMaxLine(int maxLine) {
        this.maxLines = maxLine;
    }

    /**
     * Rebuilds the children and animations at once, so the new size, colour and centring apply to
     * both TextViews.
     */
    public void setTextStyle(float textSize, int maxLines, int textColor, boolean centered) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.centered = centered;
        initAnimations();
    }

    public void startScroll() {
        handler.sendEmptyMessage(0);
    }

    /**
     * 初始化文字切换的进出动画
     */
    public void initAnimations() {
        // setFactory creates the child TextViews, so style fields must already be set when this
        // runs. The old ones go first, since the switcher holds only two.
        removeAllViews();
        setFactory(this);
        AnimationSet animationSetIn = new AnimationSet(true);
        AnimationSet animationSetOut = new AnimationSet(true);

        // Before layout, getHeight returns 0, so the view is measured with unspecified specs to
        // get a usable slide distance.
        int height = getHeight();
        if (height <= 0) {
            measure(0, 0);
            height = getMeasuredHeight();
        }

        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0.0f, 1.0f);
        // The incoming text moves from one view height below to its resting place over 800 ms. The
        // outgoing text moves from 0 to -height, so both travel the same distance.
        TranslateAnimation translateAnimationIn = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, height,
                Animation.ABSOLUTE, 0
        );
        animationSetIn.addAnimation(alphaAnimationIn);
        animationSetIn.addAnimation(translateAnimationIn);
        animationSetIn.setDuration(800);

        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation translateAnimationOut = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -height);
        animationSetOut.addAnimation(alphaAnimationOut);
        animationSetOut.addAnimation(translateAnimationOut);
        animationSetOut.setDuration(800);

        setInAnimation(animationSetIn);
        setOutAnimation(animationSetOut);

    }

    public void stopScroll() {
        if (handler != null) {
            // Removing all messages and dropping the handler ends the cycle. startScroll then
            // needs setTextStillTime to be called again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        // Centred mode only centres the text vertically; otherwise the text is left-aligned.
        tv.setGravity(centered ? (Gravity.CENTER_VERTICAL) : (Gravity.LEFT));
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        if (maxLines>0){
            tv.setMaxLines(maxLines);
        }
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (textList.size()>0) {
                        // Example: with three strings and currentIndex 4, a tap reports item 1,
                        // the one on screen.
                        if (currentIndex!=-1) {
                            itemClickListener.onItemClick(currentIndex%textList.size());
                        }
                    }
                }
            }
        });
        return tv;
    }

    public interface OnItemClickListener {
        void onItemClick(int curIndex);
    }

    private static final class ScrollHandler extends Handler {

        /**
         * A weak reference lets the view be collected while messages are still queued;
         * handleMessage then returns early.
         */
        private WeakReference<AutoScrollTextView> viewRef;
        private long stillTime;

        public ScrollHandler(AutoScrollTextView autoScrollTextView, long stillTime) {
            this.stillTime = stillTime;
            this.viewRef = new WeakReference<>(autoScrollTextView);
        }

        @Override
        public void handleMessage(Message msg) {

            if (viewRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    List<String> mTextList = viewRef.get().textList;

                    if (mTextList != null && mTextList.size() > 0){
                        viewRef.get().currentIndex++;
                        viewRef.get().setText(mTextList.get(viewRef.get().currentIndex % mTextList.size()));
                    }

                    // A still time of 0 or less shows a single item and stops scheduling.
                    if (stillTime <= 0){
                        return;
                    }

                    sendEmptyMessageDelayed(0, stillTime);

                    break;

                case 1:
                    // Message 1 cancels the pending advance without changing the text on screen.
                    removeMessages(0);
                    break;

            }
        }
    }
}
