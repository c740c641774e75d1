/*
 * Reports Google when Google Play services answer SUCCESS for the context, and Unknown for any
 * other status, such as missing or outdated services; this resolver never returns Huawei.
 */
package ru.belnolor.deli_service_resolver_gms

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver

class ServiceResolverGms(private val context: Context): ServiceResolver {
    override fun resolveService(): Service {
        return if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            Service.Google
        } else {
            Service.Unknown
        }
    }
}
