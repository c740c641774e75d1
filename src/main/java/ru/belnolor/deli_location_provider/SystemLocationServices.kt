/*
 * Looks up Android's LocationManager once and reports which of the GPS or network providers is
 * enabled. isAvailable is true when either one is enabled.
 */
package ru.belnolor.deli_location_provider

import android.content.Context
import android.location.LocationManager

class SystemLocationServices(
    private val context: Context
) {

    private val locationManagerLazy = lazy { resolveLocationManager() }
    val locationManager by locationManagerLazy

    // GPS is preferred over network; null when neither is enabled
    val enabledProviderName
        get() = when {
            // The getter queries the manager on every read, so a provider switched off later is
            // noticed. The !! is needed because a delegated property does not smart-cast.
            locationManager == null -> null
            locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                LocationManager.GPS_PROVIDER
            }
            locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                LocationManager.NETWORK_PROVIDER
            }
            else -> null
        }

    fun isAvailable(): Boolean = enabledProviderName != null

    private fun resolveLocationManager() =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
}
