/*
 * Builds the app's Koin dependency graph as one module that wires Android services, preferences,
 * JSON, networking and error conversion, push, location, web view, media loading and app startup.
 * A single is built once, on its first request, and then shared; a factory builds a new object on
 * every get(), so anything injected from a factory belongs to that one consumer. Several bindings
 * choose their implementation when they are resolved: debug or production URL, interceptor and SSL
 * providers through AppInfoProvider.isDebug(), and a feature toggle for AppStateManager. The
 * module must be loaded into a container started with an Android application, because many
 * definitions call androidApplication() or androidContext().
 */
package ru.belnolor.app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.app.network.error_converter.BookingResponseErrorConverter
import ru.belnolor.app.network.error_converter.CarInfoResponseErrorConverter
import ru.belnolor.app.network.error_converter.CarPreviewResponseErrorConverter
import ru.belnolor.app.network.error_converter.ClientPackageResponseErrorConverter
import ru.belnolor.app.network.error_converter.CommonNotificationResponseErrorConverter
import ru.belnolor.app.network.error_converter.CommonPayloadResponseErrorConverter
import ru.belnolor.app.network.error_converter.CommonResponseErrorConverter
import ru.belnolor.app.network.error_converter.EmailChangingErrorConverter
import ru.belnolor.app.network.error_converter.FixTariffResponseErrorConverter
import ru.belnolor.fix.data.dto.FixTariffResponse
import ru.belnolor.app.network.error_converter.MaasInfoResponseErrorConverter
import ru.belnolor.app.network.error_converter.PayFineResponseErrorConverter
import ru.belnolor.app.network.error_converter.RadarStartResponseErrorConverter
import ru.belnolor.app.network.error_converter.RestrictionsResponseErrorConverter
import ru.belnolor.app.network.error_converter.StartRideResponseErrorConverter
import ru.belnolor.app.network.error_converter.UploadDocumentResponseErrorConverter
import ru.belnolor.app.providers.AdvertisingDataInteractor
import ru.belnolor.app.providers.ApiUrlChangerDebugImpl
import ru.belnolor.app.providers.ApiUrlChangerProdImpl
import ru.belnolor.app.providers.AppPushReceiver
import ru.belnolor.app.providers.AppStateManagerImpl
import ru.belnolor.app.providers.AppStateManagerImplOld
import ru.belnolor.app.providers.AuthInterceptorProviderImpl
import ru.belnolor.app.providers.BaseInterceptorsProviderImpl
import ru.belnolor.app.providers.CrashlyticsImpl
import ru.belnolor.app.providers.DeliAppInitializer
import ru.belnolor.app.providers.DeliWebViewConfiguratorImpl
import ru.belnolor.app.providers.DialogDecoratorProviderImpl
import ru.belnolor.app.providers.GlideImagePreLoader
import ru.belnolor.app.providers.GsonProviderImpl
import ru.belnolor.app.providers.JsonReaderImpl
import ru.belnolor.app.providers.LogInterceptorsProviderImpl
import ru.belnolor.app.providers.NotificationsHandler
import ru.belnolor.app.providers.PlatformProviderImpl
import ru.belnolor.app.providers.SslCertificateProviderDebugImpl
import ru.belnolor.app.providers.SslCertificateProviderProdImpl
import ru.belnolor.app.providers.SslErrorHandlerProvider
import ru.belnolor.app.providers.StoreNameProviderImpl
import ru.belnolor.app.providers.StoriesUserIdProviderImpl
import ru.belnolor.app.providers.UrlInterceptorProviderDebugImpl
import ru.belnolor.app.providers.UrlInterceptorProviderProdImpl
import ru.belnolor.app.providers.UserLocationProviderImpl
import ru.belnolor.app.providers.WatermarkMapperImpl
import ru.belnolor.app.providers.WebViewerHeadersProviderImpl
import ru.belnolor.app.providers.webview.DomainWhiteListProvider
import ru.belnolor.app.utils.DomainWhiteListProviderImpl
import ru.belnolor.app.utils.GsonFieldSerializer
import ru.belnolor.app.utils.SberPayConfiguratorImpl
import ru.belnolor.app.utils.animation_loader.LottieAnimationLoader
import ru.belnolor.app.utils.image_loader.GlideImageLoader
import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetriever
import ru.belnolor.authorization.domain.code.sms_retriever.SmsCodeRetrieverLifecycle
import ru.belnolor.authorization.domain.code.sms_retriever.provider.CodeRetrieverProvider
import ru.belnolor.authorization.domain.code.sms_retriever.provider.CodeRetrieverProviderImpl
import ru.belnolor.car.data.dto.info.CarInfoResponse
import ru.belnolor.car.data.dto.preview.CarPreviewResponse
import ru.belnolor.common.domain.interactor.AdvertisingDataProvider
import ru.belnolor.common.domain.interactor.StoreNameProvider
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.common.presentation.mapper.WatermarkMapper
import ru.belnolor.confirmation_booking.data.dto.BookingResponse
import ru.belnolor.components.decoration.DialogDecoratorProvider
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.deli_crashlytics_provider.DeliCrashlyticsProvider
import ru.belnolor.deli_dgis.provider.DeliDGisContextProvider
import ru.belnolor.debt.data.dto.PayFineResponse
import ru.belnolor.maas.data.MaasInfoResponse
import ru.belnolor.restrictions.data.dto.RestrictionListResponse
import ru.belnolor.review.data.dto.StartRideResponse
import ru.belnolor.deli_file_loader.data.DeliFileLoader
import ru.belnolor.documents_registration.data.dto.UploadDocumentsResponse
import ru.belnolor.deli_file_loader.data.DeliFileLoaderApi
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.deli_notifications.ui.PushNotification
import ru.belnolor.deli_push_provider.data.DeliPushReceiver
import ru.belnolor.deli_time_watchdog.domain.interactor.DeliTimeWatchdog
import ru.belnolor.deli_ui_kit.base.LottieHelper
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.deli_webview.domain.DeliWebViewConfigurator
import ru.belnolor.deli_webview.ui.client.DeliWebViewClient
import ru.belnolor.belnolor_core.domain.PrefsQualifiers
import ru.belnolor.belnolor_core.domain.interactor.AppInitializer
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.belnolor_core.domain.interactor.ImagePreLoader
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.featureToggle
import ru.belnolor.network.ApiUrl
import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.network.PlatformProvider
import ru.belnolor.network.SslCertificateProvider
import ru.belnolor.network.UserLocationProvider
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.network.gson.GsonProvider
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.network.interceptors.AuthInterceptorsProvider
import ru.belnolor.network.interceptors.BaseInterceptorsProvider
import ru.belnolor.network.interceptors.LogInterceptorsProvider
import ru.belnolor.network.interceptors.UrlInterceptorProvider
import ru.belnolor.network.providers.OkHttpProvider
import ru.belnolor.notification.domain.interactor.NotificationsPublisher
import ru.belnolor.packages.data.dto.ClientPackageResponse
import ru.belnolor.radar.data.dto.RadarStartResponse
import ru.belnolor.notification.domain.interactor.PushTokenSyncPublisher
import ru.belnolor.notification.ui.PushServiceDelegateImpl
import ru.belnolor.sberpay.domain.interactor.SberPayConfigurator
import ru.belnolor.settings.data.dto.email.ChangeEmailResponse
import ru.belnolor.splash.domain.interactor.AdvertisingDataPublisher
import ru.belnolor.ssl.DeliSslPinningProvider
import ru.belnolor.stories.domain.interactor.StoriesUserIdProvider
import ru.belnolor.time.data.repo.TimeRepository
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.domain.DeviceServiceManagerImpl
import ru.belnolor.util.android.domain.FileManagerImpl
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.domain.SystemFeaturesChecker
import ru.belnolor.util.android.extensions.getCameraManager
import ru.belnolor.util.android.service.VibratorService
import ru.belnolor.util.android.utils.animation_loader.AnimationLoader
import ru.belnolor.util.android.utils.file_loader.FileLoader
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.insets_manager.InsetsManager
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.AssetReader
import ru.belnolor.util.domain.Crashlytics
import ru.belnolor.util.domain.DeviceServiceManager
import ru.belnolor.util.domain.FileManager
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.web_viewer.client.InterceptedWebViewClient
import ru.belnolor.web_viewer_api.interactor.WebViewerHeadersProvider

/**
 * Stateless holder; createModule can be called more than once, and each call builds a fresh Module
 * with the same definitions.
 */
object AppModule {
    /**
     * The lambda runs when module is called, so the loop and the register call below run at that
     * point; each definition body runs later, when something resolves it.
     */
    fun createModule() = module {

        // Shared, so every PermissionsChecker, SystemFeaturesChecker, CodeRetrieverProvider and
        // app state manager sees the same ActivityManager.
        single { ActivityManager(androidApplication()) }

        // One SharedPreferences file per qualifier, named after its value
        PrefsQualifiers.getAll().forEach { qualifier ->
            single(qualifier) {
                // Android keeps one SharedPreferences instance per file name in a process, so two
                // qualifiers with the same value would share a file; a value of "x" is stored as
                // shared_prefs/x.xml.
                androidApplication().getSharedPreferences(
                    qualifier.value,
                    Context.MODE_PRIVATE
                )
            }
        }

        // Unqualified, so a plain get<SharedPreferences>(), such as prefs in
        // ApiUrlChangerDebugImpl, resolves to this default file and not to any qualified one
        // above.
        single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidApplication()) }

        // A factory, so each consumer, such as UserLocationInteractor, NotificationsHandler or
        // AdvertisingDataInteractor, holds its own CoroutineRunner and none is shared.
        factory { CoroutineRunner(dispatchersProvider = get()) }

        single<LogInterceptorsProvider> { LogInterceptorsProviderImpl(context = get()) }

        // ApiUrl is a single but ApiUrlChanger is a factory, so the changer resolved here is fixed
        // for ApiUrl's lifetime, while OkHttpProvider and others each get their own changer.
        single { ApiUrl(apiUrlChanger = get()) }

        // Depends on ApiUrl, so building the Gson below also builds ApiUrl and therefore an
        // ApiUrlChanger.
        single<GsonProvider> { GsonProviderImpl(apiUrl = get()) }

        // The one shared Gson, built with an empty list and false; every unqualified gson = get()
        // in this module, such as in AssetReader, JsonReaderImpl, DeliFileLoader and the
        // interceptors, receives this instance.
        single {
            get<GsonProvider>().createGson(emptyList(), false)
        }

        // Shares the Gson above, so serialized navigation fields follow the same Gson
        // configuration as the network layer.
        single<FieldSerializer> { GsonFieldSerializer(gson = get()) }

        // The three constructor converters come from this container through their mappers; the
        // entries added in apply are keyed by response DTO class, one converter per class.
        single {
            ErrorConverterProcessor(
                converter = CommonResponseErrorConverter(
                    appRootStarter = get()
                ),
                payloadErrorConverter = CommonPayloadResponseErrorConverter(
                    typedErrorDtoMapper = get()
                ),
                notificationErrorConverter = CommonNotificationResponseErrorConverter(
                    toastNotificationDtoMapper = get()
                )
            ).apply {
                // Each put uses a response DTO class as the key; putting the same class again
                // would replace the earlier converter for it.
                getConverters()
                    .put(
                        RestrictionListResponse::class.java,
                        RestrictionsResponseErrorConverter(
                            dtoMapper = get()
                        )
                    )
                // The Maas, car info and car preview converters all take the same pair of mappers,
                // ratingGoalDtoMapper and carBasicDtoMapper.
                getConverters()
                    .put(
                        MaasInfoResponse::class.java,
                        MaasInfoResponseErrorConverter(
                            ratingGoalDtoMapper = get(),
                            carBasicDtoMapper = get()
                        )
                    )

                getConverters()
                    .put(
                        CarInfoResponse::class.java,
                        CarInfoResponseErrorConverter(
                            ratingGoalDtoMapper = get(),
                            carBasicDtoMapper = get()
                        )
                    )

                getConverters()
                    .put(
                        BookingResponse::class.java,
                        BookingResponseErrorConverter(
                            quizDescriptionMapper = get(),
                            quizErrorDescriptionMapper = get()
                        )
                    )

                // The converters built with no arguments here and below need nothing from the
                // container.
                getConverters()
                    .put(
                        ClientPackageResponse::class.java,
                        ClientPackageResponseErrorConverter()
                    )

                getConverters()
                    .put(
                        CarPreviewResponse::class.java,
                        CarPreviewResponseErrorConverter(
                            ratingGoalDtoMapper = get(),
                            carBasicDtoMapper = get()
                        )
                    )

                getConverters()
                    .put(
                        StartRideResponse::class.java,
                        StartRideResponseErrorConverter()
                    )

                getConverters()
                    .put(
                        PayFineResponse::class.java,
                        PayFineResponseErrorConverter()
                    )

                getConverters()
                    .put(
                        FixTariffResponse::class.java,
                        FixTariffResponseErrorConverter()
                    )

                getConverters()
                    .put(
                        RadarStartResponse::class.java,
                        RadarStartResponseErrorConverter()
                    )

                getConverters()
                    .put(
                        UploadDocumentsResponse::class.java,
                        UploadDocumentResponseErrorConverter()
                    )

                getConverters()
                    .put(
                        ChangeEmailResponse::class.java,
                        EmailChangingErrorConverter()
                    )
            }
        }

        // Passes the module under construction to NetworkDependencies.register; Koin resolves
        // definitions lazily, so where this call sits among the definitions does not decide which
        // get() finds what.
        NetworkDependencies.register(
            module = this
        )

        // A factory, so each caller gets a new FileManagerImpl bound to the context resolved at
        // that moment.
        factory<FileManager> { FileManagerImpl(context = get()) }

        // Both caches are created inline rather than taken from the container, so only this
        // interactor holds them; being a single, it keeps cached location state for the
        // container's lifetime.
        single<UserLocationInteractor> {
            UserLocationInteractor(
                locationProvider = get(),
                locationCache = InMemoryCache(),
                mockProviderCache = InMemoryCache(),
                dispatchersProvider = get(),
                coroutineRunner = get()
            )
        }

        // All three dependencies are resolved first, and then a new PushServiceDelegateImpl is
        // wrapped on every resolution, so each receiver has its own delegate but shares whatever
        // singles those dependencies are.
        factory<DeliPushReceiver> {
            val pushNotification = get<PushNotification>()
            val pushTokenSyncPublisher = get<PushTokenSyncPublisher>()
            val notificationsPublisher = get<NotificationsPublisher>()
            AppPushReceiver(
                PushServiceDelegateImpl(pushTokenSyncPublisher, pushNotification, notificationsPublisher)
            )
        }

        // Shared by OkHttpProvider and the web view's SslErrorHandlerProvider, so both use the
        // same pinning provider instance.
        single { DeliSslPinningProvider() }

        // DeliCrashlyticsProvider is created and asked for its Crashlytics only once, on first
        // resolution; later requests reuse the wrapped instance.
        single<Crashlytics> {
            CrashlyticsImpl(
                DeliCrashlyticsProvider(androidApplication())
                    .getCrashlytics()
            )
        }

        factory { VibratorService(context = get()) }

        factory { PermissionsChecker(context = get(), activityManager = get()) }

        factory { SystemFeaturesChecker(activityManager = get()) }

        // New provider per request, but each one wraps the single UserLocationInteractor above, so
        // all of them read the same location state.
        factory<UserLocationProvider> { UserLocationProviderImpl(userLocationInteractor = get()) }

        factory<DeviceServiceManager> { DeviceServiceManagerImpl(context = get()) }

        single<AppStateManager> {
            // Being a single, the toggle is evaluated once, on first resolution, and the
            // implementation chosen then stays for the container's lifetime.
            featureToggle(Release.v9_10_0, { createLegacyAppStateManager() }, { createAppStateManager() })
        }

        // Uses androidContext(), so a container started without an Android context fails when this
        // is first requested.
        single { androidContext().getCameraManager() }

        // Receives the shared Gson from the single above.
        single { AssetReader(resourceManager = get(), gson = get()) }

        // One shared handler; it receives its own CoroutineRunner because that binding is a
        // factory.
        single { NotificationsHandler(notificationsObserver = get(), radarStatusChecker = get(), radarResultPublisher = get(), coroutineRunner = get(), dispatchersProvider = get()) }

        // Dependency passed positionally, so its type is inferred from GlideImagePreLoader's
        // constructor.
        factory<ImagePreLoader> { GlideImagePreLoader(get()) }

        factory<WatermarkMapper> {
            WatermarkMapperImpl(
                resourceManager = get(),
                rentObserver = get(),
                getProfileInteractor = get(),
                deliTimeWatchdog = get(),
                languageProvider = get()
            )
        }

        factory { ActionButtonStyleProvider(context = get()) }

        factory<JsonReader> { JsonReaderImpl(gson = get()) }

        factory<DialogDecoratorProvider> { DialogDecoratorProviderImpl() }

        factory<PlatformProvider> { PlatformProviderImpl(notificationPlatformProvider = get()) }

        // A factory, so each OkHttpProvider resolves fresh ApiUrlChanger, URL, SSL and interceptor
        // providers from their factories, while DeliSslPinningProvider and anything else declared
        // as a single is shared.
        factory {
            OkHttpProvider(
                appInfoProvider = get(),
                sslCertificateProvider = get(),
                deliSslPinningProvider = get(),
                apiUrlChanger = get(),
                urlInterceptorProvider = get(),
                authInterceptorsProvider = get(),
                baseInterceptorsProvider = get(),
                logInterceptorsProvider = get()
            )
        }

        // The debug check runs on every resolution, because this is a factory; production builds
        // never construct the debug changer.
        factory<ApiUrlChanger> {
            // The lambda captures this Scope and calls get<AppInfoProvider>() again on each
            // invocation, so the initial URL string is read when the changer asks for it, not when
            // the changer is built.
            if (get<AppInfoProvider>().isDebug()) {
                ApiUrlChangerDebugImpl(
                    prefs = get(),
                    apiUrlInitialStringProvider = {
                        get<AppInfoProvider>().environment.apiUrl
                    }
                )
            } else {
                ApiUrlChangerProdImpl(appInfoProvider = get())
            }
        }

        // The debug interceptor provider takes its own new ApiUrlChanger from the factory above,
        // not the one held by ApiUrl.
        factory<UrlInterceptorProvider> {
            if (get<AppInfoProvider>().isDebug()) {
                UrlInterceptorProviderDebugImpl(apiUrlChanger = get(), appInfoProvider = get())
            } else {
                UrlInterceptorProviderProdImpl()
            }
        }

        // Only debug builds pull a certificates repository and resources; the production provider
        // takes no arguments.
        factory<SslCertificateProvider> {
            if (get<AppInfoProvider>().isDebug()) {
                SslCertificateProviderDebugImpl(
                    sslCertificatesRepo = get(),
                    resourceManager = get()
                )
            } else {
                SslCertificateProviderProdImpl()
            }
        }

        // Gson here is the shared single, and userLocationProvider is a new
        // UserLocationProviderImpl over the shared interactor.
        factory<BaseInterceptorsProvider> {
            BaseInterceptorsProviderImpl(
                deviceSettingsManager = get(),
                appInfoProvider = get(),
                userLocationProvider = get(),
                deviceIdentificationProvider = get(),
                appRootFromErrorInterceptorStarter = get(),
                gson = get(),
                appsFlyerAnalytics = get(),
                advertisingDataProvider = get(),
                featureToggleReader = get(),
            )
        }

        factory<AuthInterceptorsProvider> {
            AuthInterceptorProviderImpl(
                languageProvider = get(),
                tokenProvider = get(),
                platformProvider = get(),
                featureToggleReader = get()
            )
        }

        // Takes the same set of header sources as the base and auth interceptor providers, so web
        // view requests and API calls draw on one set of sources for their headers.
        factory<WebViewerHeadersProvider> {
            WebViewerHeadersProviderImpl(
                tokenProvider = get(),
                platformProvider = get(),
                appInfoProvider = get(),
                languageProvider = get(),
                deviceSettingsManager = get(),
                userLocationProvider = get(),
                deviceIdentificationProvider = get(),
                appsFlyerAnalytics = get(),
                advertisingDataProvider = get(),
                featureToggleReader = get(),
            )
        }

        // Registered under a qualifier built from the InterceptedWebViewClient type, so it is
        // found only by a get() that uses the same named qualifier; an unqualified
        // get<DeliWebViewClient>() does not match it.
        factory<DeliWebViewClient>(named<InterceptedWebViewClient>()) {
            InterceptedWebViewClient(
                webViewConfigurator = get(),
                webViewerHeadersProvider = get()
            )
        }

        // Shared, and depends on the Crashlytics single, so both are created together on first
        // use.
        single { DeliDGisContextProvider(appContext = get(), crashlytics = get()) }

        // The tick lambda resolves TimeRepository on every call, so constructing the watchdog does
        // not construct the repository.
        single { DeliTimeWatchdog(context = get(), tickProvider = { get<TimeRepository>().getCurrentTime() }) }

        single<ImageLoader> { GlideImageLoader(context = get()) }

        // Shared, so story consumers see the same provider and the same profile interactor.
        single<StoriesUserIdProvider> { StoriesUserIdProviderImpl(getProfileInteractor = get()) }

        // Each dependency is wrapped in Kotlin lazy, so nothing, including an OkHttpProvider, is
        // resolved until the configurator first reads that value; each configurator from this
        // factory gets its own lazies.
        factory<DeliWebViewConfigurator> {
            DeliWebViewConfiguratorImpl(
                apiUrl = lazy { get() },
                domainWhiteListProvider = lazy { get() },
                okHttpProvider = lazy { get() },
                sslErrorHandlerProvider = lazy {
                    // Built inline on first access, not taken from the container, so each
                    // configurator gets its own handler provider, while deliSslPinningProvider is
                    // still the shared single.
                    SslErrorHandlerProvider(
                        resourceManager = get(),
                        deliSslPinningProvider = get()
                    )
                }
            )
        }

        factory<DomainWhiteListProvider> { DomainWhiteListProviderImpl() }

        // The data cache starts as Option.empty() and the status cache as NOT_REQUESTED; binds
        // makes this one instance answer requests for AdvertisingDataProvider and
        // AdvertisingDataPublisher, so both share these caches.
        single {
            AdvertisingDataInteractor(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                dataCache = InMemoryCache(Option.empty()),
                requestStatusCache = InMemoryCache(AdvertisingDataInteractor.Companion.RequestStatus.NOT_REQUESTED),
                advertisingIdProvider = get()
            )
        }.binds(arrayOf(AdvertisingDataProvider::class, AdvertisingDataPublisher::class))

        // Retrofit.create makes a proxy implementation of DeliFileLoaderApi from the container's
        // Retrofit; being a single, the proxy is made once.
        single<FileLoader> {
            DeliFileLoader(
                api = get<Retrofit>().create(DeliFileLoaderApi::class.java),
                gson = get()
            )
        }

        // Each loader gets a new LottieHelper and CoroutineRunner but shares the single FileLoader
        // above.
        factory<AnimationLoader> {
            LottieAnimationLoader(
                fileLoader = get(),
                coroutineRunner = get(),
                dispatchersProvider = get(),
                lottieHelper = LottieHelper()
            )
        }

        // One InsetsManager for the whole app; DeliAppInitializer receives this same object.
        single { InsetsManager() }

        // A single that pulls many other bindings, so resolving it creates every listed dependency
        // that does not exist yet; its InMemoryCache is created inline and held only by it.
        single<AppInitializer> {
            DeliAppInitializer(
                application = androidApplication(),
                inMemoryCache = InMemoryCache(),
                appInfoProvider = get(),
                crashlytics = get(),
                userIdProvider = get(),
                serviceResolver = get(),
                pushReceiver = get(),
                appsFlyerAnalytics = get(),
                analytics = get(),
                notificationsHandler = get(),
                debugShaker = get(),
                mindboxInteractor = get(),
                timeWatchdog = get(),
                userLocationInteractor = get(),
                webViewConfigurator = get(),
                imageLoader = get(),
                animationLoader = get(),
                fileLoader = get(),
                insetsManager = get(),
                featureToggleReader = get(),
                permissionsChecker = get(),
                storiesInitializer = get(),
                resourceManager = get()
            )
        }

        factory<StoreNameProvider> { StoreNameProviderImpl(resourceManager = get()) }

        // Single, so the SDK's initialized flag is shared by everyone who asks.
        single<SberPayConfigurator> { SberPayConfiguratorImpl(application = androidApplication()) }

        // Shared, so there is one provider bound to the shared ActivityManager.
        single<CodeRetrieverProvider> { CodeRetrieverProviderImpl(activityManager = get(), serviceResolver = get()) }
        // Asks the provider once and caches the result; binds registers that same object as both
        // CodeRetriever and SmsCodeRetrieverLifecycle, so lifecycle calls reach the retriever that
        // consumers use.
        single<CodeRetriever> { get<CodeRetrieverProvider>().getCodeRetriever() }
            .binds(arrayOf(CodeRetriever::class, SmsCodeRetrieverLifecycle::class))
    }

    /**
     * An extension on Scope, so get() resolves from the definition that calls it; it is used only
     * as the toggle's first branch.
     */
    private fun Scope.createLegacyAppStateManager(): AppStateManager = AppStateManagerImplOld(activityManager = get())

    /**
     * Same shape as the legacy builder and takes the same single ActivityManager, so either
     * implementation of the toggle can be swapped in without changing dependencies.
     */
    private fun Scope.createAppStateManager(): AppStateManager = AppStateManagerImpl(activityManager = get())
}
