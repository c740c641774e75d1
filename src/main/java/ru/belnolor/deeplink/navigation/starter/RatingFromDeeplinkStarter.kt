/*
 * Starts one of two rating screens from the caller's context: the old rating screen or the profile
 * rating, each with its own start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams

interface RatingFromDeeplinkStarter {
    fun startRating(callerContext: Context, startParams: OldRatingStartParams)

    fun startProfileRating(callerContext: Context, startParams: ProfileRatingStartParams)
}
