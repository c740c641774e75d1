/*
 * Binds GMS implementations of platform services: service resolution, notifications, push tokens,
 * location and in-app rating. One ServiceResolverGms single is shared by the location provider,
 * the Service factory and the rater here, and also by AnalyticsModuleFlavorSpecific. Providers
 * that need no dependencies are plain functions instead of Scope extensions.
 */
package ru.belnolor.app.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.deli_location_provider.DeliLocationProvider
import ru.belnolor.deli_location_provider_gms.DeliLocationProviderGms
import ru.belnolor.deli_notifications.data.interactor.NotificationPlatformProvider
import ru.belnolor.deli_notifications_gms.data.interactor.NotificationPlatformProviderGms
import ru.belnolor.deli_push_provider.DeliPushTokenProvider
import ru.belnolor.deli_push_provider_gms.DeliPushTokenProviderGms
import ru.belnolor.deli_rater.DeliRater
import ru.belnolor.deli_rater_gms.DeliRaterGms
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver
import ru.belnolor.deli_service_resolver_gms.ServiceResolverGms

object AppModuleFlavorSpecific {

    val appModule: Module
        get() =
            module { declareDefinitions() }

    private fun Module.declareDefinitions() {
        // This is a single, so every consumer sees the same resolver, built from the application
        // context.
        single { createServiceResolver(it) }

        factory { createNotificationPlatformProvider(it) }
        // Unlike the notification provider, the push token provider is a single, so one instance
        // is kept for the container's lifetime.
        single { createDeliPushTokenProvider(it) }

        factory { createDeliLocationProvider(it) }
        factory { createService(it) }
        factory { createDeliRater(it) }
    }

    private fun Scope.createServiceResolver(parameterHolder: ParametersHolder): ServiceResolver =
        ServiceResolverGms(androidContext())

    /**
     * This is not a Scope extension, so it cannot call get(), and the implementation is built with
     * no arguments.
     */
    private fun createNotificationPlatformProvider(parameterHolder: ParametersHolder): NotificationPlatformProvider =
        NotificationPlatformProviderGms()

    private fun createDeliPushTokenProvider(parameterHolder: ParametersHolder): DeliPushTokenProvider =
        DeliPushTokenProviderGms()

    /**
     * get<Context>() resolves the Context that androidContext() registered with the container at
     * startup.
     */
    private fun Scope.createDeliLocationProvider(parameterHolder: ParametersHolder): DeliLocationProvider =
        DeliLocationProviderGms(get<Context>(), get<ServiceResolver>())

    /**
     * Being a factory, resolveService() runs on every injection, and its result is not cached here.
     */
    private fun Scope.createService(parameterHolder: ParametersHolder): Service =
        get<ServiceResolver>().resolveService()

    /**
     * The rater receives the resolver itself, not a resolved Service.
     */
    private fun Scope.createDeliRater(parameterHolder: ParametersHolder): DeliRater =
        DeliRaterGms(get<ServiceResolver>())
}
