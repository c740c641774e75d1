package spay.checkout

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

/** Fills the device's details into an analytics update event. */
interface InfoFiller {
    fun fillInfo(event: UpdateEvent)
}

/** The device id the analytics events carry; empty while none is stored. */
interface DeviceIdSource {
    fun getDeviceId(): String
}

/** The device's location, or null where it is unknown or not permitted. */
interface LocationSource {
    fun findLocation(context: Context): Location?
}

/** The host app's name, package and version; empty where unknown. */
interface AppInfoSource {
    fun getAppName(): String
    fun getPackageName(): String
    fun getVersionName(): String
}

/** The device id [DeviceIdStorage] keeps in the app's preferences. */
class DefaultDeviceIdSource(private val context: Context, private val storage: DeviceIdStorage) : DeviceIdSource {
    override fun getDeviceId(): String = storage.loadDeviceId(context)
}

/** The newest last known fix of the enabled location providers, read only with a location permission. */
class DefaultLocationSource : LocationSource {
    override fun findLocation(context: Context): Location? {
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!permitted) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}

/** The host app's label, package name and version name from the package manager. */
class DefaultAppInfoSource(private val context: Context) : AppInfoSource {
    override fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    override fun getPackageName(): String = context.packageName

    override fun getVersionName(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
