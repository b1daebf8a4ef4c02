// Stand-in for the Google Places SDK's PlacesClient (com.google.android.libraries.places.api.net), which no registry serves in this API.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);
}
