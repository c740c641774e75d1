/*
 * Registers the feature's router and its coordinator in a Koin module. The coordinator is
 * qualified by the DeleteAccountPath type so the view model can find it.
 */
package ru.belnolor.account_delete.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.account_delete.navigation.DeleteAccountPath
import ru.belnolor.account_delete.navigation.DeleteAccountRouter
import ru.belnolor.account_delete.navigation.DeleteAccountRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

object NavigationDependencies {

    private fun createRouter(
        activity: () -> FragmentActivity,
        scope: Scope,
        holder: ParametersHolder
    ): DeleteAccountRouter = DeleteAccountRouterImpl(
        activity.invoke(),
        scope.get()
    )

    /**
     * Returns the coordinator's definition, not the router's.
     */
    fun defineRouter(module: Module, activity: () -> FragmentActivity): KoinDefinition<*> {
        // Koin builds a single lazily on first resolution. The activity lambda runs at that
        // moment, and the shared router keeps that activity. The stories starter is resolved from
        // the same scope.
        module.single { createRouter(activity, this, it) }
        // The coordinator for this feature is qualified by its path type
        return CoordinatorDependencies.registerCoordinator(module, TypeQualifier(DeleteAccountPath::class))
    }
}
