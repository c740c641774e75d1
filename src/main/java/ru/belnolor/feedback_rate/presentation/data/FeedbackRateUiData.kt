/*
 * List item that wraps a ride review card for one rent; its list identity is id, not rentId, and
 * padding defaults to zero.
 */
package ru.belnolor.feedback_rate.presentation.data

import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class FeedbackRateUiData(
    val id: String,
    val rentId: String,
    val rideReviewCardData: RideReviewCardData,
    val padding: ComponentPadding = ComponentPadding.zero
) : UiData {

    override val itemId get() = id
}
