/*
 * Holds the latest options map for collectors to observe, starting with an empty map. publish
 * replaces the whole map, clear resets it to empty, and no synchronous getter is offered.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.CarsOptionsObserver
import ru.belnolor.cars.domain.interactor.CarsOptionsPublisher

class CarsOptionsInteractor : CarsOptionsPublisher, CarsOptionsObserver {

    private val lazyOptions by lazy { MutableStateFlow<Map<*, *>>(emptyMap<Any, Any>()) }

    override fun observe(): Flow<Map<*, *>> = lazyOptions

    override fun publish(options: Map<*, *>) {
        lazyOptions.value = options
    }

    override fun clear() {
        // Clearing when the map is already empty emits nothing, because the new empty map equals
        // the current one.
        lazyOptions.value = emptyMap<Any, Any>()
    }
}
