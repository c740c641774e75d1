package ru.belnolor.util.android.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionsChecker(
    private val context: Context,
    private val activityManager: ActivityManager,
) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasAllPermissions(vararg permissions: String): Boolean = permissions.all(::isGranted)

    /**
     * False for a runtime permission that this Android version does not know yet, e.g.
     * POST_NOTIFICATIONS before API 33.
     */
    fun isNotificationSupported(permission: String): Boolean = when (permission) {
        Manifest.permission.POST_NOTIFICATIONS -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        else -> true
    }

    /**
     * Asks the top created activity; false when there is none.
     */
    fun shouldShowRationale(permission: String): Boolean {
        val activity = activityManager.topCreatedActivity ?: return false
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
