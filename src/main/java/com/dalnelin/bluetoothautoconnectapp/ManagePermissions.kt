package com.dalnelin.bluetoothautoconnectapp

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * checkPermissions is true when every permission of the list is granted; otherwise it asks for the
 * missing ones with the request code, and the result comes to the activity's
 * onRequestPermissionsResult.
 */
class ManagePermissions(val activity: Activity, val list: List<String>, val code: Int) {

    fun checkPermissions(): Boolean {
        val denied = list.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            return true
        }
        ActivityCompat.requestPermissions(activity, denied.toTypedArray(), code)
        return false
    }
}
