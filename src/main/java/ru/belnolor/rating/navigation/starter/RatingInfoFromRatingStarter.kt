/*
 * Contract for opening the rating info screen, with its start parameters, from the rating screen.
 */
package ru.belnolor.rating.navigation.starter

import android.content.Context

import ru.belnolor.rating.navigation.params.RatingInfoStartParams

interface RatingInfoFromRatingStarter {
    fun start(context: Context, params: RatingInfoStartParams)
}
