package ru.belnolor.deli_rater.platform

import android.app.Activity

/**
 * Runs the in-app review flow of one store platform over [parent].
 */
interface PlatformRater {
    fun startRate(
        parent: Activity,
        onComplete: () -> Unit,
        onFailure: (Exception?) -> Unit,
    )
}
