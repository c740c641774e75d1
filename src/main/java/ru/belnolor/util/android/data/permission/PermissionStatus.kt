package ru.belnolor.util.android.data.permission

sealed class PermissionStatus {
    object Allowed : PermissionStatus()
    object Denied : PermissionStatus()

    /**
     * Denied and the system will not ask again; only the app settings can grant it.
     */
    object DeniedForever : PermissionStatus()
}
