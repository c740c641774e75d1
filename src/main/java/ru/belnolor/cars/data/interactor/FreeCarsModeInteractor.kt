/*
 * Holds the current free cars mode, which is NotAllowed until something is published. The mode is
 * available both as an observable flow and as a direct read through get.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModePublisher

class FreeCarsModeInteractor : FreeCarsModeObserver, FreeCarsModePublisher {

    private val lazyMode by lazy { MutableStateFlow<FreeCarsMode>(FreeCarsMode.NotAllowed) }

    override fun observe(): Flow<FreeCarsMode> = lazyMode

    /**
     * Publishing the same mode again does not notify collectors, because a StateFlow skips equal
     * values.
     */
    override fun publish(mode: FreeCarsMode) {
        lazyMode.value = mode
    }

    override fun get(): FreeCarsMode = lazyMode.value
}
