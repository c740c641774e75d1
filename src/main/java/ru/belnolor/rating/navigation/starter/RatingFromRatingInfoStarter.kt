/*
 * Contract for opening the rating screen from the rating info screen.
 */
package ru.belnolor.rating.navigation.starter

import android.content.Context

import ru.belnolor.rating.navigation.params.OldRatingStartParams

interface RatingFromRatingInfoStarter {
    fun start(context: Context, params: OldRatingStartParams)
}
