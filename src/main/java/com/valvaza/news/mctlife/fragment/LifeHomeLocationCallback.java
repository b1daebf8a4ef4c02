/*
 * Forwards a located latitude and longitude, either of which may be null, to the fragment's
 * recommendAdapter. A failed location lookup changes nothing.
 */
package com.valvaza.news.mctlife.fragment;

import com.valvaza.news.mvvm.common.helper.LocationHelper;

import org.jetbrains.annotations.Nullable;

class LifeHomeLocationCallback implements LocationHelper.Callback {
    final LifeHomeFragment homeFragment;

    LifeHomeLocationCallback(LifeHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable String latitude, @Nullable String longitude) {
        homeFragment.recommendAdapter.setLocation(latitude, longitude);
    }

    @Override
    public void onError() {
    }
}
