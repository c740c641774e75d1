package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateAllowingObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateAllowingPublisher

/** Whether the car highlights may be loaded now; allowed until told otherwise. */
class CarsHighlightUpdateAllowingInteractor :
    CarsHighlightUpdateAllowingPublisher,
    CarsHighlightUpdateAllowingObserver {

    private val allowed = MutableStateFlow(true)

    override fun isAllowed(): Boolean = allowed.value

    override fun publish(allowed: Boolean) {
        this.allowed.value = allowed
    }
}
