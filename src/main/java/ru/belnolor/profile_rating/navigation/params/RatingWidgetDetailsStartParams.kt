package ru.belnolor.profile_rating.navigation.params

import java.io.Serializable
import ru.belnolor.rating.navigation.params.RatingWidgetSource

/**
 * Start params of the widget details sheet: the widget [id] and where it was opened from.
 */
data class RatingWidgetDetailsStartParams(
    val id: String,
    val ratingWidgetSource: RatingWidgetSource
) : Serializable
