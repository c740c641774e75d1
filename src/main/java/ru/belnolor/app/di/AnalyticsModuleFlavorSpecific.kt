/*
 * Supplies the GMS-backed DeliAnalytics and AdvertisingIdProvider. Both are built from the Android
 * context and the ServiceResolver single declared in AppModuleFlavorSpecific. androidContext()
 * requires a context to have been passed to Koin at startup.
 */
package ru.belnolor.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.deli_analytics_provider.advertising.AdvertisingIdProvider
import ru.belnolor.deli_analytics_provider.analytics.DeliAnalytics
import ru.belnolor.deli_analytics_provider_gms.DeliAnalyticsProviderGms
import ru.belnolor.deli_analytics_provider_gms.advertising.GmsAdvertisingIdProvider
import ru.belnolor.deli_service_resolver.ServiceResolver

object AnalyticsModuleFlavorSpecific {

    val analyticsModule: Module
        get() =
            module { declareDefinitions() }

    private fun Module.declareDefinitions() {
        single { createDeliAnalytics(it) }
        factory { createAdvertisingIdProvider(it) }
    }

    /**
     * invoke() runs only once because this is a single. AnalyticsModule then wraps the resulting
     * DeliAnalytics in two consumers.
     */
    private fun Scope.createDeliAnalytics(parameterHolder: ParametersHolder): DeliAnalytics =
        DeliAnalyticsProviderGms(androidContext(), get<ServiceResolver>()).invoke()

    /**
     * This is a factory, so each injection gets its own provider.
     */
    private fun Scope.createAdvertisingIdProvider(parameterHolder: ParametersHolder): AdvertisingIdProvider =
        GmsAdvertisingIdProvider(androidContext(), get<ServiceResolver>())
}
