/*
 * Registers the info feature's InfoRouter as a single, built from the host activity and container
 * id. It also registers a coordinator qualified by the InfoPath type, which the view models look
 * up.
 */
package ru.belnolor.info.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.info.presentation.base.router.InfoPath
import ru.belnolor.info.presentation.base.router.InfoRouter
import ru.belnolor.info.presentation.router.InfoRouterImpl

object NavigationDependencies {

    private fun createInfoRouter(
        parent: () -> FragmentActivity,
        containerId: () -> Int,
        scope: Scope,
        ignored: ParametersHolder,
    ): InfoRouter {
        // The lambdas are called only here, when the single is first created. The resulting
        // activity and container id stay fixed for that router instance.
        return InfoRouterImpl(
            parent(),
            containerId()
        )
    }

    fun registerInfoRouter(
        module: Module,
        parent: () -> FragmentActivity,
        containerId: () -> Int,
    ) = module.run {
        single<InfoRouter> { createInfoRouter(parent, containerId, this, it) }
        // This qualifier must match the one PresentationDependencies uses to look up
        // Coordinator<InfoPath>.
        CoordinatorDependencies.registerCoordinator(module = this, TypeQualifier(InfoPath::class))
    }
}
