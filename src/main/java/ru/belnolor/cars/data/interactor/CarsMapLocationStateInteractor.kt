/*
 * Holds the current location action state, which starts at Gone, and lets callers either read it
 * directly or watch it change.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.belnolor.cars.domain.interactor.CarsMapLocationStateObserver
import ru.belnolor.cars.domain.interactor.CarsMapLocationStatePublisher
import ru.belnolor.common.domain.entity.LocationActionState

class CarsMapLocationStateInteractor : CarsMapLocationStatePublisher, CarsMapLocationStateObserver {

    private val state by lazy { MutableStateFlow<LocationActionState>(LocationActionState.Gone) }

    /**
     * A StateFlow already skips values equal to the current one, so this comparison repeats that
     * equality check. Setting the same state twice produces only one emission.
     */
    override fun observe(): Flow<LocationActionState> =
        state.distinctUntilChanged { old, new -> old == new }

    override fun setState(state: LocationActionState) {
        this.state.value = state
    }

    /**
     * Reads the latest value without suspending; it returns Gone before the first setState call.
     */
    override fun get(): LocationActionState = state.value
}
