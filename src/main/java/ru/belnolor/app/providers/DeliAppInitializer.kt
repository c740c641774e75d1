/*
 * Runs the app's one-time startup. initialize() sets up logging, push, analytics, SDKs, the time
 * watchdog, location and the static loader and insets holders in a fixed order, then stores true
 * in the injected in-memory cache, which isInitialized() reads back. The flag is saved only after
 * every setup call above it has returned, so an exception partway through leaves the app reported
 * as uninitialized. The last step builds a LeakCanaryConfigurator from a feature toggle and a
 * notification-permission check.
 */
package ru.belnolor.app.providers

import android.Manifest
import android.app.Application
import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics.appsflyer.AppsFlyerAnalytics
import ru.belnolor.app.R
import ru.belnolor.app.utils.CrashlyticsTimberTree
import ru.belnolor.app.utils.LeakCanaryConfigurator
import ru.belnolor.debug.domain.interactor.DebugShaker
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.deli_mindbox.data.interactor.MindboxInteractor
import ru.belnolor.deli_push_provider.DeliPushManager
import ru.belnolor.deli_push_provider.data.DeliPushReceiver
import ru.belnolor.deli_service_resolver.ServiceResolver
import ru.belnolor.deli_time_watchdog.domain.interactor.DeliTimeWatchdog
import ru.belnolor.deli_webview.domain.DeliWebViewConfig
import ru.belnolor.deli_webview.domain.DeliWebViewConfigurator
import ru.belnolor.belnolor_core.domain.interactor.AppInitializer
import ru.belnolor.design_system.ConfigurationDs
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.stories.StoriesInitializer
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.animation_loader.AnimationLoader
import ru.belnolor.util.android.utils.animation_loader.AnimationLoaderConfig
import ru.belnolor.util.android.utils.file_loader.FileLoader
import ru.belnolor.util.android.utils.file_loader.FileLoaderConfig
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.ImageLoaderConfig
import ru.belnolor.util.android.utils.insets_manager.InsetsManager
import ru.belnolor.util.android.utils.insets_manager.InsetsManagerConfig
import ru.belnolor.util.domain.Crashlytics
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.domain.UserIdProvider
import ru.belnolor.util.extensions.orFalse
import timber.log.Timber

/**
 * Every collaborator is injected. The only state this class reads or writes is the cache flag.
 */
internal class DeliAppInitializer(
    private val application: Application,
    private val inMemoryCache: InMemoryCache<Boolean>,
    private val appInfoProvider: AppInfoProvider,
    private val crashlytics: Crashlytics,
    private val userIdProvider: UserIdProvider,
    private val serviceResolver: ServiceResolver,
    private val pushReceiver: DeliPushReceiver,
    private val appsFlyerAnalytics: AppsFlyerAnalytics,
    private val analytics: Analytics,
    private val notificationsHandler: NotificationsHandler,
    private val debugShaker: DebugShaker,
    private val mindboxInteractor: MindboxInteractor,
    private val timeWatchdog: DeliTimeWatchdog,
    private val userLocationInteractor: UserLocationInteractor,
    private val webViewConfigurator: DeliWebViewConfigurator,
    private val imageLoader: ImageLoader,
    private val animationLoader: AnimationLoader,
    private val fileLoader: FileLoader,
    private val insetsManager: InsetsManager,
    private val featureToggleReader: FeatureToggleReader,
    private val permissionsChecker: PermissionsChecker,
    private val storiesInitializer: StoriesInitializer,
    private val resourceManager: ResourceManager,
) : AppInitializer {

    /**
     * An empty cache gives no stored value, which orFalse maps to false, so this stays false until
     * initialize() reaches its save call.
     */
    override fun isInitialized(): Boolean = inMemoryCache.get().orFalse()

    override fun initialize() {
        // Design-system configuration is applied before any other step, using a boolean resource
        // value.
        ConfigurationDs.configure(resourceManager.getBoolean(R.bool.b))

        // The Timber tree is planted first, so log calls made by the later steps have a tree to
        // reach. Debug builds use Timber's console DebugTree. Other builds send logs through
        // CrashlyticsTimberTree and tag crash reports with the current user id.
        if (appInfoProvider.isDebug()) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashlyticsTimberTree(crashlytics))
            crashlytics.setUserId(userIdProvider.getUserId())
        }

        // Push registration uses whichever service the resolver returns, together with the
        // injected receiver.
        DeliPushManager.register(serviceResolver.resolveService(), pushReceiver)

        appsFlyerAnalytics.init()
        analytics.init()

        notificationsHandler.init()

        debugShaker.shake()

        mindboxInteractor.initSdk()

        timeWatchdog.start()
        userLocationInteractor.init()

        // The static config holders are given the injected implementations here, so any code that
        // reads them relies on initialize() having run first.
        DeliWebViewConfig.configurator = webViewConfigurator
        ImageLoaderConfig.setLoader(imageLoader)
        AnimationLoaderConfig.loader = animationLoader
        FileLoaderConfig.setLoader(fileLoader)

        // The insets manager is cleared before it is published to InsetsManagerConfig.
        insetsManager.clear()
        InsetsManagerConfig.setManager(insetsManager)

        storiesInitializer.initialize(application)

        // This comes after every setup call above. For example, if mindboxInteractor.initSdk()
        // throws, this line is never reached and isInitialized() keeps returning false.
        inMemoryCache.save(true)

        // Both checks use POST_NOTIFICATIONS. If support is reported and no rationale should be
        // shown, the flag is true. If support is reported and a rationale should be shown, it is
        // false. If support is not reported, it is false.
        val notEnableNotification =
            permissionsChecker.isNotificationSupported(Manifest.permission.POST_NOTIFICATIONS) &&
                    !permissionsChecker.shouldShowRationale(Manifest.permission.POST_NOTIFICATIONS)
        // Built from the LeakCanary feature toggle and the flag above; the created instance is not
        // stored.
        LeakCanaryConfigurator(featureToggleReader.isEnabled(Feature.LeakCanary), notEnableNotification)
    }
}
