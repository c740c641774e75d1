/*
 * List item for one RideReviewCardData and its padding, which is ComponentPadding.default() unless
 * given; itemId is the id string.
 */
package ru.belnolor.design_system.components.ride_review_card.delegate

import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class RideReviewCardUiData(
    val id: String,
    val rideReviewCardData: RideReviewCardData,
    val padding: ComponentPadding = ComponentPadding.default(),
) : UiData {
    override val itemId: Any get() = id
}
