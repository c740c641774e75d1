/*
 * Koin module for the splash feature. It binds the router to the host activity and registers a
 * coordinator keyed by the SplashPath type. It then builds the splash view model from container
 * bindings plus a few objects created in place. The router and the view model's coordinator are
 * linked only through that shared type qualifier.
 */
package ru.belnolor.splash.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.belnolor_core.ui.AppHostActivity
import ru.belnolor.core.di.CoordinatorDependencies.registerCoordinator
import ru.belnolor.splash.data.analytics.SplashEvents
import ru.belnolor.splash.navigation.SplashPath
import ru.belnolor.splash.navigation.SplashRouter
import ru.belnolor.splash.navigation.SplashRouterImpl
import ru.belnolor.splash.presentation.SplashViewModel
import ru.belnolor.splash.presentation.mapper.SplashUiDataMapper

object SplashFeatureModule {

    /**
     * The host is a provider lambda, called when the router is first resolved, because the
     * fragment has no activity when the module is built.
     */
    operator fun invoke(host: () -> AppHostActivity): Module = module {
        // Single, so it is built on first resolution and reused by later lookups in the same Koin
        // context; host() is called at that moment, and the router keeps the activity it returned.
        single<SplashRouter> {
            SplashRouterImpl(
                activity = host(),
                mainStarter = get(),
                authStarter = get(),
                denyStarter = get(),
                registrationStarter = get(),
                accountMergeStarter = get()
            )
        }
        // The view model below resolves its coordinator with this same TypeQualifier. If the two
        // qualifiers differ, that lookup fails at resolution time.
        registerCoordinator(TypeQualifier(SplashPath::class))

        // Each view model instance gets its own new shared flows, SplashEvents and
        // SplashUiDataMapper, so none of these is shared with another instance. Every other
        // argument comes from the container.
        viewModel {
            // Each publisher replays its last value, so the combined flow sees every emission
            // made before or after it subscribes.
            SplashViewModel(
                runner = get(),
                userStatusInteractor = get(),
                coordinator = get(TypeQualifier(SplashPath::class)),
                analytics = get(),
                splashEvents = SplashEvents(),
                pushTokenSyncPublisher = get(),
                checkUpdateAppInteractor = get(),
                faqCacheInteractor = get(),
                configUpdater = get(),
                errorMapper = get(),
                clientIdProvider = get(),
                appValuesStorage = get(),
                activeFiltersChanger = get(),
                uiDataMapper = SplashUiDataMapper(),
                advertisingDataPublisher = get(),
                dispatchersProvider = get(),
                routerPublisher = MutableSharedFlow(replay = 1),
                updateAppPublisher = MutableSharedFlow(replay = 1),
                configUpdatePublisher = MutableSharedFlow(replay = 1),
                remoteMenuUpdatePublisher = MutableSharedFlow(replay = 1),
                chatSettingsUpdatePublisher = MutableSharedFlow(replay = 1),
                deviceIdentificationProvider = get(),
                menuStatePublisher = get(),
                chatStatRepository = get(),
                storiesInteractor = get(),
                resourceManager = get()
            )
        }
    }
}
