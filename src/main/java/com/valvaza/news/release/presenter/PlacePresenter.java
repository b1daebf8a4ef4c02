/*
 * Wraps a Places API PlacesClient to look up place details and autocomplete suggestions for a
 * PlaceView. Each kind of request has its own CancellationTokenSource, and a new call cancels the
 * previous token of its kind. So only the latest lookup and latest search keep a live token, and
 * cancelRequests stops both on detachView or release. Results reach the view only while it is
 * still attached.
 */
package com.valvaza.news.release.presenter;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.GeoUtils;
import com.valvaza.news.mctutils.RegionUtils;
import com.valvaza.news.mvvm.common.util.ValueSafeConvertor;
import com.valvaza.news.release.view.PlaceView;

import java.util.Arrays;
import java.util.List;

public class PlacePresenter extends BasePresenter<PlaceView> {
    private PlacesClient placesClient;
    /**
     * One token source per request kind; each is null until the first call of that kind.
     */
    private CancellationTokenSource searchCancelSource, fetchCancelSource;

    public PlacePresenter(PlaceView placeView, PlacesClient placesClient) {
        super(placeView);
        this.placesClient = placesClient;
    }

    /**
     * Cancels each token that is not already cancelled; null sources are skipped, so this works
     * before any request has been made.
     */
    private void cancelRequests() {
        if (null != fetchCancelSource) {
            if (!fetchCancelSource.getToken().isCancellationRequested()) {
                fetchCancelSource.cancel();
            }
        }
        if (null != searchCancelSource) {
            if (!searchCancelSource.getToken().isCancellationRequested()) {
                searchCancelSource.cancel();
            }
        }
    }

    @Override
    public void detachView() {
        // Requests are cancelled before the view is detached.
        cancelRequests();
        super.detachView();
    }

    /**
     * 地点详情
     */
    public void fetchPlace(String placeId) {
        // Cancels the previous detail lookup so only this lookup's token is live.
        if (null != fetchCancelSource) {
            if (!fetchCancelSource.getToken().isCancellationRequested()) {
                fetchCancelSource.cancel();
            }
        }
        fetchCancelSource = new CancellationTokenSource();

        // Specify the fields to return.
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        // Only the ID, name and coordinates are requested.
        final FetchPlaceRequest request = FetchPlaceRequest
                .builder(placeId, placeFields)
                .setCancellationToken(fetchCancelSource.getToken())
                .build();
        placesClient.fetchPlace(request).addOnSuccessListener(task -> {
            if (view != null) {
                // A place without coordinates is not passed to the view.
                if (null != task.getPlace().getLatLng()) {
                    view.showPlace(task.getPlace());
                }
            }
        }).addOnFailureListener(e -> {
            // A failure shows the exception's localized message as a toast, whether or not a view
            // is attached.
            AppUtils.showToast(e.getLocalizedMessage());
        }).addOnCompleteListener(task -> {});
    }

    /**
     * 搜索地点（Autocomplete）
     */
    public void searchPlaces(String query, String latitudeStr, String longitudeStr, String phonePrefix) {
        if (null != searchCancelSource) {
            if (!searchCancelSource.getToken().isCancellationRequested()) {
                searchCancelSource.cancel();
            }
        }
        searchCancelSource = new CancellationTokenSource();

        String country = "";
        // The country filter is "cn" when RegionUtils counts the phone prefix as China, and "kh"
        // for every other prefix.
        if (RegionUtils.isChinaRegion(phonePrefix)) {
            country = "cn";
        } else {
            country = "kh";
        }

        // The coordinate strings are converted through ValueSafeConvertor and become the center of
        // the search area.
        LatLng center = new LatLng(ValueSafeConvertor.INSTANCE.toDouble(latitudeStr), ValueSafeConvertor.INSTANCE.toDouble(longitudeStr));
        double radiusMeters = 50000;
        // Results are restricted to the box GeoUtils.boundsAround builds with a 50000 m radius
        // around that center.
        RectangularBounds bounds = RectangularBounds.newInstance(GeoUtils.boundsAround(center, radiusMeters));
        // Each search gets a fresh session token.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationRestriction(bounds)
                .setCancellationToken(searchCancelSource.getToken())
                .setCountry(country)
                .setSessionToken(AutocompleteSessionToken.newInstance())
                .setQuery(query)
                .build();
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(response -> {
            if (null != view) {
                view.showPlacePredictions(response.getAutocompletePredictions());
            }
        }).addOnFailureListener(e2 -> {
            // Only ApiException failures are reported, as null predictions; other failures leave
            // the view unchanged.
            if (e2 instanceof ApiException) {
                ApiException apiException = (ApiException) e2;
                if (null != view) {
                    view.showPlacePredictions(null);
                }
            }
        }).addOnCompleteListener(task -> {});
    }

    /**
     * Clears the inherited disposables, if present, and then cancels both Places requests.
     */
    public void release() {
        if (null != disposables) {
            disposables.clear();
        }
        cancelRequests();
    }
}
