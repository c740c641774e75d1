package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.common.domain.entity.LocationActionState

/** Taps on the map's location button. */
interface CarsMapLocationClickObserver {
    fun observe(): Flow<LocationActionState>
}
