/*
 * Click handler for the entrance close button; it hides the whole small-entrance container of the
 * callback's activity.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.view.View;

class SmallEntranceCloseListener implements View.OnClickListener {
    final SmallEntranceImageCallback callback;

    SmallEntranceCloseListener(SmallEntranceImageCallback callbackParam) {
        callback = callbackParam;
    }

    @Override
    public void onClick(View view) {
        callback.activity.mRlSmallEntrance.setVisibility(View.GONE);
    }
}
