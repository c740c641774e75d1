/*
 * Turns a rent's rate block into the single-row list that shows the rate card. A null markValue
 * leaves the card without a mark; otherwise Mark.fromValue picks it.
 */
package ru.belnolor.feedback_rate.presentation.mapper

import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.feedback_rate.domain.entity.RateUiBlock
import ru.belnolor.feedback_rate.presentation.data.FeedbackRateUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Row ids are feedback_rate_ followed by the rent id, so rentId 42 gives feedback_rate_42 and the
 * cards of different rents stay distinct.
 */
class FeedbackRateUiDataMapper {

    /** The rate card of a rent: its title and the mark chosen so far, if any. */
    fun mapToUiData(model: RateUiBlock, rentId: String): List<UiData> = listOf(
        FeedbackRateUiData(
            id = "feedback_rate_$rentId",
            rentId = rentId,
            rideReviewCardData = RideReviewCardData(
                title = ComponentText(model.title),
                mark = model.markValue?.let { RideReviewCardData.Mark.fromValue(it) },
            ),
        )
    )
}
