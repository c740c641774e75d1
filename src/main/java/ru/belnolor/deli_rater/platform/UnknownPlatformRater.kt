/*
 * Fallback rater for unknown platforms: it never shows a review flow and calls onFailure at once.
 */
package ru.belnolor.deli_rater.platform

import android.app.Activity

class UnknownPlatformRater : PlatformRater {

    override fun startRate(
        parent: Activity,
        onComplete: () -> Unit,
        onFailure: (Exception?) -> Unit
    ) = onFailure(IllegalStateException("Unknown platform for start rate"))

    private companion object
}
