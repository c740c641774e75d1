package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateTriggerObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateTriggerPublisher

/** Asks for the highlights to be reloaded; after [stop] the requests are dropped until the next one. */
class CarsHighlightUpdateTriggerInteractor(
    private val trigger: MutableSharedFlow<Boolean>,
) : CarsHighlightUpdateTriggerObserver, CarsHighlightUpdateTriggerPublisher {

    override fun observe(): Flow<Unit> = trigger.filter { it }.map { }

    override fun publish() {
        trigger.tryEmit(true)
    }

    override fun stop() {
        trigger.tryEmit(false)
    }
}
