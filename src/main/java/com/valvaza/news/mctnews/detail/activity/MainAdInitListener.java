/*
 * Holds a MainActivity reference and implements the Mobile Ads initialization-complete callback
 * with an empty body, so completion triggers no further action.
 */
package com.valvaza.news.mctnews.detail.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class MainAdInitListener implements OnInitializationCompleteListener{
	final MainActivity activity;

	MainAdInitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInitializationComplete(final InitializationStatus initializationStatus) {
	}
}
