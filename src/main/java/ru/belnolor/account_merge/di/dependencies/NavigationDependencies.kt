/*
 * Registers the account-merge router and the coordinator under the MergeAccountPath qualifier,
 * passing the activity lambda through to the router.
 */
package ru.belnolor.account_merge.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.belnolor.account_merge.navigation.MergeAccountPath
import ru.belnolor.account_merge.navigation.MergeAccountRouter
import ru.belnolor.account_merge.navigation.MergeAccountRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

internal object NavigationDependencies {

    /**
     * @param activity - функция с ручным получением [FragmentActivity]
     */
    fun registerDefinitions(module: Module, activity: () -> FragmentActivity) =
        module.run {
            // Because the router is a single, the activity returned by the lambda at first
            // resolution is kept by that one instance afterwards.
            single<MergeAccountRouter> { provideRouter(activity, this) }
            // The qualifier used here must match the one PresentationDependencies uses to fetch
            // the coordinator.
            CoordinatorDependencies.registerCoordinator(this, named<MergeAccountPath>())
        }

    private fun provideRouter(
        activity: () -> FragmentActivity,
        scope: Scope,
    ) = MergeAccountRouterImpl(
        activity = activity.invoke(),
        authFromMergeAccountStarter = scope.get(),
        mainFromMergeAccountStarter = scope.get(),
    )
}
