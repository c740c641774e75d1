/*
 * Registers the analytics object graph with Koin. Dependencies from the container, such as
 * DeliAnalytics (declared in AnalyticsModuleFlavorSpecific), the user id, rent and location
 * sources, are combined into per-platform trackers and into one CompositeAnalytics bound as
 * Analytics. Events that CommonAnalyticsSender sends reach that composite. The composite is built
 * with the AppsFlyer and HMS/Firebase trackers, every registered AnalyticsEventTransformer and two
 * event loggers.
 */
package ru.belnolor.app.di

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics.AnalyticsClientIdProvider
import ru.belnolor.analytics.AnalyticsEventLogger
import ru.belnolor.analytics.AnalyticsEventTransformer
import ru.belnolor.analytics.CompositeAnalytics
import ru.belnolor.analytics.HmsFirebaseAnalytics
import ru.belnolor.analytics.appsflyer.AppsFlyerAnalytics
import ru.belnolor.analytics.appsflyer.AppsFlyerLogger
import ru.belnolor.analytics.appsflyer.AppsFlyersCustomerUserIdProvider
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.analytics_log_sender.AnalyticsLogSender
import ru.belnolor.app.R
import ru.belnolor.app.providers.AnalyticsParamsTransformer
import ru.belnolor.app.providers.DeliAnalyticsLogger
import ru.belnolor.app.providers.DeliAppsFlyerCustomerUserIdProvider
import ru.belnolor.app.providers.DeliAppsFlyerLogger
import ru.belnolor.app.providers.HmsFirebaseAnalyticsClientIdProvider
import ru.belnolor.app.providers.HmsFirebaseAnalyticsImpl
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.deli_analytics_provider.analytics.DeliAnalytics
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.domain.UserIdProvider

object AnalyticsModule {

    /**
     * This is a getter, so each read builds a new Module instance with the same definitions
     * instead of returning one stored module.
     */
    val analyticsModule: Module
        get() =
            module { declareDefinitions() }

    private fun Module.declareDefinitions() {
        // Singles are created once per Koin container, on first request, so every consumer of
        // these five types shares the same instance.
        single { createHmsFirebaseAnalytics(it) }
        single { createAnalyticsClientIdProvider(it) }
        single { createAnalyticsEventTransformer(it) }
        single { createAppsFlyerAnalytics(it) }
        single { createCompositeAnalytics(it) }

        // Factories build a new instance on every resolution, but the dependencies they take, such
        // as Analytics or UserIdProvider, follow their own definitions.
        factory { createAnalyticsEventsMapper(it) }
        factory { createCommonAnalyticsSender(it) }
        factory { createAppsFlyersCustomerUserIdProvider(it) }
        factory { createAppsFlyerLogger(it) }
    }

    /**
     * HmsFirebaseAnalyticsImpl and the client id provider below wrap the same single DeliAnalytics
     * instance.
     */
    private fun Scope.createHmsFirebaseAnalytics(parameterHolder: ParametersHolder): HmsFirebaseAnalytics =
        HmsFirebaseAnalyticsImpl(get<DeliAnalytics>())

    private fun Scope.createAnalyticsClientIdProvider(parameterHolder: ParametersHolder): AnalyticsClientIdProvider =
        HmsFirebaseAnalyticsClientIdProvider(get<DeliAnalytics>())

    /**
     * This is the one AnalyticsEventTransformer declared in this module, and getAll picks it up in
     * createCompositeAnalytics.
     */
    private fun Scope.createAnalyticsEventTransformer(parameterHolder: ParametersHolder): AnalyticsEventTransformer =
        AnalyticsParamsTransformer(get<UserIdProvider>(), get<RentObserver>(), get<UserLocationInteractor>())

    /**
     * Resolving this single also creates a fresh customer user id provider and logger from their
     * factories, and that pair lives as long as this AppsFlyerAnalytics does. The three resource
     * strings are read once, at creation.
     */
    private fun Scope.createAppsFlyerAnalytics(parameterHolder: ParametersHolder): AppsFlyerAnalytics =
        AppsFlyerAnalytics(
            get<Context>(),
            get<Context>().getString(R.string.b),
            get<Context>().getString(R.string.a),
            get<AppsFlyersCustomerUserIdProvider>(),
            get<AppsFlyerLogger>(),
            get<Context>().getString(R.string.c)
        )

    /**
     * Asking for Analytics first instantiates the AppsFlyer and HMS/Firebase singles if needed, in
     * that list order. getAll collects every definition bound to AnalyticsEventTransformer in the
     * container, so a transformer declared in another module is included without changing this
     * line. DeliAnalyticsLogger is constructed directly here and not resolved from Koin.
     */
    private fun Scope.createCompositeAnalytics(parameterHolder: ParametersHolder): Analytics =
        CompositeAnalytics(
            listOf<Analytics>(get<AppsFlyerAnalytics>(), get<HmsFirebaseAnalytics>()),
            getAll<AnalyticsEventTransformer>(),
            listOf<AnalyticsEventLogger>(DeliAnalyticsLogger(), get<AnalyticsLogSender>())
        )

    private fun Scope.createAnalyticsEventsMapper(parameterHolder: ParametersHolder): AnalyticsEventsMapper =
        AnalyticsEventsMapper(get<JsonReader>())

    /**
     * Each sender is a new object, but every sender forwards to the one CompositeAnalytics single
     * bound as Analytics.
     */
    private fun Scope.createCommonAnalyticsSender(parameterHolder: ParametersHolder): CommonAnalyticsSender =
        CommonAnalyticsSender(get<Analytics>())

    /**
     * Adapts the app's UserIdProvider to the AppsFlyer customer user id contract.
     */
    private fun Scope.createAppsFlyersCustomerUserIdProvider(parameterHolder: ParametersHolder): AppsFlyersCustomerUserIdProvider =
        DeliAppsFlyerCustomerUserIdProvider(get<UserIdProvider>())

    /**
     * It takes no dependencies, so each resolution just creates a new logger object.
     */
    private fun Scope.createAppsFlyerLogger(parameterHolder: ParametersHolder): AppsFlyerLogger =
        DeliAppsFlyerLogger()

}
