/*
 * Stream of tariff reloads, each tagged HARD or SOFT by method.
 */
package ru.belnolor.car.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod

interface CarTariffsUpdateObserver {
    fun observe(): Flow<CarTariffsUpdateMethod>
}
