package ru.belnolor.deli_analytics_provider_gms.advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import ru.belnolor.deli_analytics_provider.advertising.AdvertisingId
import ru.belnolor.deli_analytics_provider.advertising.AdvertisingIdProvider
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver

/**
 * Google's advertising id, when Google services are present and the user has not limited ad
 * tracking. Blocking: call it off the main thread.
 */
class GmsAdvertisingIdProvider(
    private val context: Context,
    private val serviceResolver: ServiceResolver,
) : AdvertisingIdProvider {

    override suspend fun getAdvertisingId(): AdvertisingId? {
        if (serviceResolver.resolveService() !is Service.Google) return null
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        if (info.isLimitAdTrackingEnabled) return null
        return info.id?.takeIf { it.isNotBlank() }?.let(AdvertisingId::GAID)
    }
}
