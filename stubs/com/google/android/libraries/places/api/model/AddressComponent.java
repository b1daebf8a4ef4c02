// Stand-in for the Google Places SDK's AddressComponent (com.google.android.libraries.places.api.model), which no registry serves in this API.
package com.google.android.libraries.places.api.model;

import java.util.List;

public abstract class AddressComponent {

    public abstract String getName();

    public abstract List<String> getTypes();
}
