/*
 * Draws its own text so that every line except the last fills a fixed width by adding equal gaps
 * between characters. onDraw walks the Layout line by line, moving the shared baselineY down by a
 * computed row height. Each middle line that does not end in '\n' goes to drawJustifiedLine, which
 * places the characters one at a time. lineWidth and baselineY are set in onDraw and read by
 * drawJustifiedLine, so it only works during onDraw, and super.onDraw is never called.
 */
package com.valvaza.news.mctnews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvaza.news.mctutils.AppUtils;

/**
 * 文本两端对齐控件
 */
public class TextAlignTextView extends AppCompatTextView {

    public TextAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Target width for justified lines: the measured width minus 28dp.
     */
    private int lineWidth;
    /**
     * Current baseline y, starting at the text size and growing by one row height per line.
     */
    private int baselineY;

    /**
     * 进行文字两侧对齐绘制
     *
     * @param canvas
     * @param start
     * @param text
     * @param lineActualWidth
     */
    private void drawJustifiedLine(Canvas canvas, int start, String text, float lineActualWidth) {
        float x = 0;
        // A two-space ASCII indent is drawn first and removed, so the stretched gaps do not apply
        // to it.
        if (startsWithIndent(start, text)) {
            // draw 2 spaces at the beginning of the line
            canvas.drawText("  ", 0, baselineY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            text = text.substring(2);
        }
        int letterCount = text.length();
        // Spare width spread over the gaps between characters, e.g. lineWidth 300, actual 280, 11
        // characters gives 20 / 10 = 2px per gap.
        float suffixWidth = (lineWidth - lineActualWidth) / (letterCount - 1);
        int j = 0;
        // 需要顶格的双中文空格
        if (text.length() > 2 && text.charAt(0) == '　' && text.charAt(1) == '　') {
            String sufSpace = text.substring(0, 2);
            float xSufOffset = StaticLayout.getDesiredWidth(sufSpace, getPaint());
            canvas.drawText(sufSpace, x, baselineY, getPaint());
            x += xSufOffset;
            j = 2;
        }
        for (; j < text.length(); j++) {
            String ch = String.valueOf(text.charAt(j));
            float xOffset = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, x, baselineY, getPaint());
            // Each character advances by its own width plus the gap; the gap after the last
            // character is never used.
            x += suffixWidth + xOffset;
        }
    }

    /**
     * 判断某一行的开头是否有两个及以上空格
     *
     * @param start 当前行的文本开始位置
     * @param text
     * @return 是否有两个及以上空格
     */
    private boolean startsWithIndent(int start, String text) {
        // Needs more than three characters so the substring(2) in drawJustifiedLine stays in
        // range.
        return (text.length() > 3 && text.charAt(0) == ' ' && text.charAt(1) == ' ');
    }

    /**
     * 该行是否需要两端对齐（非空且不以换行符结尾）
     *
     * @param text
     * @return
     */
    private boolean isJustifiable(String text) {
        // Empty lines and lines ending in '\n' (paragraph ends) are drawn unstretched.
        boolean justifiable = text != null;
        if (text == null || text.length() == 0) {
            justifiable = false;
        } else if (text.charAt(text.length() - 1) == '\n') {
            justifiable = false;
        }
        return justifiable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        int textColor = getCurrentTextColor();
        paint.setColor(textColor);
        paint.drawableState = getDrawableState();
        lineWidth = getMeasuredWidth() - AppUtils.dpToPx(28);
        String text = getText().toString();
        int textHeight = 0;
        // Reset on every draw so the first baseline sits one text size below the top.
        baselineY = 0;
        int textSize = (int) getTextSize();
        textHeight += textSize;
        baselineY += textHeight;
        // 获取文本布局
        Layout layout = getLayout();
        // Before the first layout there is nothing to draw.
        if (layout == null) {
            return;
        }
        // 计算行高
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Row height is ceil(descent - ascent) times the spacing multiplier plus the spacing add,
        // e.g. 40 * 1.2 + 4 = 52.
        int rowHeight = (int) ((int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // 获取一行文本的实际长度
            float lineActualWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // The last line always keeps its natural spacing.
            if (i < layout.getLineCount() - 1) {
                if (isJustifiable(line)) {
                    drawJustifiedLine(canvas, lineStart, line, lineActualWidth);
                } else {
                    canvas.drawText(line, 0, baselineY, paint);
                }
            } else {
                // 最后一行文字不需要两端对齐
                canvas.drawText(line, 0, baselineY, paint);
            }
            baselineY += rowHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only delegates; it adds no behaviour.
        super.onLayout(changed, left, top, right, bottom);
    }
}
