/*
 * Holds two boolean flags, no-rent and in-rent, in state flows handed in by the caller. Each flag
 * is exposed both as a read/write property for publishers and as a flow for observers.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.RentMapUpdatesObserver
import ru.belnolor.cars.domain.interactor.RentMapUpdatesPublisher

class RentMapUpdatesInteractor(
    noRentPublisher: MutableStateFlow<Boolean>,
    inRentPublisher: MutableStateFlow<Boolean>
) : RentMapUpdatesPublisher, RentMapUpdatesObserver {

    /**
     * These are the caller's own flow instances, so writes made elsewhere to them are seen here,
     * and the reverse.
     */
    private val noRentState = noRentPublisher
    private val inRentState = inRentPublisher

    override var noRent: Boolean
        get() = noRentState.value
        set(allow) {
            noRentState.value = allow
        }

    override val noRentFlow: Flow<Boolean>
        get() = noRentState

    override var inRent: Boolean
        get() = inRentState.value
        set(allow) {
            inRentState.value = allow
        }

    override val inRentFlow: Flow<Boolean>
        get() = inRentState

}
