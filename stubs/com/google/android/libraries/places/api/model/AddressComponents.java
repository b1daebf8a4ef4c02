// Stand-in for the Google Places SDK's AddressComponents (com.google.android.libraries.places.api.model), which no registry serves in this API.
package com.google.android.libraries.places.api.model;

import java.util.List;

public abstract class AddressComponents {

    public abstract List<AddressComponent> asList();
}
