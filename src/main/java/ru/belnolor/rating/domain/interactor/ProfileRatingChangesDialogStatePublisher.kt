/*
 * Takes one ProfileRatingChangesDialogState at a time through publish.
 */
package ru.belnolor.rating.domain.interactor

import ru.belnolor.rating.domain.entity.ProfileRatingChangesDialogState

internal interface ProfileRatingChangesDialogStatePublisher {
    fun publish(state: ProfileRatingChangesDialogState)
}
