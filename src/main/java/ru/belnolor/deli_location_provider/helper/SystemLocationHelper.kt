/*
 * Serves one-shot and repeated fixes from the platform LocationManager through the compat helpers.
 * Each call first reads the manager and the provider name from the shared SystemLocationServices,
 * and reports ProviderNotFound if either is null. Repeated updates register one listener per
 * result callback and record it in a map. Removing or stopping looks up the listener registered
 * for that callback and unregisters it.
 */
package ru.belnolor.deli_location_provider.helper

import android.annotation.SuppressLint
import android.location.Location
import android.os.CancellationSignal
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import java.util.concurrent.Executor
import ru.belnolor.deli_location_provider.SystemLocationServices
import ru.belnolor.deli_location_provider.data.DeliLocationResult

/**
 * Location from the platform LocationManager, through the enabled provider (GPS before network).
 */
@SuppressLint("MissingPermission")
internal class SystemLocationHelper(
    private val locationServices: SystemLocationServices,
) : LocationHelper {

    /**
     * Keyed by the result callback, so removeLocationCallback must receive the same callback that
     * was given to startListenLocation to find its listener.
     */
    private val listeners = mutableMapOf<(DeliLocationResult) -> Unit, LocationListenerCompat>()

    // Results are delivered on the thread the platform calls back on
    private val directExecutor = Executor { it.run() }

    override fun getLocation(result: (DeliLocationResult) -> Unit) {
        val manager = locationServices.locationManager
        val provider = locationServices.enabledProviderName
        if (manager == null || provider == null) {
            result(DeliLocationResult.ProviderNotFound)
            return
        }
        // A null location from the platform becomes NoData. No cancellation signal is passed, so
        // this request cannot be cancelled from here.
        LocationManagerCompat.getCurrentLocation(manager, provider, null as CancellationSignal?, directExecutor) { location: Location? ->
            result(location?.let { DeliLocationResult.Success(it) } ?: DeliLocationResult.NoData)
        }
    }

    override fun startListenLocation(result: (DeliLocationResult) -> Unit, intervalUpdate: Long) {
        val manager = locationServices.locationManager
        val provider = locationServices.enabledProviderName
        if (manager == null || provider == null) {
            result(DeliLocationResult.ProviderNotFound)
            return
        }
        // Dropping any earlier listener for the same callback keeps one registration per callback;
        // otherwise the old listener would stay registered but be lost from the map.
        removeLocationCallback(result)
        val listener = LocationListenerCompat { location -> result(DeliLocationResult.Success(location)) }
        listeners[result] = listener
        // The caller's interval goes into the request builder unchanged, in milliseconds.
        LocationManagerCompat.requestLocationUpdates(
            manager,
            provider,
            LocationRequestCompat.Builder(intervalUpdate).build(),
            directExecutor,
            listener,
        )
    }

    override fun removeLocationCallback(result: (DeliLocationResult) -> Unit) {
        val listener = listeners.remove(result) ?: return
        // If the manager is null by now, the listener is only dropped from the map and is not
        // unregistered from the platform.
        locationServices.locationManager?.let { LocationManagerCompat.removeUpdates(it, listener) }
    }

    override fun stopListenLocation() {
        // The keys are copied first because removeLocationCallback removes entries from the map
        // during the loop.
        listeners.keys.toList().forEach(::removeLocationCallback)
    }
}
