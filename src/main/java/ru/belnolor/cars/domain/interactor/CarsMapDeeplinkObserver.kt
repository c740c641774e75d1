package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

interface CarsMapDeeplinkObserver {
    /** Deeplinks the map handles when it is ready. */
    fun observe(): Flow<DeliDeeplink>

    /** Forced deeplinks, handled at once. */
    fun observeForces(): Flow<DeliDeeplink>
}
