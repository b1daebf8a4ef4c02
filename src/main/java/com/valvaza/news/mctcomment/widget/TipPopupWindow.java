/*
 * Shows a single line of text above an anchor view in a transparent, non-touchable popup, slides
 * it upward while fading it out, then dismisses it. initLayout builds a RelativeLayout holding a
 * TextView and sizes the window from the text. setText and setStyledText resize the window when
 * the text changes. showAboveView centers the window over the anchor and starts the AnimationSet
 * from createAnimation, whose end listener posts dismiss to a Handler.
 */
package com.valvaza.news.mctcomment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TipPopupWindow extends PopupWindow {

	/**
	 * The same set is reused on each show; showAboveView recreates it only when it is null or when
	 * needsAnimationReset is true.
	 */
	private AnimationSet animationSet;

	private String text = "";
	private int textColor = 0xFF000000; // default:black
	private int textSize = 16;

	private int startOffsetY = 0;// 动画y轴方向起始位置
	private int slideDistance = 60;// 动画移动的距离，大于0上移，小于0下移
	private float startAlpha = 1.0f;// 动画开始的透明度
	private float endAlpha = 0.0f;// 动画结束的透明度

	private int animationDuration = 800;// millisecond 动画时间，单位毫秒

	private int verticalPadding = 60;// 内容上下垫高
	private boolean needsAnimationReset = false;
	private Context context = null;
	private TextView textView = null;

	public TipPopupWindow(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	/**
	 * 创建动画
	 */
	private AnimationSet createAnimation() {
		// Passing true makes both children share the set's interpolator, and setDuration on the
		// set applies the same duration to both.
		animationSet = new AnimationSet(true);

		/** 平移动画 */
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, startOffsetY, -slideDistance);
		/** 淡入淡出动画 */
		AlphaAnimation alphaAnimation
				= new AlphaAnimation(startAlpha, endAlpha);

		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(animationDuration);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (TipPopupWindow.this.isShowing()) {
					// Posting the dismiss defers it to a later pass of the message loop, so the
					// window is not torn down inside the animation callback.
					new Handler().post(new Runnable() {

						@Override
						public void run() {
							TipPopupWindow.this.dismiss();
						}
					});
				}
			}
		});
		return animationSet;
	}

	/**
	 * Uses textWidth as an upper bound (AT_MOST) with no height limit, so the result is the height
	 * of the text wrapped to at most that many pixels.
	 */
	private static int measureTextHeight(TextView textView, int textWidth) {
		textView.measure(
				View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return textView.getMeasuredHeight();
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		textView = new TextView(context);
		textView.setIncludeFontPadding(false);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		textView.setTextColor(textColor);
		textView.setText(text);
		textView.setLayoutParams(relativeLayoutParams);

		relativeLayout.addView(textView);

		setContentView(relativeLayout);

		// calculate the window width and height
		int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(wSpec, hSpec);
		setWidth(textView.getMeasuredWidth());
		setHeight(textView.getMeasuredHeight() + verticalPadding);

		setBackgroundDrawable(new ColorDrawable(0x00000000));
		// With focus and touch both off, the popup never takes input, and touches reach the
		// windows beneath it.
		setFocusable(false);
		setTouchable(false);
		setOutsideTouchable(false);

		animationSet = createAnimation();
	}

	private void setTextColor(int color) {
		textColor = color;
		textView.setTextColor(color);
	}

	private void setTextSize(int size) {
		textSize = size;
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	/**
	 * Null or empty text throws IllegalArgumentException. Otherwise the window width is the
	 * painted text width rounded up, so 123.4 px becomes 124.
	 */
	public void setText(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.text = text;
			textView.setText(text);
			textView.setBackgroundDrawable(new ColorDrawable(0x00000000));
			float textWidth = textView.getPaint().measureText(text);
			int width = (int) Math.ceil(textWidth);
			setWidth(width);
			// The width is rounded up to an int, so it is never narrower than the measured text
			// and measureTextHeight keeps the text on a single line.
			setHeight(verticalPadding + measureTextHeight(textView, width));
		} else {
			throw new IllegalArgumentException("text cannot be null.");
		}
	}

	/**
	 * Color and size are applied before setText so that the width and height it measures use the
	 * new text size.
	 */
	public void setStyledText(String text, int color, int textSize) {
		setTextColor(color);
		setTextSize(textSize);
		setText(text);
	}

	/**
	 * 显示PopupWindow
	 */
	public void showAboveView(View anchor) {
		// Calls made while the tip is already showing are ignored, so a running tip is not
		// restarted.
		if (!isShowing()) {
			int w = anchor.getWidth();
			int h = anchor.getHeight();
			int popHeight = getHeight();
			// For an anchor of 200x50 and a popup of 100x90, x=50 centers the popup and y=-140
			// lifts it from below the anchor so that its bottom meets the anchor's top.
			int x = (w / 2) - (getWidth() / 2);
			int y = -h - popHeight;
			showAsDropDown(anchor, x, y);
			if ((animationSet == null) || needsAnimationReset) {
				animationSet = createAnimation();
				needsAnimationReset = false;
			}
			textView.startAnimation(animationSet);
		}
	}
}
