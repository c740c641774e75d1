package ru.belnolor.review.presentation.review

import ru.belnolor.review.presentation.review.data.ReviewHeadUiData

/**
 * The head row built from the current rent (car, number, timer).
 */
internal data class ReviewRentViewState(
    val uiState: ReviewHeadUiData,
)
