/*
 * Registers the drawer router in a Koin module. Each resolution builds a new DrawerRouterImpl from
 * the activity that the supplied lambda returns at that moment, plus the starters the scope
 * provides. It also registers a coordinator under the DrawerPath type qualifier, which is the key
 * the drawer view model uses to fetch it.
 */
package ru.belnolor.drawer.di.dependencies

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.drawer.navigation.DrawerPath
import ru.belnolor.drawer.navigation.DrawerRouter
import ru.belnolor.drawer.navigation.DrawerRouterImpl

internal object NavigationDependencies {

    /**
     * The activity is read each time the router is resolved; the drawer lives in a
     * FragmentActivity (MainActivity).
     */
    private fun Scope.createRouter(activity: () -> Activity) = DrawerRouterImpl(
        activity = activity() as FragmentActivity,
        infoStarter = get(),
        rentsHistoryStarter = get(),
        settingsStarter = get(),
        faqStarter = get(),
        registerToB2bStarter = get(),
        packagesStarter = get(),
        bonusStarter = get(),
        ratingStarter = get(),
        supportStarter = get(),
        debugScreenStarter = get(),
        newsStarter = get(),
        shakerPrizesStarter = get(),
        rideMinutesBuilder = get(),
        geoZonesStarter = get(),
    )

    /**
     * The activity lambda must return a FragmentActivity whenever the router is resolved, or the
     * cast inside createRouter throws. Because of the factory, that check happens on every
     * resolution, not once.
     */
    fun declareDrawerRouter(module: Module, activity: () -> Activity) {
        module.factory<DrawerRouter> { createRouter(activity) }
        CoordinatorDependencies.registerCoordinator(module, TypeQualifier(DrawerPath::class))
    }
}
