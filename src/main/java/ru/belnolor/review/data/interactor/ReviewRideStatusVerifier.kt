/*
 * Picks the start-ride status from the current review data snapshot. A damages upload in progress
 * always means waiting, and a failed upload blocks only if the user has not allowed skipping it.
 */
package ru.belnolor.review.data.interactor

import ru.belnolor.review.domain.entity.StartRideStatus
import ru.belnolor.review.domain.interactor.ReviewDataObserver

class ReviewRideStatusVerifier(
    private val reviewDataObserver: ReviewDataObserver,
) {

    fun verify(userAllowSkipUpload: Boolean): StartRideStatus {
        val collectedData = reviewDataObserver.collectedData
        return when {
            // Checked first, so waiting wins even when a failure flag is also set.
            collectedData.isDamagesUploadInProgress -> StartRideStatus.WaitForDamagesUpload
            !userAllowSkipUpload && collectedData.isDamagesUploadFailed -> StartRideStatus.RetryDamagesUpload
            else -> StartRideStatus.Allowed
        }
    }
}
