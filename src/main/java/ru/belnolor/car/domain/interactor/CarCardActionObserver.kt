/*
 * Stream of collapse and expand requests for the car card sheet.
 */
package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.car.domain.entity.CarCardAction

interface CarCardActionObserver {
    fun observe(): Flow<CarCardAction>
}
