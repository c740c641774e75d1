// Stand-in for the fingerprint collector's location helpers (not in this source tree): whether any
// location provider is on, and the newest last-known fix among them.
package fingerprint.collect

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager

object LocationUtils {
    @JvmStatic
    fun isProviderEnabled(locationManager: LocationManager): Boolean =
        locationManager.getProviders(true).isNotEmpty()

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getBestLocation(locationManager: LocationManager): Location? =
        locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
}
