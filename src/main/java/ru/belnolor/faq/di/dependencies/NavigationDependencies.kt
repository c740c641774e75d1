package ru.belnolor.faq.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.navigation.Router
import ru.belnolor.faq.presentation.router.FaqPath
import ru.belnolor.faq.presentation.router.FaqRouterImpl

internal object NavigationDependencies {

    /**
     * parent must give the hosting FragmentActivity and containerId the Int id of the fragment
     * container; both are read when the router is first resolved.
     */
    fun declareNavigation(module: Module, parent: () -> Any?, containerId: () -> Any?) {
        module.single<Router<FaqPath>> {
            FaqRouterImpl(parent() as FragmentActivity, containerId() as Int)
        }
        // The view models look their coordinator up under this same FaqPath qualifier.
        CoordinatorDependencies.registerCoordinator(module, qualifier<FaqPath>())
    }
}
