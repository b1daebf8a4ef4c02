// Stand-in for the Google Places SDK's AutocompletePrediction (com.google.android.libraries.places.api.model), which no registry serves in
// this API.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public abstract class AutocompletePrediction {

    public abstract String getPlaceId();

    public abstract SpannableString getPrimaryText(CharacterStyle style);

    public abstract SpannableString getSecondaryText(CharacterStyle style);
}
