/*
 * Pairs a recommendation's text title with an icon restricted to the Image variant of
 * ComponentIcon.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data.rating_recommendation

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

data class RatingRecommendationData(
  val title: ComponentText,
  val icon: ComponentIcon.Image
)
