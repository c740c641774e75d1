/*
 * Lists the fixed stages a review can be in: ride start, inspection start, inspection cancel and
 * done.
 */
package ru.belnolor.review.presentation.review.data

sealed class ReviewProgressState {
    object StartRide : ReviewProgressState()
    object StartInspection : ReviewProgressState()
    object CancelInspection : ReviewProgressState()
    object Done : ReviewProgressState()
}
