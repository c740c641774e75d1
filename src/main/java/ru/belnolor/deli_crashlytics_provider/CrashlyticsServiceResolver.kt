/*
 * Chooses the crash reporting backend by asking Google Play services whether they are usable on
 * this device.
 */
package ru.belnolor.deli_crashlytics_provider

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import ru.belnolor.deli_crashlytics_provider.data.CrashlyticsService

internal object CrashlyticsServiceResolver {

    fun resolveService(context: Context): CrashlyticsService {
        val googlePlayServicesAvailable: Int =
            GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)

        // Only a SUCCESS status selects Firebase. Any other status, such as services missing,
        // outdated or disabled, falls back to Unknown.
        return if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            CrashlyticsService.Firebase
        } else {
            CrashlyticsService.Unknown
        }
    }
}
