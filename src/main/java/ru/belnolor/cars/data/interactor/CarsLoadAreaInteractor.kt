/*
 * Holds the latest car load area in the injected state flow. Publish overwrites it, clear sets it
 * to null, and get reads the current value without suspending.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow

import ru.belnolor.cars.domain.entity.CarsLoadAreaInfo
import ru.belnolor.cars.domain.interactor.CarsLoadAreaObserver
import ru.belnolor.cars.domain.interactor.CarsLoadAreaPublisher

internal class CarsLoadAreaInteractor(
    private val publisher: MutableStateFlow<CarsLoadAreaInfo?>,
) : CarsLoadAreaObserver, CarsLoadAreaPublisher {

    override fun clear() {
        publisher.value = null
    }

    override fun get() = publisher.value

    override fun publish(info: CarsLoadAreaInfo?) {
        publisher.value = info
    }

}
