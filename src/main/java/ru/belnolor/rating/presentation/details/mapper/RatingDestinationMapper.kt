/*
 * Maps a RatingDestination to a RatingInfoPath. PAYMENTS goes to Payments, while RATING and
 * UNKNOWN both go to Rating.
 */
package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.common.domain.entity.rating.RatingDestination
import ru.belnolor.rating.navigation.path.RatingInfoPath

internal class RatingDestinationMapper {

    fun toInfoPath(destination: RatingDestination): RatingInfoPath = when (destination) {
        RatingDestination.PAYMENTS -> RatingInfoPath.Payments
        RatingDestination.RATING, RatingDestination.UNKNOWN -> RatingInfoPath.Rating
    }
}
