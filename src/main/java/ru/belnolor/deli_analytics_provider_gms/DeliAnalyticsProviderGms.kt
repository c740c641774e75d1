/*
 * Chooses the DeliAnalytics implementation at call time, from what the service resolver reports.
 */
package ru.belnolor.deli_analytics_provider_gms

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import ru.belnolor.deli_analytics_provider.analytics.DeliAnalytics
import ru.belnolor.deli_analytics_provider_gms.analytics.FirebaseDeliAnalytics
import ru.belnolor.deli_analytics_provider_gms.analytics.StubDeliAnalytics
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver

/**
 * Picks the analytics service: Firebase with Google services, else one that drops everything.
 */
class DeliAnalyticsProviderGms(
    private val context: Context,
    private val serviceResolver: ServiceResolver,
) {

    /**
     * Each call builds a new instance. Google gets Firebase, while Huawei and Unknown both get the
     * stub. The when has no else branch, so a new Service case must be added here.
     */
    operator fun invoke(): DeliAnalytics = when (serviceResolver.resolveService()) {
        is Service.Google -> FirebaseDeliAnalytics(FirebaseAnalytics.getInstance(context))
        is Service.Huawei, is Service.Unknown -> StubDeliAnalytics()
    }
}
