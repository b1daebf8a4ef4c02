/*
 * Callback contract for place lookup: one method receives Google Places autocomplete predictions,
 * the other a single resolved Place.
 */
package com.valvaza.news.release.view;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.valvaza.news.mctbase.BaseView;

import java.util.List;

public interface PlaceView extends BaseView {
    void showPlacePredictions(List<AutocompletePrediction> results);

    void showPlace(Place resource);
}
