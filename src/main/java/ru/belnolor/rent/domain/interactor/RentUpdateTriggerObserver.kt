package ru.belnolor.rent.domain.interactor

import kotlinx.coroutines.flow.Flow

/** Ticks when the rent is due to be loaded again. */
interface RentUpdateTriggerObserver {
    val updateFlow: Flow<Unit>
}
