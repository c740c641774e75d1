/*
 * Exposes the profile rating changes dialog states as a Flow to collect.
 */
package ru.belnolor.rating.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.rating.domain.entity.ProfileRatingChangesDialogState

internal interface ProfileRatingChangesDialogStateObserver {
    val states: Flow<ProfileRatingChangesDialogState>
}
