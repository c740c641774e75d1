/*
 * Picks how device location is read: once, on first access to locationHelper, it asks the resolver
 * which service is present and builds the helper for that service. Because the property is lazy,
 * the choice stays fixed for the life of this instance, even if service availability changes
 * later. The fallback branch uses locationServices, which is inherited from DeliLocationProvider.
 */
package ru.belnolor.deli_location_provider_gms

import android.content.Context

import ru.belnolor.deli_location_provider.DeliLocationProvider
import ru.belnolor.deli_location_provider.helper.LocationHelper
import ru.belnolor.deli_location_provider.helper.SystemLocationHelper
import ru.belnolor.deli_location_provider_gms.helper.GmsLocationHelper
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver

class DeliLocationProviderGms(
    private val context: Context,
    private val serviceResolver: ServiceResolver,
) : DeliLocationProvider(context) {

    // Google services are used when available, the platform location services otherwise
    override val locationHelper: LocationHelper by lazy {
        if (serviceResolver.resolveService() is Service.Google) {
            GmsLocationHelper(context)
        } else {
            SystemLocationHelper(locationServices)
        }
    }
}
