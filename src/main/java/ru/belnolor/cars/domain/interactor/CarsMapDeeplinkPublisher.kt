package ru.belnolor.cars.domain.interactor

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

interface CarsMapDeeplinkPublisher {
    fun publish(deeplink: DeliDeeplink)

    /** Whether the map is listening, so a deeplink published now is handled. */
    fun hasSubscribers(): Boolean
}
