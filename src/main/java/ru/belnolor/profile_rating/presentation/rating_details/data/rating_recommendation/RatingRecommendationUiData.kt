/*
 * Wraps a recommendation's content as a UiData item with an itemId, optional padding and click
 * data.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data.rating_recommendation

import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Data-class equality compares all four fields, not just itemId.
 */
data class RatingRecommendationUiData(
  override val itemId: String,
  val recommendationData: RatingRecommendationData,
  val padding: ComponentPadding = ComponentPadding.zero,
  val clickData: ClickData? = null
) : UiData
