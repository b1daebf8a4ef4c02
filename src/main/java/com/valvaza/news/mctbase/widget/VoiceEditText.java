/*
 * Adds a voice input tap target at the right end of an EditText, shown only when AppUtils reports
 * Khmer or English. The icon is set once at construction. Each touch is checked against an area
 * around the icon: an ACTION_UP inside it calls the VoiceInputListener and keeps the soft keyboard
 * from opening for that tap. Every event still reaches the normal EditText handling.
 */
package com.valvaza.news.mctbase.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

/**
 * 输入框中的语音输入按钮
 */
public class VoiceEditText extends AppCompatEditText {
    public VoiceInputListener voiceInputListener;
    private Drawable voiceDrawable;

    public interface VoiceInputListener {
        /**
         * 设置输入结果返回
         * @param editText
         */
        void onVoiceInput(EditText editText);
    }

    public VoiceEditText(Context context) {
        this(context, null);
    }

    public VoiceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VoiceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVoiceDrawable();
    }

    /**
     * 用于显示语音输入按钮图标
     */
    private void initVoiceDrawable() {
        if (AppUtils.isKhmerOrEnglish()) {
            // Bounds are set because setCompoundDrawables, unlike the intrinsic-bounds variant,
            // draws with the drawable's own bounds; the other three drawable slots are kept and
            // only the right one is replaced.
            voiceDrawable =  getResources().getDrawable(R.drawable.ic_edit_voice);
            // 设置图标位置：
            voiceDrawable.setBounds(0, 0, voiceDrawable.getIntrinsicWidth(), voiceDrawable.getIntrinsicHeight());
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], voiceDrawable, getCompoundDrawables()[3]);
        }
    }

    /**
     * 设置点击事件监听
     * @param event 监听
     * @return 点击是否生效
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Reset on every event, so a previous voice tap doesn't leave the keyboard disabled
            // for later taps.
            setShowSoftInputOnFocus(true);
        }
        // Repeats the construction-time check because voiceDrawable stays null when that check
        // failed.
        if (AppUtils.isKhmerOrEnglish() && getCompoundDrawables()[2] != null) {
            // Example for ACTION_UP: with width 600, right padding 20, a 48x48 icon and 30 dp = 90
            // px, x must lie between 442 and 580. With height 120 and 15 dp = 45 px, y must lie
            // between -9 and 129, which covers the whole row.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 图标在可点击区域内
                boolean isImgClicked = event.getX() > getWidth() - getPaddingRight() - voiceDrawable.getIntrinsicWidth() - AppUtils.dpToPx(30)
                        && event.getX() < getWidth() - getPaddingRight();
                boolean isFullRowClicked = event.getY() > (getHeight() - voiceDrawable.getIntrinsicHeight()) / 2 - AppUtils.dpToPx(15)
                        && event.getY() < (getHeight() + voiceDrawable.getIntrinsicHeight()) / 2 + AppUtils.dpToPx(15);
                if (isImgClicked && isFullRowClicked) {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        // Turning it off before super.onTouchEvent keeps this tap from bringing up
                        // the keyboard while voice input takes over.
                        setShowSoftInputOnFocus(false);
                    }
                    if (voiceInputListener != null) {
                        voiceInputListener.onVoiceInput(this);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Listener assign
     * @param listener
     */
    public void setOnVoiceInputListener(VoiceInputListener listener) {
        this.voiceInputListener = listener;
    }
}
