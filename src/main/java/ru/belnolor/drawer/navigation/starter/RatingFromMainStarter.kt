/*
 * Opens the rating screen from a given Android context, passing OldRatingStartParams to it.
 */
package ru.belnolor.drawer.navigation.starter

import android.content.Context
import ru.belnolor.rating.navigation.params.OldRatingStartParams

interface RatingFromMainStarter {
    fun start(context: Context, params: OldRatingStartParams)
}
