/*
 * Serves location through the fused provider client, which is created lazily from the given
 * context on first use. One-shot requests ask for high accuracy and report NoData both for a null
 * fix and for a failed task. Repeated updates keep one LocationCallback per result callback and
 * deliver on the main looper. Removing or stopping looks the callback up in that map.
 */
package ru.belnolor.deli_location_provider_gms.helper

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import ru.belnolor.deli_location_provider.data.DeliLocationResult
import ru.belnolor.deli_location_provider.helper.LocationHelper

/**
 * Location from the fused provider of Google Play services.
 */
@SuppressLint("MissingPermission")
internal class GmsLocationHelper(context: Context) : LocationHelper {

    private val client by lazy { LocationServices.getFusedLocationProviderClient(context) }

    /**
     * Keyed by the result callback, so removal needs the same callback that was passed to
     * startListenLocation.
     */
    private val callbacks = mutableMapOf<(DeliLocationResult) -> Unit, LocationCallback>()

    override fun getLocation(result: (DeliLocationResult) -> Unit) {
        // No cancellation token is passed, so this one-shot request cannot be cancelled by this
        // class.
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location ->
                result(location?.let { DeliLocationResult.Success(it) } ?: DeliLocationResult.NoData)
            }
            .addOnFailureListener { result(DeliLocationResult.NoData) }
    }

    override fun startListenLocation(result: (DeliLocationResult) -> Unit, intervalUpdate: Long) {
        // Clearing an earlier registration for the same callback keeps its map entry and its
        // client registration one-to-one.
        removeLocationCallback(result)
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the latest location of each batch is reported; a batch without one reports
                // nothing.
                locationResult.lastLocation?.let { result(DeliLocationResult.Success(it)) }
            }
        }
        callbacks[result] = callback
        // With the main looper, onLocationResult and the result callback run on the main thread.
        client.requestLocationUpdates(
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalUpdate).build(),
            callback,
            Looper.getMainLooper(),
        )
    }

    override fun removeLocationCallback(result: (DeliLocationResult) -> Unit) {
        callbacks.remove(result)?.let(client::removeLocationUpdates)
    }

    override fun stopListenLocation() {
        // The keys are copied because removeLocationCallback shrinks the map while it loops.
        callbacks.keys.toList().forEach(::removeLocationCallback)
    }
}
