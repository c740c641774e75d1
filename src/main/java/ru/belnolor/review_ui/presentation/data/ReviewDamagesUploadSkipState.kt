package ru.belnolor.review_ui.presentation.data

/** Whether the upload error dialog offers to start the ride without the failed photos. */
sealed class ReviewDamagesUploadSkipState {
    object Skip : ReviewDamagesUploadSkipState()
    object Gone : ReviewDamagesUploadSkipState()
}
