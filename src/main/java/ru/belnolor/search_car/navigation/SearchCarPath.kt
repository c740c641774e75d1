/*
 * Navigation targets for car search: exit, or a car card carried by deeplink.
 */
package ru.belnolor.search_car.navigation

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

internal sealed class SearchCarPath {
    object Exit : SearchCarPath()
    data class CarCard(val deeplink: DeliDeeplink.CarCard) : SearchCarPath()
}
