package ru.belnolor.util.android.domain

/**
 * Checks of the device's system features, asked through the top activity.
 */
class SystemFeaturesChecker(
    private val activityManager: ActivityManager,
)
