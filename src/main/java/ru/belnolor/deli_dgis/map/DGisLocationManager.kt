/*
 * Supplies device locations from DeliLocationProvider to the map SDK's listener every 3 seconds.
 * activate and resume start listening, while deactivate and pause stop it. The locationRequested
 * flag keeps repeated starts from restarting an active subscription, and pause keeps the listener
 * so resume can restart.
 */
package ru.belnolor.deli_dgis.map

import android.content.Context
import android.location.Location
import ru.belnolor.deli_dgis.extensions.isLocationPermitted
import ru.belnolor.deli_location_provider.DeliLocationProvider
import ru.belnolor.deli_location_provider.data.DeliLocationResult
import ru.alneria.sdk.positioning.DesiredAccuracy
import ru.alneria.sdk.positioning.LocationChangeListener
import ru.alneria.sdk.positioning.LocationSource

internal class DGisLocationManager(
    private val context: Context,
    private val locationProvider: DeliLocationProvider,
) : LocationSource {

    private var listener: LocationChangeListener? = null

    private var locationRequested = false

    private fun requestLocation() {
        val listener = listener ?: return
        // Nothing starts without a listener or location permission; a later activate, resume or
        // setDesiredAccuracy call retries.
        if (!context.isLocationPermitted() || locationRequested) return
        locationProvider.stopListenLocation()
        locationProvider.startListenLocation(LOCATION_INTERVAL_MS) {
            // Success reports availability and then the single location; any other result marks
            // location unavailable.
            if (it is DeliLocationResult.Success) {
                listener.onAvailabilityChanged(true)
                listener.onLocationChanged(arrayOf<Location>(it.location))
            } else {
                listener.onAvailabilityChanged(false)
            }
        }
        locationRequested = true
    }

    private fun cancelLocationRequest() {
        locationProvider.stopListenLocation()
        locationRequested = false
    }

    fun pause() {
        cancelLocationRequest()
    }

    fun resume() {
        requestLocation()
    }

    override fun activate(listener: LocationChangeListener) {
        this.listener = listener
        requestLocation()
    }

    override fun deactivate() {
        this.listener = null
        cancelLocationRequest()
    }

    /**
     * The accuracy value is ignored; the call only ensures a request is running.
     */
    override fun setDesiredAccuracy(accuracy: DesiredAccuracy) {
        requestLocation()
    }

    companion object {
        private const val LOCATION_INTERVAL_MS = 3000L
    }
}
