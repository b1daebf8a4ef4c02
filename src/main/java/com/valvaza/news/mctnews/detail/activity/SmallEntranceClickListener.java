/*
 * Click handler for the small entrance image: it reports the entrance URL through
 * ActivityIconActionBehaviour, then opens that URL in LifeItemActivity, using the callback's
 * activity and entrance.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.view.View;

import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mvvm.common.behaviour.ActivityIconActionBehaviour;

class SmallEntranceClickListener implements View.OnClickListener {
    final SmallEntranceImageCallback callback;

    SmallEntranceClickListener(SmallEntranceImageCallback callbackParam) {
        callback = callbackParam;
    }

    @Override
    public void onClick(View view) {
        ActivityIconActionBehaviour.Companion.post(callback.activity, callback.entrance.getUrl());
        LifeItemActivity.start2(callback.activity, callback.entrance.getUrl());
    }
}
