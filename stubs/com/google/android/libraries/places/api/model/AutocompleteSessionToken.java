// Stand-in for the Google Places SDK's AutocompleteSessionToken (com.google.android.libraries.places.api.model), which no registry serves in
// this API.
package com.google.android.libraries.places.api.model;

public class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    /**
     * Holds no session id in this stub, unlike the SDK's token.
     */
    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
