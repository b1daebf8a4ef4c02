/*
 * Declares the Retrofit endpoints behind publishing a post: device location and reverse geocoding
 * through Google and Baidu, reference lists for content tags, provinces and estate options, media
 * upload to life/upload, and four JSON publish calls. Each method returns an RxJava Observable, so
 * a request goes out only when that Observable is subscribed to. Paths that are full http(s) URLs
 * bypass the Retrofit base URL, while bare paths such as life/save resolve against it. Every call
 * except the three location lookups returns its payload wrapped in BaseBean.
 */
package com.valvaza.news.mctrelease.api;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctrelease.entity.EstateParamsResponseEntity;
import com.valvaza.news.mctrelease.entity.GoogleGeoResultEntity;
import com.valvaza.news.mctrelease.entity.GoogleLocationEntity;
import com.valvaza.news.mctrelease.entity.PhotoUrlListEntity;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.mctrelease.entity.TypeEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * On the four publish calls the fixed Content-type header sets the JSON media type for the request
 * and overrides whatever type the passed RequestBody was built with, so the body should already
 * hold JSON. The three estate lists take long ids, the same type as the id held by each returned
 * EstateParamsResponseEntity.
 */
public interface ReleaseApi {

    /**
     * 根据手机的gps获取当前位置 ：Google
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("https://www.googleapis.com/geolocation/v1/geolocate")
    Observable<GoogleLocationEntity> getLocation(@Query("key") String key);


    /**
     * 根据手机的gps获取当前位置 ：百度
     */
    @GET("http://api.map.baidu.com/geocoder/v2/?callback=renderReverse&output=json&language=local&pois=1&ak=YOUR_BAIDU_AK")
    Observable<String> getBaiduGeoAddress(@Query("location") String location);

    /**
     * 根据手机的 经纬度获取当前位置：Google
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Observable<GoogleGeoResultEntity> getGoogleGeoAddress(@Query("key")String key,@Query("latlng")String latlng,@Query("language")String language);


    /**
     * 获取内容类型标签
     */
    @GET("life/tag/list")
    Observable<BaseBean<List<TypeEntity>>> getContentType(@Query("type") int type);


    /**
     * 获取省份列表
     */
    @GET("life/provinceList")
    Observable<BaseBean<List<ProvinceEntity>>> getProvinceList();


    /**
     * The whole MultipartBody is sent as the raw body, and its own multipart content type comes
     * from the body. pageNum and pageSize travel as
     * query parameters, not as form parts.
     */
    @Headers({"Accept:application/json"})
    @POST("life/upload")
    Observable<BaseBean<PhotoUrlListEntity>> uploadFileWithRequestBody(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body MultipartBody file);

    @Headers({"Accept:application/json"})
    @Multipart
    @POST("life/upload")
    Observable<BaseBean<PhotoUrlListEntity>> uploadFilesWithParts(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Part List<MultipartBody.Part> partList);

    /**
     * 发布消息
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/save")
    Observable<BaseBean<String>> releaseMessage(@Body RequestBody requestMsg);

    /**
     * 发布求助信息
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/handy/seekHelp/save")
    Observable<BaseBean<String>> releaseSeekHelp(@Body RequestBody requestMsg);

    /**
     * 发布举报信息
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/tipOff/save")
    Observable<BaseBean<String>> releaseTipOff(@Body RequestBody requestMsg);

    /**
     * 发布宣传
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("life/businessMutualAid/save")
    Observable<BaseBean<String>> releaseAd(@Body RequestBody requestMsg);

    /**
     * 获取楼盘销售方式列表
     */
    @GET("life/estate/saleMethodList")
    Observable<BaseBean<List<EstateParamsResponseEntity>>> getEstateSaleMethod();

    /**
     * 获取楼盘类型一级列表
     */
    @GET("life/estate/typeList")
    Observable<BaseBean<List<EstateParamsResponseEntity>>> getEstateType1List(@Query("methodId") long methodId);

    /**
     * 获取楼盘类型二级列表
     */
    @GET("life/estate/styleList")
    Observable<BaseBean<List<EstateParamsResponseEntity>>> getEstateType2List(@Query("typeId") long typeId);

}
