// Stand-in for the Google Places SDK's RectangularBounds (com.google.android.libraries.places.api.model), which no registry serves in this API.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public class RectangularBounds {

    private RectangularBounds() {
    }

    /**
     * Drops the bounds in this stub; the SDK's object keeps them.
     */
    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds();
    }
}
