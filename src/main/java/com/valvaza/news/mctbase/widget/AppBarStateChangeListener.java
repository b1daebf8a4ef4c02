package com.valvaza.news.mctbase.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
	
	public enum AppBarState {
		EXPANDED,
		COLLAPSED,
		IDLE
	}
	
	/**
	 * Written after each callback, so inside onStateChanged it still holds the previous state.
	 */
	private AppBarState mCurrentState = AppBarState.IDLE;
	
	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
		// Checked first, so a bar with zero scroll range always reports EXPANDED. Scrolled offsets
		// are negative, hence Math.abs below. The callback fires on every offset, even when the
		// state has not changed.
		if (i == 0) {
			onStateChanged(appBarLayout, AppBarState.EXPANDED, i);
			mCurrentState = AppBarState.EXPANDED;
		} else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
			onStateChanged(appBarLayout, AppBarState.COLLAPSED, i);
			mCurrentState = AppBarState.COLLAPSED;
		} else {
			onStateChanged(appBarLayout, AppBarState.IDLE, i);
			mCurrentState = AppBarState.IDLE;
		}
	}
	
	/**
	 * Called on every offset change with the AppBar's state for the current offset.
	 * <p>
	 * The state will be one of the enum values in {@link AppBarState}:
	 * <p>
	 * {@link AppBarState#EXPANDED}: The current vertical offset is 0.
	 * <p>
	 * {@link AppBarState#COLLAPSED}: The absolute vertical offset reaches the
	 * {@link AppBarLayout}'s total scrolling range.
	 * <p>
	 * {@link AppBarState#IDLE}: The current vertical offset is somewhere between 0 and the
	 * {@link AppBarLayout}'s total scrolling range.
	 *
	 * @param appBarLayout the {@link AppBarLayout} that is being offset
	 * @param state        the state for the current offset
	 * @param i            the current vertical offset
	 */
	public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int i);
	
}
