package ru.belnolor.util.android.domain

import android.os.Build

/**
 * Checks of the device's Android version against the API levels the app branches on.
 */
enum class OsVersion(val apiLevel: Int) {
    API_26(Build.VERSION_CODES.O);

    val hasMinimumVersion: Boolean
        get() = Build.VERSION.SDK_INT >= apiLevel

    companion object {
        val isAtLeastQ: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun isAtLeastS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        fun supportsNotificationChannels(): Boolean = API_26.hasMinimumVersion

        /** PendingIntent.FLAG_IMMUTABLE exists since API 23. */
        fun supportsImmutablePendingIntent(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /** ActivityOptions' creator background start mode exists since API 34. */
        fun supportsBackgroundActivityStartMode(): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }
}
