/*
 * Routes deeplinks through one shared flow and splits them between two readers: forced deeplinks
 * go to observeForces and all others go to observe. Publishing never suspends, so whether a
 * deeplink is kept depends on the buffer of the injected flow.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkObserver
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkPublisher
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

internal class CarsMapDeeplinkStateHolder(
    private val publisher: MutableSharedFlow<DeliDeeplink>,
) : CarsMapDeeplinkObserver, CarsMapDeeplinkPublisher {

    override fun observe(): Flow<DeliDeeplink> =
        publisher.filter({ it !is DeliDeeplink.Forced })

    override fun publish(deeplink: DeliDeeplink) {
        // tryEmit returns false and drops the deeplink when the flow's buffer is full, and that
        // result is ignored here.
        publisher.tryEmit(deeplink)
    }

    /**
     * Collectors of either filtered flow count here, because both collect the same shared flow.
     */
    override fun hasSubscribers(): Boolean = publisher.subscriptionCount.value > 0

    override fun observeForces(): Flow<DeliDeeplink> =
        publisher.filter({ it is DeliDeeplink.Forced })
}
