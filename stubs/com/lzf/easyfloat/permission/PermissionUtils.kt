// Stand-in for the EasyFloat floating-window library (com.lzf.easyfloat), which no registry
// serves: the overlay permission, checked with Settings and asked for on the system's page.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {
    @JvmStatic
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system page for the permission and reports whether it is granted now. */
    @JvmStatic
    fun requestPermission(activity: Activity, result: OnPermissionResult) {
        activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
        result.permissionResult(checkPermission(activity))
    }
}
