// Stand-in for the Google Places SDK's FindAutocompletePredictionsResponse (com.google.android.libraries.places.api.net), which no registry
// serves in this API.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public abstract class FindAutocompletePredictionsResponse {

    public abstract List<AutocompletePrediction> getAutocompletePredictions();
}
