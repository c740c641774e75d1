/*
 * Registers the subscriptions root view model as a factory, so each lookup builds a new instance.
 * Most collaborators are resolved from the Koin graph. The coordinator is fetched with
 * TypeQualifier(SubscriptionsPath::class), so it must match the qualifier used when
 * NavigationDependencies registers it.
 */
package ru.belnolor.account_subscriptions.di.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.account_subscriptions.navigation.SubscriptionsPath
import ru.belnolor.account_subscriptions.presentation.root.SubscriptionsRootViewModel
import ru.belnolor.account_subscriptions.presentation.root.mapper.SubscriptionsRootUiDataMapper
import ru.belnolor.core.navigation.Coordinator

/**
 * Конфигурация зависимостей слоя presentation.
 */
internal object PresentationDependencies {
    fun register(module: Module) = with(module) {
        factory {
            // The UI data mapper is not a Koin definition. It is built inline from three injected
            // block mappers, so each view model gets its own mapper instance.
            SubscriptionsRootViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                coordinator = get<Coordinator<SubscriptionsPath>>(TypeQualifier(SubscriptionsPath::class)),
                uiDataMapper = SubscriptionsRootUiDataMapper(
                    commonUiBlockMapper = get(),
                    actionButtonUiBlockMapper = get(),
                    toastNotificationUiMapper = get()
                ),
                errorUiMapper = get(),
                repository = get(),
                detailsActionObserver = get(),
                commonActionProcessor = get()
            )
        }
    }
}
