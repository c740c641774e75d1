/*
 * Tracks whether the map is ready, starting as false, for collectors of observeMapReady and for
 * direct reads with get.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.MapReadyStateObserver
import ru.belnolor.cars.domain.interactor.MapReadyStatePublisher

class MapReadyStateHolder : MapReadyStateObserver, MapReadyStatePublisher {

    /**
     * This flow is created eagerly, unlike the lazily created flows in the other holders.
     */
    private val readyState = MutableStateFlow(false)

    override fun observeMapReady(): Flow<Boolean> = readyState

    override fun publish(ready: Boolean) {
        readyState.value = ready
    }

    override fun get(): Boolean = readyState.value
}
