/*
 * Stores whether map updates are allowed, starting as true. Callers can only read the current
 * value, because no flow is exposed.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.CarsMapUpdateAllowingObserver
import ru.belnolor.cars.domain.interactor.CarsMapUpdateAllowingPublisher

internal class CarsMapUpdateAllowingInteractor :
    CarsMapUpdateAllowingPublisher,
    CarsMapUpdateAllowingObserver {

    private val allowed by lazy { MutableStateFlow(true) }

    override fun isAllowed(): Boolean = allowed.value

    override fun publish(allowed: Boolean) {
        // The last published value wins, and no history is kept.
        this.allowed.value = allowed
    }
}
