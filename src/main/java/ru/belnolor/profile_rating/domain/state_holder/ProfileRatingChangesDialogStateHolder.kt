/*
 * Relays rating changes dialog states from publishers to observers through one shared flow, where
 * publish emits without suspending and only collectors active at that moment receive a state.
 */
package ru.belnolor.profile_rating.domain.state_holder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.rating.domain.entity.ProfileRatingChangesDialogState
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesDialogStateObserver
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesDialogStatePublisher

internal class ProfileRatingChangesDialogStateHolder :
    ProfileRatingChangesDialogStatePublisher,
    ProfileRatingChangesDialogStateObserver {

    /**
     * With zero replay, states published while nobody collects are dropped, and the unbounded
     * buffer keeps tryEmit from failing when collectors lag.
     */
    private val events = MutableSharedFlow<ProfileRatingChangesDialogState>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE
    )

    override val states: Flow<ProfileRatingChangesDialogState>
        get() = events

    override fun publish(state: ProfileRatingChangesDialogState) {
        events.tryEmit(state)
    }
}
