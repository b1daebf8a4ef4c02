/*
 * Turns a device coordinate into a country, province and address and announces the outcome on the
 * default EventBus as a LocationEvent. locate first reuses the address cached under
 * "previous_location_json" when the new point lies in a box of about 30 m around the cached point.
 * Otherwise it asks a Baidu reverse-geocoding endpoint through ApiClient when the language id is
 * 1, or the Google Places client for any other id. The lookups finish asynchronously in
 * saveLocation, which posts a success event and refreshes the cache, or in postLocationFailure,
 * which posts an event flagged as failed. A cancelled Places task, or a failed one with no
 * exception, posts nothing. The box and distance helpers are plain spherical math on coordinates.
 */
package com.valvaza.news.mctutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.SphericalUtil;
import com.valvaza.news.event.LocationEvent;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctrelease.entity.LocationEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoUtils {

    /**
     * 判断以给定坐标为中心、按 walkDistance 计算出的范围是否包含该坐标。
     *
     * @param newLatitude    纬度
     * @param newLongitude   经度
     * @param walkDistance   距离，以米为单位
     * @return 范围包含该坐标时返回 true。
     */
    public static boolean isWithin(double newLatitude, double newLongitude, double walkDistance) {
        // Both the box centre and the tested point are built from newLatitude and newLongitude.
        LatLngBounds bounds = boundsAround(new LatLng(newLatitude, newLongitude), walkDistance);
        return bounds.contains(new LatLng(newLatitude, newLongitude));
    }

    /**
     * Each corner is offset along a diagonal, 225° for south-west and 45° for north-east, by
     * distance·√2. Since a square's diagonal is its side times √2, each side then sits about
     * distance metres from the centre. Example: distance 30 gives m ≈ 42.43 m and a box of roughly
     * 60 m by 60 m.
     */
    public static LatLngBounds boundsAround(LatLng latLng, double distance) {
        double m = distance * Math.sqrt(2);
        LatLng sw = SphericalUtil.computeOffset(latLng, (m), 225.0);
        LatLng ne = SphericalUtil.computeOffset(latLng, (m), 45.0);
        return new LatLngBounds(sw, ne);
    }

    /**
     * 保存新定位的位置，并发布提示。
     *
     * @param country 国家
     * @param province 省
     * @param address 位置详情
     */
    private static void saveLocation(String country, String province, String address, double latitude, double longitude) {
        // The event is posted before the cache is touched, and the last argument false marks
        // success, unlike the true in postLocationFailure.
        EventBus.getDefault().post(new LocationEvent(address, country, province, latitude, longitude, false));

        Context context = AppUtils.getAppContext();
        LocationEntity location = new LocationEntity(longitude, latitude,
                country, province, address);
        String locationStr = PreferenceUtils.getUserString(context, "previous_location_json");
        if(!TextUtils.isEmpty(locationStr)){
            LocationEntity previous_location = (LocationEntity)JsonUtils.fromJsonType(locationStr,
                    new TypeToken<LocationEntity>(){}.getType());
            // The cache is rewritten when the stored JSON does not parse to an entity or when its
            // id differs from the new entity's. With equal ids the older entry stays, coordinates
            // and address included.
            if(previous_location == null || previous_location.getId() != location.getId()){
                PreferenceUtils.putUserString(context, "previous_location_json", JsonUtils.toJson(location));
            }
        }else{
            PreferenceUtils.putUserString(context, "previous_location_json", JsonUtils.toJson(location));
        }
    }

    /**
     * Haversine great-circle distance with a radius of 6378.137 km, scaled to metres, and
     * longitude comes before latitude in each pair. Example: (lng1 0, lat1 0) to (lng2 0, lat2 1)
     * gives a half-angle of 0.0087266 rad, whose asin of sine is the same, and times 2 × 6,378,137
     * that is ≈ 111,319 m.
     */
    public static double distanceMeters(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double radLng1 = Math.toRadians(lng1);
        double radLng2 = Math.toRadians(lng2);
        return Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2.0), 2.0)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin((radLng1 - radLng2) / 2.0), 2.0)))
                * 2.0 * 6378.137 * 1000.0;
    }


    /**
     * 定位地理位置
     *
     */
    @SuppressLint("MissingPermission")
    public static void locate(PlacesClient placesClient, CancellationTokenSource cancellationTokenSource,
                              Double longitude, Double latitude) {

        //缓存读取
        String location_str = PreferenceUtils.getUserString(AppUtils.getAppContext(), "previous_location_json");
        // A null result here sends the call on to a fresh lookup instead of the cache.
        LocationEntity location = (LocationEntity)JsonUtils.fromJsonType(location_str,
                new TypeToken<LocationEntity>(){}.getType());
        // The cache applies when the new point falls in the box of about 60 m by 60 m around the
        // cached point. The cached country, province and address are then saved with the new
        // coordinates, and no network call is made.
        if(location != null && GeoUtils.boundsAround(new LatLng(location.getLatitude(), location.getLongitude()), 30)
                .contains(new LatLng(latitude, longitude))){
             GeoUtils.saveLocation(
                location.getCountry(), location.getProvince(), location.getAddress(), latitude, longitude);
        }else{
            // Id 1 comes from a stored "zh" code or, without one, a Chinese system locale. The
            // argument order flips here: locate takes longitude first, while both lookups take
            // latitude first.
            if(LanguageUtils.getLanguageId() == 1){ //只有中文才用百度获取
                lookupBaiduAddress(latitude, longitude);
            }else{
                findNearbyPlace(placesClient, cancellationTokenSource, latitude, longitude);
            }
        }
    }

    /**
     * Two-step lookup. findCurrentPlace yields candidates for the device's current position, and
     * the first candidate is fetched again with ADDRESS_COMPONENTS so resolvePlace can read
     * country and province. findCurrentPlace needs location permission at run time, and the
     * annotation only silences lint, so the permission must already be granted.
     */
    @SuppressLint("MissingPermission")
    private static void findNearbyPlace(PlacesClient placesClient,
                                        CancellationTokenSource cancellationTokenSource,
                                        Double latitude, Double longitude) {
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.LAT_LNG, Place.Field.ADDRESS);
        FindCurrentPlaceRequest request =
                FindCurrentPlaceRequest.builder(placeFields).setCancellationToken(cancellationTokenSource.getToken()).build();
        Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(request);
        placeResponse.addOnCompleteListener(new OnCompleteListener<FindCurrentPlaceResponse>() {
            @Override
            public void onComplete(@NonNull Task<FindCurrentPlaceResponse> task) {
                // A cancelled request, for instance through cancellationTokenSource, ends here
                // without posting any LocationEvent.
                if (task.isCanceled()) {return;}
                if (task.isSuccessful()) {
                    FindCurrentPlaceResponse response = task.getResult();
                    // An empty likelihood list is reported as a failure rather than ignored.
                    if(response.getPlaceLikelihoods().size() > 0){
                        // Only the first likelihood is used.
                        Place cur_place = response.getPlaceLikelihoods().get(0).getPlace();
                        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                                Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS);
                        FetchPlaceRequest request = FetchPlaceRequest.newInstance(cur_place.getId(), placeFields);
                        placesClient.fetchPlace(request).addOnCompleteListener(new OnCompleteListener<FetchPlaceResponse>() {
                            @Override
                            public void onComplete(@NonNull Task<FetchPlaceResponse> task) {
                                if (task.isSuccessful()) {
                                    FetchPlaceResponse response = task.getResult();
                                    resolvePlace(response.getPlace());
                                }else{
                                    // If the detail fetch fails, the first-step place is used. It
                                    // was requested without ADDRESS_COMPONENTS, so when those are
                                    // null resolvePlace saves its address with empty country and
                                    // province.
                                    resolvePlace(cur_place);
                                }
                            }
                        });
                    }else{
                        postEmptyLocation();
                    }
                } else {
                    Exception exception = task.getException();
                    // A failed task that carries no exception posts nothing.
                    if (exception != null) {
                        postEmptyLocation();
                    }
                }
            }
        });
    }

    /**
     * Derives country, province and a display name from a Place and hands them to saveLocation, or
     * posts a failure. Any exception thrown inside, such as from a null place, is caught and also
     * becomes a failure event.
     */
    private static void resolvePlace(Place place) {
        try{
            String name = place.getAddress();
            List<AddressComponent> addressComponents = null;
            if (place.getAddressComponents() != null) {
                addressComponents = place.getAddressComponents().asList();
            }

            LatLng latLng = place.getLatLng();
            // When the place has no LatLng, the coordinates stay 0,0 and are saved that way.
            double latitude = 0;//纬度
            double longitude = 0;//经度
            if (latLng != null){
                latitude = latLng.latitude;
                longitude = latLng.longitude;
            }

            // Without components the address is saved as it is, and the empty-country and
            // empty-province check below does not apply.
            if (addressComponents == null) {
                saveLocation("", "", name, latitude, longitude);
                return;
            }

            String locality = ""; //城市
            String sublocality1 = ""; //一级子区域
            String sublocality2 = ""; //二级子区域
            String sublocality3 = ""; //三级子区域
            String route = "";//路名称
            String premise = "";//建筑
            String establishment = "";//机构
            String point_of_interest = "";//兴趣点
            String country = "";//国家
            String province = "";//省,州

            // A component can carry several types, and a later component overwrites an earlier one
            // of the same type.
            for (int j = 0; j < addressComponents.size(); ++j) {
                for(int k = 0; k < addressComponents.get(j).getTypes().size(); ++k){
                    if (addressComponents.get(j).getTypes().get(k).equals("country")) {
                        country = addressComponents.get(j).getName();//国家
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("administrative_area_level_1")) {
                        province = addressComponents.get(j).getName();//省,州
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("locality")) {
                        locality = addressComponents.get(j).getName();//城市
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("sublocality_level_1")) {
                        sublocality1 = addressComponents.get(j).getName();//一级子区域
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("sublocality_level_2")) {
                        sublocality2 = addressComponents.get(j).getName();//二级子区域
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("sublocality_level_3")) {
                        sublocality3 = addressComponents.get(j).getName();//三级子区域
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("route")) {
                        route = addressComponents.get(j).getName();//路名称
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("premise")) {
                        premise = addressComponents.get(j).getName();//建筑
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("establishment")) {
                        establishment = addressComponents.get(j).getName();//机构
                    }
                    if (addressComponents.get(j).getTypes().get(k).equals("point_of_interest")) {
                        point_of_interest = addressComponents.get(j).getName();//兴趣点
                    }
                }
                // name is rebuilt after every component from all parts found so far, smallest to
                // largest, with no separator. With a route R and a locality L it ends as "RL", and
                // the place's address no longer counts once any component is seen. With an empty
                // component list the loop never runs, name stays the address, and the empty
                // country leads to failure.
                name = point_of_interest + establishment + premise + route + sublocality3 + sublocality2 + sublocality1 + locality;
            }
            //国家、省或地址为空时视为定位失败
            if(TextUtils.isEmpty(country) || TextUtils.isEmpty(province) || TextUtils.isEmpty(name)){
                postLocationFailure();
            }else{
                saveLocation(country, province, name, latitude, longitude);
            }
        }catch (Exception e){
            postLocationFailure();
        }
    }

    /**
     * 发布定位失败事件
     */
    static void postEmptyLocation(){
        postLocationFailure();
    }
    private static void postLocationFailure() {
        // Failure events differ from successes by the last argument, true here, and carry empty
        // strings and coordinates 0,0.
        EventBus.getDefault().post(new LocationEvent("","", "",0,0,true));
    }

    /**
     * 使用百度API进行定位
     */
    private static void lookupBaiduAddress(final Double latitude, final Double longitude) {
        // The query is "latitude,longitude" in that order. The request runs on the io scheduler,
        // and both callbacks run on the Android main thread.
        ApiClient.getInstance().getReleaseApi().getBaiduGeoAddress(latitude + "," + longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        try {
                            if(result != null){
                                // Removing the literal "renderReverse&&renderReverse" and every
                                // parenthesis leaves text JSONObject can parse. A parenthesis
                                // inside a field value is dropped too.
                                String jsonString = result.replace(
                                        "renderReverse&&renderReverse","").replace("(","").replace(")","");
                                JSONObject root_json = new JSONObject(jsonString);
                                // getJSONObject and getString throw JSONException when a key is
                                // missing, and the catch turns that into a failure event.
                                JSONObject address_component_json = root_json.getJSONObject("result").getJSONObject("addressComponent");
                                String country = address_component_json.getString("country");//国家
                                String province = address_component_json.getString("province");//省,州
                                String district = address_component_json.getString("district");//区
                                String street = address_component_json.getString("street");//道路
                                String streetNumber = address_component_json.getString("street_number");//号
                                // The parts are joined without separators. Country and province
                                // are saved as returned, without the empty-value check that
                                // resolvePlace applies.
                                String address = district + street + streetNumber;
                                GeoUtils.saveLocation(country, province, address, latitude, longitude);
                            }else{
                                postEmptyLocation();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            postEmptyLocation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Network and stream errors also end as a failure event.
                        postEmptyLocation();
                    }
                });
    }
}
