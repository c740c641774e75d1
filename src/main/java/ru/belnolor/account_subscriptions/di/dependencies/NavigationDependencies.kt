/*
 * Registers navigation for the subscriptions feature. It adds a single router bound to the host
 * activity and a coordinator keyed by the SubscriptionsPath type qualifier, which the presentation
 * layer looks up with that same qualifier.
 */
package ru.belnolor.account_subscriptions.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.account_subscriptions.navigation.SubscriptionsPath
import ru.belnolor.account_subscriptions.navigation.SubscriptionsRouter
import ru.belnolor.account_subscriptions.navigation.SubscriptionsRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

/**
 * Конфигурация зависимостей слоя navigation.
 */
internal object NavigationDependencies {
    fun register(module: Module, activity: () -> FragmentActivity) = with(module) {
        // The activity is passed as a lambda and is called only when Koin first creates the
        // router.
        single<SubscriptionsRouter> { SubscriptionsRouterImpl(activity()) }
        CoordinatorDependencies.registerCoordinator(module, TypeQualifier(SubscriptionsPath::class))
    }
}
