/*
 * Holds what one bad-ride entry shows: the date and model texts, the render image and its sizing
 * parameters.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

data class RatingBadRideData(
    val date: ComponentText,
    val model: ComponentText,
    val renderImage: ComponentIcon.Image,
    val ratingBadRideSize: RatingBadRideSizeParams,
)
