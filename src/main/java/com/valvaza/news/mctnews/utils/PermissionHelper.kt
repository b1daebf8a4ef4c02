/*
 * Static helpers that check notification and runtime permission state and request only the
 * permissions not yet granted. A request goes out through ActivityCompat with a request code. The
 * host Activity must forward its onRequestPermissionsResult arguments to this helper's method of
 * the same name, which pairs each permission with its grant result for the callback. Only codes
 * 0x1001 and 0x1003 produce a callback.
 */
package com.valvaza.news.mctnews.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.valvaza.news.mctnews.bean.PermissionResult
import com.valvaza.news.permission2.PermissionResultCallback

class PermissionHelper {
    companion object {
        fun isNotificationEnabled(context: Activity): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled();

        fun hasPermission(context: Activity, permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        fun requestPermissions(context: Activity, permissions:Array<String>, permissionListener: PermissionResultCallback){
            // 0x1001 is one of the two codes onRequestPermissionsResult handles; a custom code
            // passed to requestPermissionsWithCode gets a callback only if it is 0x1003.
            requestPermissionsWithCode(context, permissions, permissionListener, 0x1001);
        }

        fun requestPermissionsWithCode(context: Activity, permissions:Array<String>, permissionListener: PermissionResultCallback,code:Int) {
            val requestPermissions = mutableListOf<String>()
            // Permissions that are already granted are left out of the request.
            permissions.forEach {
                if(ContextCompat.checkSelfPermission(context,it) == PackageManager.PERMISSION_GRANTED){
                    //已授权过
                }else{
                    requestPermissions.add(it)
                }
            }
            if(requestPermissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(context,requestPermissions.toTypedArray(),code);
            }else{
                // When every permission is already granted, no request is made and the listener
                // gets onPermissionCancel, not a result list.
                permissionListener.onPermissionCancel()
            }
        }

        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, permissionListener: PermissionResultCallback){
            when(requestCode){
                0x1001->{
                    // Android may deliver empty results when a request is interrupted; in that
                    // case no callback fires.
                    if (grantResults.isNotEmpty()) {
                        val permissionResults: MutableList<PermissionResult> = mutableListOf()
                        for (i in grantResults.indices) {
                            // Pairs each permission with the grant result at the same index.
                            permissionResults.add(PermissionResult(permissions[i], grantResults[i]))
                        }
                        if(permissionResults.isEmpty()){
                            permissionListener.onPermissionCancel()
                        }else{
                            permissionListener.onPermissionResults(permissionResults)
                        }
                    }
                }
                // Handled the same way as 0x1001; any other code is ignored.
                0x1003 -> {
                    if (grantResults.isNotEmpty()) {
                        val permissionResults: MutableList<PermissionResult> = mutableListOf()
                        for (i in grantResults.indices) {
                            permissionResults.add(PermissionResult(permissions[i], grantResults[i]))
                        }
                        if(permissionResults.isEmpty()){
                            permissionListener.onPermissionCancel()
                        }else{
                            permissionListener.onPermissionResults(permissionResults)
                        }
                    }
                }
            }

        }
    }
}
