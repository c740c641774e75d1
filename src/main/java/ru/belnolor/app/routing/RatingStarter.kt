package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.deeplink.navigation.starter.RatingFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.RatingFromMainStarter
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.rating.navigation.starter.RatingFromRatingInfoStarter

/**
 * Opens the rating: the drawer and rating info call start, the deeplinks startRating and
 * startProfileRating.
 */
interface RatingStarter : RatingFromDeeplinkStarter, RatingFromMainStarter, RatingFromRatingInfoStarter {

    override fun start(context: Context, params: OldRatingStartParams) = startRating(context, params)
}
