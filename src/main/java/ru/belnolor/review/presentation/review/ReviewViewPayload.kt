package ru.belnolor.review.presentation.review

import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.review.domain.entity.ReviewData
import ru.belnolor.review.presentation.review.data.ReviewProgressState

/**
 * What the inspection screen holds between updates: its progress, the rent, the loaded problems
 * and the upload-dialog flags.
 */
internal data class ReviewViewPayload(
    val progressState: ReviewProgressState,
    val rent: Rent?,
    val data: ReviewData?,
    val isWaitingForUpload: Boolean,
    val shouldSkipUpload: Boolean,
)
