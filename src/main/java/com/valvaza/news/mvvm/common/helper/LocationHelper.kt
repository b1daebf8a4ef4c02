/*
 * Fetches the device's latitude and longitude as strings and hands them to a Callback. getLocation
 * first tries each provider's last known location and answers at once. If none exists, it
 * registers requestLocationListener on GPS, or on the network provider when GPS is off, and the
 * listener answers as updates arrive. The listener and getLocation share the callback and
 * isAlwaysFetch fields, and destroy must be called to stop updates and drop the callback.
 */
package com.valvaza.news.mvvm.common.helper

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.newslite.R
import java.lang.ref.WeakReference

class LocationHelper(context: Context?) {


    /**
     * 是否进行循环请求
     * 不循环，请求成功回调方式后立马回调将callback置空
     *
     * 循环，请求成功回调该方法后不会将callback置空
     */
    private var isAlwaysFetch:Boolean = false

    /**
     * The context is only read in init; it is held weakly and cleared by destroy.
     */
    private val contextWeakReference: WeakReference<Context?> = WeakReference<Context?>(context)

    private var callback: Callback? = null

    private var locationManager: LocationManager? = null
        get() = field

    /**
     * 位置监听信息回调更新
     */
    private var requestLocationListener = object: LocationListener{
        // Each update goes to the current callback. Once callback is null, after a one-shot answer
        // or after destroy, updates still arrive but are dropped here, because the listener stays
        // registered until destroy removes it.
        override fun onLocationChanged(location: Location?) {
            if (callback == null) {
                return
            }

            if (location != null) {
                callback?.onSuccess(location.latitude.toString(), location.longitude.toString())
            } else {
                Log.e("LocationHelper", "  request location null. ")
                callback?.onError()
            }

            if (!isAlwaysFetch) {
                callback = null
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
            Log.e("LocationHelper", "  request location provider disable: $provider")
        }

    }

    init {
        // Construction throws NullPointerException when the context is null or already collected,
        // so locationManager is always set until destroy nulls it.
        val context = contextWeakReference.get() ?: throw NullPointerException()
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }


    /**
     * After destroy, getLocation finds locationManager null, does nothing and never calls its
     * callback, so a helper cannot be reused.
     */
    fun destroy() {
        locationManager?.removeUpdates(requestLocationListener)
        callback = null
        locationManager = null
        contextWeakReference.clear()
    }


    /**
     * 获取当前位置经纬度
     */
    fun getLocation(callback: Callback, isAlwaysFetch: Boolean) {
        this.isAlwaysFetch = isAlwaysFetch
        this.callback = callback

        locationManager?.apply {
            try {

                var location: Location? = null
                // Takes the first non-null cached location in the order allProviders lists them.
                // That answer goes straight to the callback, so isAlwaysFetch has no effect on
                // this path.
                for (provider in allProviders) {
                    location = getLastKnownLocation(provider)
                    if (location != null) {
                        Log.e("LocationHelper", "  getLastKnownLocation not null ")
                        break
                    }
                }
                if (location == null) {
                    val isGpsEnable = isProviderEnabled(LocationManager.GPS_PROVIDER)
                    val isNetworkEnable = isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    // GPS is preferred. Updates are requested with a minimum interval of 5000 ms
                    // and a minimum distance of 1 m, and results arrive later through
                    // requestLocationListener.
                    if (isGpsEnable) {
                        requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 1f, requestLocationListener)
                    } else if (isNetworkEnable) {
                        requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 1f, requestLocationListener)
                    } else {
                        Log.e("LocationHelper", "  isGpsEnable false, isNetworkEnable false ")
                        callback.onError()
                    }
                } else {
                    callback.onSuccess(location?.latitude.toString(), location?.longitude.toString())
                }
            } catch (e: SecurityException) {
                Log.e("LocationHelper", e.message)
                AppUtils.showToastRes(R.string.release_positioning_fail)
                callback.onError()
            } catch (e: Exception) {
                Log.e("LocationHelper", "获取定位异常")
                callback.onError()
            }

        }


    }


    interface Callback {
        /**
         * 错误 定位获取失败
         */
        fun onError()
        /**
         * Coordinates arrive as the decimal strings produced by Double.toString.
         */
        fun onSuccess(latitude: String?, longitude: String?)
    }

}
