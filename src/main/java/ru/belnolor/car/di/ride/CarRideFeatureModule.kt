package ru.belnolor.car.di.ride

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.car.di.ride.dependencies.NavigationDependencies.declareRouter
import ru.belnolor.car.di.ride.dependencies.PresentationDependencies.declareDefinitions
import ru.belnolor.core.ui.FragmentHost

/**
 * The ride card's screen module: its view model with the stop-map params mapper, and its router
 * with the coordinator. The host is read when the router is first resolved.
 */
object CarRideFeatureModule {

    operator fun invoke(host: () -> FragmentHost): Module = module {
        declareDefinitions()
        declareRouter(host)
    }
}
