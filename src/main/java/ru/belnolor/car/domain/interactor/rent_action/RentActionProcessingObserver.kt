package ru.belnolor.car.domain.interactor.rent_action

import kotlinx.coroutines.flow.Flow

/** True while a rent action (parking, stop) is being processed. */
interface RentActionProcessingObserver {
    fun observe(): Flow<Boolean>
}
