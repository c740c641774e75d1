package ru.belnolor.map_new.data.interactor

import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.data.LatLon

/**
 * Where the map starts: the centre of the user's region, or the user's own location.
 */
internal class DeliMapInteractor(
    private val regionsInteractor: RegionsInteractor,
    private val userLocationInteractor: UserLocationInteractor,
) {

    suspend fun getRegionLocation(): LatLon? =
        regionsInteractor.getCurrentRegion()?.let { LatLon(it.lat, it.lon) }

    /**
     * Null when no location arrives in time, so the map is never left waiting.
     */
    suspend fun getLocation(): LatLon? = userLocationInteractor.getLocation(timeoutMs = LOCATION_TIMEOUT_MS)

    private companion object {
        const val LOCATION_TIMEOUT_MS = 5_000L
    }
}
