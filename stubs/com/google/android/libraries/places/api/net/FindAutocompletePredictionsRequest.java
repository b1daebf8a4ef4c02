// Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest (com.google.android.libraries.places.api.net), which no registry
// serves in this API.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

public class FindAutocompletePredictionsRequest {

    private FindAutocompletePredictionsRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every setter drops its argument and build gives an empty request, whereas the SDK's builder
     * keeps each value.
     */
    public static class Builder {

        public Builder setLocationRestriction(RectangularBounds bounds) {
            return this;
        }

        public Builder setCancellationToken(CancellationToken token) {
            return this;
        }

        public Builder setCountry(String country) {
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public Builder setQuery(String query) {
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest();
        }
    }
}
