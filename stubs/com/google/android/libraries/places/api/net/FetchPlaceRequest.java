// Stand-in for the Google Places SDK's FetchPlaceRequest (com.google.android.libraries.places.api.net), which no registry serves in this API.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public class FetchPlaceRequest {

    private FetchPlaceRequest() {
    }

    /**
     * Ignores placeId and fields, which the SDK's request keeps; builder likewise drops them.
     */
    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> fields) {
        return new FetchPlaceRequest();
    }

    public static Builder builder(String placeId, List<Place.Field> fields) {
        return new Builder();
    }

    public static class Builder {

        public Builder setCancellationToken(CancellationToken token) {
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest();
        }
    }
}
