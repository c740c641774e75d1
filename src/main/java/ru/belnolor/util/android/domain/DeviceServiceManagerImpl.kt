/*
 * Reports whether location is switched on in the system settings.
 */
package ru.belnolor.util.android.domain

import android.content.Context
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import ru.belnolor.util.domain.DeviceServiceManager

class DeviceServiceManagerImpl(private val context: Context) : DeviceServiceManager {

    override fun isLocationEnabled(): Boolean {
        // A device without a location service counts as disabled.
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java) ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
