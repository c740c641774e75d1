/*
 * Tracks whether a rent action is processing, as a boolean state flow that starts at false;
 * setProcessing overwrites the flag, and observe gives new collectors the latest value.
 */
package ru.belnolor.car.data.interactor.stop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.car.domain.interactor.rent_action.RentActionProcessingObserver
import ru.belnolor.car.domain.interactor.rent_action.RentActionProcessingPublisher

internal class RentActionProcessingStateHolder :
    RentActionProcessingPublisher,
    RentActionProcessingObserver {

    private val state = MutableStateFlow(false)

    override fun observe(): Flow<Boolean> = state

    override fun setProcessing(isLoadingState: Boolean) {
        state.value = isLoadingState
    }
}
