/*
 * Holds the sheet's load state; withState returns a changed copy and leaves the original payload
 * as it was.
 */
package ru.belnolor.review.presentation.damages

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.review.domain.entity.ReviewDamagesData

/**
 * The damages sheet's load state.
 */
internal data class ReviewDamagesViewPayload(
    val state: ScreenState<ReviewDamagesData>,
) {
    fun withState(state: ScreenState<ReviewDamagesData>) = copy(state = state)
}
