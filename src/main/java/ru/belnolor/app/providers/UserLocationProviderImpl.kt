/*
 * Exposes the interactor's cached location data without asking for a fresh fix. Location and
 * accuracy are null when nothing is cached, and isLocationEnabled returns cachedMockProvider
 * unchanged.
 */
package ru.belnolor.app.providers

import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.network.UserLocationProvider
import ru.belnolor.util.data.LatLon

class UserLocationProviderImpl(
    private val userLocationInteractor: UserLocationInteractor
) : UserLocationProvider {

    override fun getLocation(): LatLon? {
        return userLocationInteractor.cachedLocation?.latLon
    }

    override fun getAccuracy(): Int? {
        return userLocationInteractor.cachedLocation?.accuracy
    }

    override fun isLocationEnabled(): Boolean? {
        return userLocationInteractor.cachedMockProvider
    }

}
