/*
 * Holds one flag that tells whether the screen is loading.
 */
package ru.belnolor.rent_feedback.presentation

internal data class RentFeedbackViewState(
    val loading: Boolean
)
