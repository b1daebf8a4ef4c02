// Stand-in for the Google Places SDK's Place (com.google.android.libraries.places.api.model), which no registry serves in this API.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, ADDRESS_COMPONENTS
    }

    public abstract String getId();

    public abstract String getAddress();

    public abstract LatLng getLatLng();

    public abstract AddressComponents getAddressComponents();
}
