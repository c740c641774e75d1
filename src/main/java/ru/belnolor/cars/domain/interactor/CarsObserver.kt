package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId

/** The cars last loaded for the map. */
interface CarsObserver {
    fun observeCars(): Flow<Map<CarId, Car>>
}
