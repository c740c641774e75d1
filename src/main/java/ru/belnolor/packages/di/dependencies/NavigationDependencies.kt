/*
 * Registers the feature's router and a coordinator keyed by the packages path type.
 */
package ru.belnolor.packages.di.dependencies

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.packages.navigation.PackagesPath
import ru.belnolor.packages.navigation.PackagesRouter
import ru.belnolor.packages.navigation.PackagesRouterImpl

internal object NavigationDependencies {

    fun register(
        module: Module,
        activity: () -> FragmentActivity,
        @IdRes containerId: () -> Int
    ) = with(module) {
        // This is a single, so the activity and container id read on first resolution stay fixed
        // in the router for the rest of this module's life.
        single<PackagesRouter> {
            PackagesRouterImpl(activity(), containerId(), get(), get())
        }
        // PackagesViewModel's qualified lookup uses this same TypeQualifier, so the two must stay
        // in step.
        CoordinatorDependencies.registerCoordinator(module, TypeQualifier(PackagesPath::class))
    }

}
