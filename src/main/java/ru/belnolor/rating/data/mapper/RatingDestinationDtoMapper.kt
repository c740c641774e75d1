/*
 * Maps a destination string to RatingDestination: "penalties" gives PAYMENTS, "rating" gives
 * RATING, and anything else gives UNKNOWN.
 */
package ru.belnolor.rating.data.mapper

import ru.belnolor.common.domain.entity.rating.RatingDestination

internal class RatingDestinationDtoMapper {

    fun toDestination(dto: String): RatingDestination {
        return when (dto) {
            "penalties" -> RatingDestination.PAYMENTS
            "rating" -> RatingDestination.RATING
            else -> RatingDestination.UNKNOWN
        }
    }

}
