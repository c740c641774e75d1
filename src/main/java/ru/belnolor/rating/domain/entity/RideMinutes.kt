/*
 * Ride-minutes info: an icon, a title and a subtitle, plus extra descriptions and a list of rating
 * details.
 */
package ru.belnolor.rating.domain.entity

import ru.belnolor.common.domain.entity.rating.RatingDescription
import ru.belnolor.common.domain.entity.rating.RatingDetail

internal data class RideMinutes(
    val iconUrl: String,
    val title: String,
    val subtitle: String,
    val additionalDescription: List<RatingDescription>,
    val details: List<RatingDetail>,
)
