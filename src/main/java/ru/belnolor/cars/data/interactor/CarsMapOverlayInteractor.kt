/*
 * Keeps a single overlay flag that starts as false and can be read at once with get or watched
 * through observe.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.CarsMapOverlayObserver
import ru.belnolor.cars.domain.interactor.CarsMapOverlayPublisher

internal class CarsMapOverlayInteractor : CarsMapOverlayObserver, CarsMapOverlayPublisher {

    private val overlay by lazy { MutableStateFlow(false) }

    /**
     * A new collector receives the current flag first, and setting the same value again emits
     * nothing.
     */
    override fun observe(): Flow<Boolean> = overlay

    override fun updateOverlayState(overlay: Boolean) {
        this.overlay.value = overlay
    }

    override fun get(): Boolean = overlay.value
}
