/*
 * Shows a comment that collapses to a set number of lines followed by a suffix, and can switch
 * between that and the full text, with emoji spans added to any text that is set. The untrimmed
 * text is kept in fullText. setFullString and setCollapsedLines raise a relayout flag, and the
 * next onLayout that finds more lines than collapsedLines calls updateDisplayText. That method
 * measures the laid-out text, cuts it so text plus suffix fits, puts clickable spans on the
 * suffix, and posts a setText that runs the emoji pass again.
 */
package com.valvaza.news.mctcomment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.socks.library.KLog;
import com.valvaza.news.mctbase.widget.textview.ColorClickableSpan;
import com.valvaza.news.mctbase.widget.textview.QMUISpanTouchFixTextView;
import com.valvaza.newslite.R;

import io.github.rockerhieu.emojicon.EmojiconHandler;

public class CollapsibleTextView extends QMUISpanTouchFixTextView {


    private int suffixColor = 0xff0000ff;
    private int collapsedLines = 1; // 默认折叠起来的行数
    private boolean suffixTrigger = false; // 展开、折叠后缀是否能点击切换

    /**
     * Cleared only in onLayout once the text exceeds collapsedLines, so a text that fits leaves
     * the flag set for later layouts.
     */
    private boolean needsRelayout = false; // 是否需要重新布局
    private boolean expanded = false;// 是否展开
    private boolean userToggled = false;// 用来标志是否为手动切换过状态

    private String collapsedText = " Show All"; //  collapsedText 折叠后面的文字
    private String expandedText = " Hide"; // expandedText 展开后面的文字


    /**
     * The untrimmed source that every collapse and expand is cut from; the shown text is a
     * cut-down copy with the suffix appended.
     */
    private CharSequence fullText;
    private OnExpandListener expandListener;


    /**
     * emoji 支持
     */
    private int emojiconAlignment;
    private int emojiconSize;
    private int defaultTextSize;
    private int emojiconMode = 0;
    private int emojiconMaxCount = -1;
    private boolean useSystemDefault = false;

    public interface OnExpandListener {

        void onExpandedChanged(boolean isExpanded);
    }

    /**
     * Discards any listener passed in, so a plain click listener can't be attached; observe
     * toggles through setOnCollapsibleTextViewListener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // 空着防止外部直接设置点击事件
    }

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray localTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView, defStyle, 0);

        suffixColor = localTypedArray.getColor(R.styleable.CollapsibleTextView_ctvSuffixColor, 0xff0000ff);
        collapsedLines = localTypedArray.getInt(R.styleable.CollapsibleTextView_ctvCollapsedLines, 1);

        collapsedText = localTypedArray.getString(R.styleable.CollapsibleTextView_ctvCollapsedText);
        if (TextUtils.isEmpty(collapsedText)) {
            collapsedText = " Show All";
        }

        expandedText = localTypedArray.getString(R.styleable.CollapsibleTextView_ctvExpandedText);
        if (TextUtils.isEmpty(expandedText)) {
            expandedText = " Hide";
        }
        suffixTrigger = localTypedArray.getBoolean(R.styleable.CollapsibleTextView_ctvSuffixTrigger, false);
        // Captures the XML text as a plain String, dropping its spans, to serve as the source for
        // later trimming.
        fullText = (getText() == null ? null : getText().toString());
        initViews();

        setNeedForceEventToParent(true);

        defaultTextSize = (int) getTextSize();
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, io.github.rockerhieu.emojicon.R.styleable.Emojicon);
            emojiconSize = (int) a.getDimension(1, getTextSize());
            emojiconAlignment = a.getInt(0, DynamicDrawableSpan.ALIGN_BASELINE);
            emojiconMode = a.getInteger(3, 0);
            emojiconMaxCount = a.getInteger(2, -1);
            useSystemDefault = a.getBoolean(4, false);
            a.recycle();
        }

        // The super constructor already set the XML text through the setText override, but that
        // ran before this class's field initializers and the emoji settings above. This call puts
        // the text through the emoji pass again with the real settings.
        setText(getText());
    }

    public int getCollapsedLines() {
        return collapsedLines;
    }

    public String getCollapsedText() {
        return collapsedText;
    }

    public String getExpandedText() {
        return expandedText;
    }

    public int getSuffixColor() {
        return suffixColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int lineCount = getLineCount();
        // The flag is cleared before updateDisplayText, so the layout caused by the posted setText
        // doesn't trim the text a second time.
        if (needsRelayout && lineCount > collapsedLines) {
            needsRelayout = false;
            updateDisplayText(expanded);
        }
    }


    /**
     * Resets the text to fullText so the next layout trims it again. A value below 1 makes
     * updateDisplayText throw when it collapses.
     */
    public void setCollapsedLines(int collapsedLine) {
        collapsedLines = collapsedLine;
        needsRelayout = true;
        setText(fullText);
    }

    public void setCollapsedText(String suffixHint) {
        collapsedText = suffixHint;
        updateDisplayText(expanded);
    }

    public void setEmojiconSize(int pixelSize) {
        emojiconSize = pixelSize;
        super.setText(getText());
    }

    /**
     * Redraws only on a real change, and unlike a tap on the suffix it doesn't call the
     * OnExpandListener.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            updateDisplayText(expanded);
        }
    }

    public void setExpandedText(String textAfterExpend) {
        expandedText = textAfterExpend;
        updateDisplayText(expanded);
    }

    /**
     * Shows the new text whole first; it is trimmed in onLayout after it has been laid out, and
     * only if it exceeds collapsedLines.
     */
    public void setFullString(CharSequence fullString) {
        fullText = fullString;
        needsRelayout = true;
        setText(fullText);
    }

    /**
     * Prepares the view for its suffix span: no highlight flashes behind a tapped span (the span
     * touches themselves are handled by QMUISpanTouchFixTextView).
     */
    private void initViews() {
        setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    public void setOnCollapsibleTextViewListener(OnExpandListener l) {
        expandListener = l;
    }

    public void setSuffixColor(int suffixColor) {
        this.suffixColor = suffixColor;
        updateDisplayText(expanded);
    }

    public void setSuffixTrigger(boolean suffixTrigger) {
        this.suffixTrigger = suffixTrigger;
        updateDisplayText(expanded);
    }

    /**
     * Adds emoji spans to a copy of any non-empty text before handing it to TextView; null or
     * empty text passes through unchanged.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), spannableStringBuilder, emojiconSize, emojiconAlignment, defaultTextSize, emojiconMode, emojiconMaxCount, useSystemDefault);
            text = spannableStringBuilder;
        }
        super.setText(text, type);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    /**
     * The toggle action shared by the suffix spans. It does nothing unless suffixTrigger is set;
     * otherwise it flips expanded, rebuilds the text and then reports the new state.
     */
    private ClickableSpan toggleSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (!suffixTrigger) {
                return;
            }
            expanded = !expanded;
            userToggled = true;
            updateDisplayText(expanded);
            if (expandListener != null) {
                expandListener.onExpandedChanged(expanded);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };


    /**
     * 重置显示的文字
     */
    private void updateDisplayText(boolean expanded) {
        // With no source text there is nothing to trim or suffix, so the view is left as is.
        if (TextUtils.isEmpty(fullText)) {
            return;
        }
        String displayText;
        String fullStringNoSpace = fullText.toString();
        int displayLines;
        int fullTextLines;
        String suffixSwitchText;
        if (expanded) {
            suffixSwitchText = expandedText;
            displayText = fullStringNoSpace;
        } else {
            if ((collapsedLines - 1) >= 0) {
                displayLines = collapsedLines;
                try {
                    // The first guess at how much text fits is the character offset where the last
                    // allowed line ends. If getLayout() is null, as before the first layout, the
                    // exception is caught and half the length is used instead, so 80 characters
                    // gives 40.
                    int endPosition = getLayout().getLineEnd(displayLines - 1);
                    fullTextLines = endPosition;
                } catch (Exception e) {
                    fullTextLines = fullStringNoSpace.length() / 2;
                }
            } else {
                throw new RuntimeException("CollapsedLines must equal or greater than 1");
            }

            suffixSwitchText = collapsedText;
            // Makes room for the suffix. A line end of 40 with the 9-character default " Show All"
            // gives 40 - 9 - 1 + 2 = 32. A result of zero or less keeps the first guess, and the
            // cut is then clamped to the text length.
            int endPosition = fullTextLines - suffixSwitchText.length() - 1 + 2;
            if (endPosition > 0) {
                fullTextLines = endPosition;
            }
            if (fullTextLines > fullStringNoSpace.length()) {
                fullTextLines = fullStringNoSpace.length();
            }
            TextPaint paint = getPaint();
            // The budget is the content width times the line count, so 300 px by 2 lines gives
            // 600. Characters are dropped one at a time until text plus suffix measures within it.
            int paintWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * displayLines;
            try {
                while (paint.measureText(fullStringNoSpace.substring(0, fullTextLines) + suffixSwitchText) > paintWidth) {
                    fullTextLines--;//防止折叠文字显示不全
                }
                displayText = fullStringNoSpace.substring(0, fullTextLines);
            } catch (Exception e) {
                KLog.e(e);
                displayText = fullStringNoSpace;
            }
        }

        // The spans cover exactly the appended suffix, from the end of displayText to the end of
        // the string. Each one forwards to toggleSpan, which checks suffixTrigger.
        SpannableString text = new SpannableString(displayText + suffixSwitchText);
        if (suffixTrigger) {
            text.setSpan(new ColorClickableSpan(ContextCompat.getColor(getContext(), R.color.comment_text_blue), ContextCompat.getColor(getContext(), R.color.comment_text_blue),
                    ContextCompat.getColor(getContext(), com.chaychan.uikit.R.color.transparent), ContextCompat.getColor(getContext(), com.chaychan.uikit.R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    toggleSpan.onClick(widget);
                }
            }, displayText.length(), displayText.length() + suffixSwitchText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new ColorClickableSpan(ContextCompat.getColor(getContext(), R.color.comment_text_blue), ContextCompat.getColor(getContext(), R.color.comment_text_blue),
                ContextCompat.getColor(getContext(), com.chaychan.uikit.R.color.transparent), ContextCompat.getColor(getContext(), com.chaychan.uikit.R.color.transparent)) {
            @Override
            public void onSpanClick(View widget) {
                toggleSpan.onClick(widget);
            }
        }, displayText.length(), displayText.length() + suffixSwitchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable finalText = text;
        // Posting delays setText until after the current layout pass, since this method can be
        // reached from onLayout.
        post(new Runnable() {
            @Override
            public void run() {
                setText(finalText);
            }
        });
    }
}
