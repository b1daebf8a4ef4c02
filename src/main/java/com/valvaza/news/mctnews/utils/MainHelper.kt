/*
 * Watches connectivity for the life of a lifecycle owner and broadcasts each change as a
 * NetworkStateEvent on both EventBus and LiveEventBus. Listening is registered on ON_CREATE and
 * removed on ON_DESTROY. On API 24 (N) and above a ConnectivityManager.NetworkCallback is used,
 * and below that a CONNECTIVITY_ACTION broadcast receiver. Every trigger leads to
 * checkNetworkState, which re-reads the current active network instead of using the network passed
 * to the callback. The previous connected flag lives in the companion object, so all MainHelper
 * instances share it.
 */
package com.valvaza.news.mctnews.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.event.LiveEventBus
import com.valvaza.news.event.NetworkStateEvent
import org.greenrobot.eventbus.EventBus

class MainHelper(private val mContext: Context) : LifecycleObserver {
    private var fallbackReceiver: BroadcastReceiver? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    companion object {
        /**
         * Starts as true, so the first event reports wasConnected = true. Example: if the network
         * is lost, the event carries connected = false and wasConnected = true, and this then
         * becomes false.
         */
        private var lastConnected = true
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreateView() {
        registerNetworkListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        unregisterNetworkListener()
    }

    /**
     * 判断当前网络状态
     */
    private fun checkNetworkState() {
        val event = NetworkStateEvent()
        val manager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both stay false when there is no active network or no capabilities, so the event reports
        // disconnected.
        var isWifi = false; var isMobile = false
        // Before N the legacy NetworkInfo type is compared, and only the exact WIFI or MOBILE
        // types count, so an active network of any other type is reported as not connected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val activeNetworkInfo = manager.activeNetworkInfo
            if (activeNetworkInfo != null) {
                isWifi = activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                isMobile = activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
            }
        } else {
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null) {
                    isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    isMobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
            }
        }
        // 当前是否为wifi
        event.setWifi(isWifi)
        // 当前是否已连接网络
        event.setConnected(isWifi || isMobile)
        // 上一次是否已连接网络
        event.setWasConnected(lastConnected)
        // The same event object is posted to both buses, so subscribers of either receive
        // identical values.
        EventBus.getDefault().post(event)
        LiveEventBus.post2("network_state_change", event)
        // Updated only after posting, so the event just sent still carried the previous value in
        // wasConnected.
        lastConnected = isWifi || isMobile
    }

    /**
     * 取消注册网络监听
     */
    fun unregisterNetworkListener() {
        // Uses the same SDK branch as registration, because each branch clears only its own field.
        // The null checks make a second call a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (networkCallback != null) {
                val manager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.unregisterNetworkCallback(networkCallback)
                networkCallback = null
            }
        } else {
            if (fallbackReceiver != null) {
                mContext.unregisterReceiver(fallbackReceiver)
                fallbackReceiver = null
            }
        }
    }

    /**
     * 注册网络监听
     */
    fun registerNetworkListener(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val manager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val build = NetworkRequest.Builder()
            // The request needs the internet capability on a cellular or a Wi-Fi transport; adding
            // several transport types accepts any one of them.
            build.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            //蜂窝网络
            build.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            //WiFi网络
            build.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            // Only onAvailable and onLost are overridden, so changes in the capabilities of an
            // already connected network produce no event.
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    checkNetworkState()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    checkNetworkState()
                }
            }
            manager.registerNetworkCallback(build.build(), networkCallback!!)
        } else {
            val networkFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            fallbackReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The intent's extras are ignored; the state is read again from
                    // ConnectivityManager.
                    checkNetworkState()
                }
            } as BroadcastReceiver?
            mContext.registerReceiver(fallbackReceiver, networkFilter)
        }
    }
}
