package ru.belnolor.deli_rater

import android.app.Activity
import ru.belnolor.deli_rater.platform.PlatformRater

/**
 * Asks the user to rate the app through the review flow of the device's store platform.
 */
abstract class DeliRater {

    protected abstract fun createPlatformRater(): PlatformRater

    fun launchRateFlow(
        activity: Activity,
        onComplete: () -> Unit,
        onFailure: (Exception?) -> Unit,
    ) = createPlatformRater().startRate(activity, onComplete, onFailure)
}
