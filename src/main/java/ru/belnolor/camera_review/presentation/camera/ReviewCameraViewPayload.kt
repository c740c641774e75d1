/*
 * Immutable view state holding the current problem; a change builds a new instance.
 */
package ru.belnolor.camera_review.presentation.camera

import ru.belnolor.review.domain.entity.ReviewProblem

data class ReviewCameraViewPayload(
    val currentProblem: ReviewProblem?,
) {
    fun setCurrentProblem(currentProblem: ReviewProblem) = ReviewCameraViewPayload(currentProblem)
}
