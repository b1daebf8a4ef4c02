// Stand-in for the Google Places SDK's FindCurrentPlaceResponse (com.google.android.libraries.places.api.net), which no registry serves in this API.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.List;

public abstract class FindCurrentPlaceResponse {

    public abstract List<PlaceLikelihood> getPlaceLikelihoods();
}
