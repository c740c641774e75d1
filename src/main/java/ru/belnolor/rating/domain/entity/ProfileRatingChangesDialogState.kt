/*
 * Two-state marker for whether the profile rating changes dialog is hidden or shown.
 */
package ru.belnolor.rating.domain.entity

internal sealed class ProfileRatingChangesDialogState {

    object Hidden : ProfileRatingChangesDialogState()
    object Showed : ProfileRatingChangesDialogState()
}
