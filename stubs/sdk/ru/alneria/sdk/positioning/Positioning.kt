// Stand-in for the map SDK's positioning (ru.alneria.sdk.positioning): the location and heading
// sources the app registers; the map's my-location marker reads them.
package ru.alneria.sdk.positioning

import android.location.Location
import ru.alneria.sdk.Context

enum class DesiredAccuracy { LOW, MEDIUM, HIGH }

interface LocationChangeListener {
    fun onLocationChanged(locations: Array<Location>)
    fun onAvailabilityChanged(available: Boolean)
}

interface LocationSource {
    fun activate(listener: LocationChangeListener)
    fun deactivate()
    fun setDesiredAccuracy(accuracy: DesiredAccuracy)
}

interface MagneticChangeListener {
    fun onValueChanged(value: Float, accuracy: Float, timestamp: Long)
    fun onAvailabilityChanged(available: Boolean)
}

interface MagneticHeadingSource {
    fun activate(listener: MagneticChangeListener)
    fun deactivate()
}

/** Null unregisters the current source. */
fun registerPlatformLocationSource(context: Context, source: LocationSource?) {
    context.locationSource = source
}

fun registerPlatformMagneticSource(context: Context, source: MagneticHeadingSource?) {
    context.magneticSource = source
}
