/*
 * Turns each rating-info navigation path into an Android action on the given activity. The
 * payments and rating paths open other screens through injected starters, while exit finishes the
 * activity.
 */
package ru.belnolor.rating.navigation

import android.app.Activity

import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.rating.navigation.path.RatingInfoPath
import ru.belnolor.rating.navigation.starter.RatingFromRatingInfoStarter
import ru.belnolor.rating.navigation.starter.RentsHistoryFromRatingInfoStarter

internal class RatingInfoRouterImpl(
    private val activity: Activity,
    private val rentsHistoryStarter: RentsHistoryFromRatingInfoStarter,
    private val ratingStarter: RatingFromRatingInfoStarter
) : RatingInfoRouter {
    override fun accept(path: RatingInfoPath) {
        // Each branch acts on the activity passed in at construction, and the rating screen is
        // started with null as its only parameter.
        when (path) {
            is RatingInfoPath.Payments -> rentsHistoryStarter.startPayments(activity)
            is RatingInfoPath.Exit -> activity.finish()
            is RatingInfoPath.Rating -> ratingStarter.start(activity, OldRatingStartParams(null))
        }
    }
}
