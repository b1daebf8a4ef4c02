/*
 * Shows a comment body in one of two ways: collapsed to a fixed number of lines with an ellipsis
 * and a clickable expand hint, or in full with a clickable shrink hint. Every setText stores the
 * raw text first. getNewTextByConfig then measures it with a DynamicLayout at the resolved width
 * and builds the display text, which setTextWithEmojis runs through the emoji handler and hands to
 * the base TextView. Tapping the hint span toggles expandState and rebuilds from the stored raw
 * text. The width may be unknown at first, so a one-shot global layout listener re-renders once
 * layout is done; setFutureTextViewWidth or setTextWithState can supply the width in advance.
 */
package com.valvaza.news.mctcomment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvaza.news.mctbase.widget.textview.ColorClickableSpan;
import com.valvaza.news.mctbase.widget.textview.QMUISpanTouchFixTextView;
import com.valvaza.newslite.R;

import io.github.rockerhieu.emojicon.EmojiconHandler;

/**
 * 可折叠展开的TextView
 */
public class ExpandableTextView extends QMUISpanTouchFixTextView {

    /**
     * Layout used for line measurements. getNewTextByConfig overwrites it with a freshly built
     * DynamicLayout, and getValidLayout falls back to the view's own layout while it is null.
     */
    private Layout layout;
    private TextPaint paint;
    /**
     * Raw text last passed to setText. Each toggle and relayout rebuilds the display text from
     * this, not from the already ellipsized version.
     */
    private CharSequence text;
    private String expandHint;
    private String shrinkHint;
    private String ellipsisText;
    private String expandSeparator = " ";
    private String shrinkSeparator = " ";
    private boolean showToggleHint = true;
    /**
     * Read from the etvShowShrinkHint attribute. When false, the expanded state shows the plain
     * text with no shrink hint, so there is no span left to collapse it again.
     */
    private boolean expandEnabled = true;
    /**
     * Number of lines kept when collapsed. Text with this many lines or fewer is shown unchanged
     * in either state.
     */
    private int maxLines = 2;
    /**
     * 0 means collapsed and 1 expanded, as toggleExpandState flips them. Any other value makes
     * getNewTextByConfig return the raw text.
     */
    private int expandState = 0;
    private TextView.BufferType bufferType = TextView.BufferType.NORMAL;
    /**
     * Line count of the last measured layout, reset to -1 before each measurement.
     */
    private int lineCount = -1;
    private ExpandableTextView.ExpandListener expandListener;
    /**
     * Available text width in pixels with padding excluded, used for the DynamicLayout. It is kept
     * between calls, so an earlier width is reused when no layout exists yet.
     */
    private int layoutWidth = 0;
    //将要设置后的TextView的宽度
    private int futureWidth = 0;
    private ColorClickableSpan expandSpan;
    /**
     * When false, taps on the hint span are ignored, and the state changes only through expand(),
     * collapse() or setTextWithState.
     */
    private boolean spanClickEnabled = true;

    //下面是Emojicon的属性
    private int emojiconSize;
    private int textSize;
    private int emojiconAlignment;
    private int emojiconStyle = 0;
    private int emojiconMaxCount = -1;
    private boolean emojiconUseDefault = false;

    public interface ExpandListener {
        void onExpand(ExpandableTextView view);
        void onCollapse(ExpandableTextView view);
    }

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        //初始化展开关闭点击事件
        expandSpan = new ColorClickableSpan(
                ContextCompat.getColor(getContext(), R.color.color_1a88ee),
                ContextCompat.getColor(getContext(), R.color.color_1a88ee),
                ContextCompat.getColor(getContext(), com.chaychan.uikit.R.color.transparent),
                ContextCompat.getColor(getContext(), com.chaychan.uikit.R.color.transparent)) {
            @Override
            public void onSpanClick(View widget) {
                if (spanClickEnabled) {
                    toggleExpandState();
                }
            }
        };

        //将触摸事件传给父控件
        setNeedForceEventToParent(true);
        initSpanTouchFix();

        if (TextUtils.isEmpty(ellipsisText)) {
            ellipsisText = "..";
        }
        if (TextUtils.isEmpty(expandHint)) {
            expandHint = getResources().getString(R.string.to_expand_hint);
        }
        if (TextUtils.isEmpty(shrinkHint)) {
            shrinkHint = getResources().getString(R.string.to_shrink_hint);
        }

        //监听onGlobalLayout方法，重新拿新的layoutWidth
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Removes itself first so it runs only after the first layout pass, then re-renders
            // with the now known width. The older removal method is used below API 16.
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
                setTextWithEmojis(getNewTextByConfig(), bufferType);
            }
        });
    }

    /**
     * 获取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        if (a == null) {
            return;
        }
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            if (attr == R.styleable.ExpandableTextView_etvMaxLines) {
                maxLines = a.getInteger(attr, 2);
            }
            else if (attr == R.styleable.ExpandableTextView_etvEllipsisText) {
                ellipsisText = a.getString(attr);
            }
            else if (attr == R.styleable.ExpandableTextView_etvExpandHint) {
                expandHint = a.getString(attr);
            }
            else if (attr == R.styleable.ExpandableTextView_etvShrinkHint) {
                shrinkHint = a.getString(attr);
            }
            //以下部分属性只读取，不保存
            else if (attr == R.styleable.ExpandableTextView_etvToggleEnabled) {
                a.getBoolean(attr, false);
            }
            else if (attr == R.styleable.ExpandableTextView_etvShowExpandHint) {
                // Decides whether the collapsed text carries the separator and expand hint at all;
                // without them only the ellipsis is appended.
                showToggleHint = a.getBoolean(attr, true);
            }
            else if (attr == R.styleable.ExpandableTextView_etvShowShrinkHint) {
                expandEnabled = a.getBoolean(attr, true);
            }
            else if (attr == R.styleable.ExpandableTextView_etvExpandHintColor) {
                a.getInteger(attr, 0xff3498db);
            }
            else if (attr == R.styleable.ExpandableTextView_etvShrinkHintColor) {
                a.getInteger(attr, 0xffe74c3c);
            }
            else if (attr == R.styleable.ExpandableTextView_etvExpandHintPressedColor) {
                a.getInteger(attr, 0x55999999);
            }
            else if (attr == R.styleable.ExpandableTextView_etvShrinkHintPressedColor) {
                a.getInteger(attr, 0x55999999);
            }
            else if (attr == R.styleable.ExpandableTextView_etvInitState) {
                expandState = a.getInteger(attr, 0);
            }
            else if (attr == R.styleable.ExpandableTextView_etvExpandSeparator) {
                expandSeparator = a.getString(attr);
            }
            else if (attr == R.styleable.ExpandableTextView_etvShrinkSeparator) {
                shrinkSeparator = a.getString(attr);
            }
        }
        a.recycle();

        textSize = (int) getTextSize();
        // Emoji settings are read from the library's Emojicon styleable by index, with the view's
        // text size as the default emoji size.
        TypedArray t2 = getContext().obtainStyledAttributes(attrs, io.github.rockerhieu.emojicon.R.styleable.Emojicon);
        emojiconSize = (int) t2.getDimension(1, getTextSize());
        emojiconAlignment = t2.getInt(0, 1);
        emojiconStyle = t2.getInteger(3, 0);
        emojiconMaxCount = t2.getInteger(2, -1);
        emojiconUseDefault = t2.getBoolean(4, false);
        t2.recycle();
    }

    /**
     * 设置text信息
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Stores the raw text and buffer type before rendering. The rendered result goes to
        // super.setText inside setTextWithEmojis, so this override is not re-entered and the raw
        // text is never replaced by its ellipsized form.
        this.text = text;
        bufferType = type;
        setTextWithEmojis(getNewTextByConfig(), type);
    }

    /**
     * 根据配置获取新的文本
     */
    private CharSequence getNewTextByConfig() {
        // Empty or null text is returned as is, with no measuring.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        layout = getLayout();
        if (layout != null) {
            layoutWidth = layout.getWidth();
        }
        // Width is resolved in this order: the current layout's width, else the view width minus
        // horizontal padding, else futureWidth minus padding. With none of these known, the raw
        // text is shown and the layout listener re-renders later.
        if (layoutWidth <= 0) {
            if (getWidth() == 0) {
                if (futureWidth == 0) {
                    //如果拿不到TextView的宽度，也拿不到将要展示的TextView的宽度，则直接返回原文本
                    return text;
                } else {
                    layoutWidth = futureWidth - getPaddingLeft() - getPaddingRight();
                }
            } else {
                layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }

        // A future width always wins over a measured one. For example, futureWidth 1080 with 24 px
        // padding on each side gives layoutWidth 1032.
        if (futureWidth > 0) {
            layoutWidth = futureWidth - getPaddingLeft() - getPaddingRight();
        }
        paint = getPaint();
        lineCount = -1;
        switch (expandState) {
            case 0:
                // Measures the whole text as it would wrap at layoutWidth. getValidLayout below
                // reads this layout because the field was just assigned.
                layout = new DynamicLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                lineCount = layout.getLineCount();
                if (lineCount <= maxLines) {
                    return text;
                }
                int endPos = getValidLayout().getLineEnd(maxLines - 1);
                int startPos = getValidLayout().getLineStart(maxLines - 1);
                // Starts the cut from the end of the last kept line, backed off by the character
                // counts of ellipsis, separator and hint. For a last line spanning 40 to 80 with
                // two ellipsis characters, a one-character separator and a four-character hint,
                // endPos becomes 80 - 2 - 5 = 73. If that reaches startPos or earlier, the full
                // line end is used instead.
                endPos = endPos - textLength(ellipsisText) - (showToggleHint ? textLength(expandHint) + textLength(expandSeparator) : 0);
                if (endPos <= startPos) {
                    endPos = getValidLayout().getLineEnd(maxLines - 1);
                }
                // Pixels left on the last kept line after the text up to endPos. This is compared
                // with the pixel width of the tail to append.
                int lineWidth = getValidLayout().getWidth() - (int) (paint.measureText(text.subSequence(startPos, endPos).toString()) + 0.5);
                float ellipsisWidth = paint.measureText(nullToEmpty(ellipsisText) + (showToggleHint ? nullToEmpty(expandHint) + nullToEmpty(expandSeparator) : ""));
                int actualEndPos;
                // With room to spare, characters after endPos are added one at a time until the
                // next one would push them plus the tail past the line width. The loop also stops
                // at the text length, and index is pre-incremented, hence the -1. For lineWidth
                // 100 and a 60 px tail, the loop keeps going while the added text is under 40 px.
                if (lineWidth > ellipsisWidth) {
                    int index = 0;
                    int width = 0;
                    while (lineWidth > width + ellipsisWidth && endPos + (++index) <= text.length()) {
                        width = (int) (paint.measureText(text.subSequence(endPos, endPos + index).toString()) + 0.5);
                    }
                    actualEndPos = endPos + index - 1;
                } else {
                    int index = 0;
                    int width = 0;
                    while ((width + lineWidth < ellipsisWidth) && (endPos + (--index) > startPos)) {
                        width = (int) (paint.measureText(text.subSequence(endPos + index, endPos).toString()) + 0.5);
                    }
                    actualEndPos = endPos + index;
                }
                // Trailing newlines are removed so the ellipsis follows the last visible text. A
                // cut ending in abc and two line breaks becomes abc before the ellipsis is added.
                CharSequence tempText = trimTrailingNewlines(text.subSequence(0, actualEndPos));
                SpannableStringBuilder ellipsizedText = new SpannableStringBuilder(tempText).append(ellipsisText);
                if (showToggleHint) {
                    ellipsizedText.append(nullToEmpty(expandSeparator) + nullToEmpty(expandHint));
                    // Only the hint characters at the very end get the click span; the ellipsis
                    // and separator stay plain text.
                    ellipsizedText.setSpan(expandSpan, ellipsizedText.length() - textLength(expandHint), ellipsizedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return ellipsizedText;
            case 1:
                if (!expandEnabled) {
                    return text;
                }
                layout = new DynamicLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                lineCount = layout.getLineCount();
                if (lineCount <= maxLines) {
                    return text;
                }
                // Expanded text is the full text plus separator and shrink hint. The span covers
                // only the hint, so tapping it collapses the text again.
                SpannableStringBuilder ssb1 = new SpannableStringBuilder(text).append(shrinkSeparator).append(shrinkHint);
                ssb1.setSpan(expandSpan, ssb1.length() - textLength(shrinkHint), ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssb1;
            default:
                return text;
        }
    }

    /**
     * 获取真确的Layout
     */
    private Layout getValidLayout() {
        return layout == null ? getLayout() : layout;
    }

    private String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    private int textLength(String string) {
        return string == null ? 0 : string.length();
    }

    /**
     * 去掉末尾的换行符
     */
    private String trimTrailingNewlines(CharSequence text) {
        String string = text.toString();
        while (string.endsWith("\n")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    private void setTextWithEmojis(CharSequence text, BufferType type) {
        // Empty text skips the emoji pass and reaches the base TextView unchanged.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(this.getContext(), ssb, emojiconSize, emojiconAlignment, textSize, emojiconStyle, emojiconMaxCount, emojiconUseDefault);
            text = ssb;
        }
        // Calls the base implementation directly. Calling this.setText instead would overwrite the
        // stored raw text with the rendered one and recurse.
        super.setText(text, type);
    }

    private void toggleExpandState() {
        // Flips between collapsed and expanded and tells the listener. Other states are left alone
        // but still re-rendered.
        switch (expandState) {
            case 0:
                expandState = 1;
                if (expandListener != null) {
                    expandListener.onExpand(this);
                }
                break;
            case 1:
                // collapse
                expandState = 0;
                if (expandListener != null) {
                    expandListener.onCollapse(this);
                }
                break;
        }
        // Rebuilds from the stored raw text, so the new state's hint replaces the old one.
        setTextWithEmojis(getNewTextByConfig(), bufferType);
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * Only changes the state; nothing is redrawn until the next setText or a layout-triggered
     * re-render.
     */
    public void expand() {
        expandState = 1;
    }

    /**
     * Like expand(), this takes effect only on the next rendering.
     */
    public void collapse() {
        expandState = 0;
    }

    /**
     * Sets width and state before setText, so the very first rendering already uses them.
     * TextView.setText(CharSequence) reaches the overridden two-argument setText.
     */
    public void setTextWithState(CharSequence text, int futureWidth, int expandState) {
        this.futureWidth = futureWidth;
        this.expandState = expandState;
        setText(text);
    }

    public void setExpandListener(ExpandableTextView.ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * 设置可展示TextView的宽度
     */
    public void setFutureTextViewWidth(int futureWidth) {
        // Takes effect on the next rendering and then overrides any measured width; 0 goes back to
        // the measured width.
        this.futureWidth = futureWidth;
    }

    /**
     * 设置展开的Span是否可以点击
     */
    public void setNeedSpanClick(boolean spanClickEnabled) {
        this.spanClickEnabled = spanClickEnabled;
    }
}
