/*
 * Keeps the latest models map, empty at start, and exposes it both as a flow and as a direct read.
 * clear sets it back to an empty map.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.cars.domain.interactor.CarsModelsPublisher

internal class CarsModelsInteractor : CarsModelsPublisher, CarsModelsObserver {

    private val models by lazy { MutableStateFlow<Map<*, *>>(emptyMap<Any, Any>()) }

    override fun observe(): Flow<Map<*, *>> = models

    override fun publish(models: Map<*, *>) {
        // Maps are compared by equality, so publishing a map with the same entries as the current
        // one does not notify collectors.
        this.models.value = models
    }

    override fun clear() {
        this.models.value = emptyMap<Any, Any>()
    }

    override fun get(): Map<*, *> = models.value
}
