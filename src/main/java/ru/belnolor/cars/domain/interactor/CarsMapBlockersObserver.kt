/*
 * Reports the start-up check the map has reached, either as a flow or as a snapshot; both may be
 * null.
 */
package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.cars.domain.entity.CarsMapBlocker

interface CarsMapBlockersObserver {
    fun observeBlockers(): Flow<CarsMapBlocker?>
    fun get(): CarsMapBlocker?

    /** True between Start and Stop. */
    fun isRunning(): Boolean
}
