/*
 * Makes ClickableSpans inside a TextView's text respond to taps. The listener claims the gesture
 * on ACTION_DOWN. On ACTION_UP it maps the touch point to a character offset and calls onClick on
 * the first ClickableSpan at that offset, or performs the view's own click when there is none.
 */
package com.valvaza.news.mctcomment.widget;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 使SpannableString中的ClickableSpan可被点击
 */
public class SpanClickTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// Any view other than a TextView makes this cast throw ClassCastException.
		TextView textView = (TextView) view;
		CharSequence text = textView.getText();
		boolean isSpannableStr = (text instanceof SpannableString);
		boolean isSpannedStr = (text instanceof SpannedString);
		// Only SpannableString and SpannedString are handled; other CharSequence types, such as
		// SpannableStringBuilder, fall through to return true without any click.
		if (isSpannableStr || isSpannedStr) {
			if (action == MotionEvent.ACTION_DOWN) {
				// 告诉系统我要接受事件了
				return true;
			} else if (action == MotionEvent.ACTION_UP) {
				// 获取触摸的点的X、Y坐标
				int x = (int) event.getX();
				int y = (int) event.getY();
				// 获取去掉边框和文字之间的边距
				x = x - textView.getTotalPaddingLeft();
				y = y - textView.getTotalPaddingTop();
				// 获取滚动的值
				x = x + textView.getScrollX();
				y = y + textView.getScrollY();
				// 获取TextView中的 Layout
				Layout layout = textView.getLayout();
				// 根据触摸的坐标点和行高，获取点击字符串的下标
				int index = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
				ClickableSpan[] link = null;
				if (isSpannableStr) {
					link = ((SpannableString) text).getSpans(index, index, ClickableSpan.class);
				} else {
					link = ((SpannedString) text).getSpans(index, index, ClickableSpan.class);
				}
				if (link.length != 0) {
					// 执行Span的点击方法
					link[0].onClick(textView);
				} else {
					textView.performClick();
				}
			}
		}
		// Every event is consumed, including ACTION_MOVE and ACTION_CANCEL, so the view's own
		// touch handling never runs while this listener is attached.
		return true;
	}
}
