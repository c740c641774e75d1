/*
 * Gates location requests behind the fine location permission and an enabled system provider
 * before delegating to a subclass's LocationHelper. getLocation and startListenLocation go through
 * checkAndExecute. On failure it reports PermissionRequired or ProviderNotFound to the same
 * callback instead of calling the helper. Removal and stopping check only the permission.
 */
package ru.belnolor.deli_location_provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import ru.belnolor.deli_location_provider.data.DeliLocationResult
import ru.belnolor.deli_location_provider.helper.LocationHelper

abstract class DeliLocationProvider(
    private val context: Context
) {

    abstract val locationHelper: LocationHelper

    /**
     * SystemLocationServices is created on first use, which happens once checkAndExecute passes
     * the permission check or a subclass reads locationServices.
     */
    private val locationServicesLazy = lazy { SystemLocationServices(context) }
    protected val locationServices by locationServicesLazy

    fun getLocation(result: (DeliLocationResult) -> Unit) = checkAndExecute(
        result = result,
        action = { locationHelper.getLocation(result) }
    )

    /**
     * Updates default to every 5000 ms; the interval reaches the helper unchanged.
     */
    fun startListenLocation(
        intervalUpdate: Long = RATE_LOCATION,
        result: (DeliLocationResult) -> Unit
    ) = checkAndExecute(
        result = result,
        action = { locationHelper.startListenLocation(result, intervalUpdate) }
    )

    /**
     * Removal checks only the permission, not the provider. Without permission, the callback receives
     * PermissionRequired instead of being removed.
     */
    fun removeLocationCallback(result: (DeliLocationResult) -> Unit) {
        if (hasFinePermission()) {
            locationHelper.removeLocationCallback(result)
        } else {
            result(DeliLocationResult.PermissionRequired)
        }
    }

    /**
     * Without the permission this does nothing and reports nothing.
     */
    fun stopListenLocation() {
        if (hasFinePermission()) {
            locationHelper.stopListenLocation()
        }
    }

    // Runs action only with location permission and an enabled provider, else reports why not
    private fun checkAndExecute(
        result: (DeliLocationResult) -> Unit,
        action: () -> Unit
    ) = when {
        // Permission is checked first, so when both permission and provider are missing the
        // callback gets PermissionRequired.
        !hasFinePermission() -> {
            result(DeliLocationResult.PermissionRequired)
        }
        !locationServices.isAvailable() -> {
            result(DeliLocationResult.ProviderNotFound)
        }
        else -> {
            action()
        }
    }

    private fun hasFinePermission() =
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    private companion object {
        const val RATE_LOCATION = 5000L
    }
}
