// Stand-in for the Google Places SDK's PlaceLikelihood (com.google.android.libraries.places.api.model), which no registry serves in this API.
package com.google.android.libraries.places.api.model;

public abstract class PlaceLikelihood {

    public abstract Place getPlace();
}
