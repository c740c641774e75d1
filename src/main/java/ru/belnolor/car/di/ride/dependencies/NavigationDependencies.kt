/*
 * Registers the car ride router as a single in a Koin module, then returns whatever definition the
 * coordinator registration under a CarRidePath type qualifier produces.
 */
package ru.belnolor.car.di.ride.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.car.navigation.ride.CarRidePath
import ru.belnolor.car.navigation.ride.CarRideRouter
import ru.belnolor.car.navigation.ride.CarRideRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost

object NavigationDependencies {

    fun Module.declareRouter(fragmentHost: () -> FragmentHost): KoinDefinition<*> {
        // The host lambda is called inside this block, so it runs only when the router is first
        // resolved; as a single, the router and its host are then reused from that container.
        single<CarRideRouter> {
            CarRideRouterImpl(
                fragmentHost = fragmentHost(),
                restrictionsFromCarRideBuilder = get(),
                conditionCameraFromCarRideStarter = get(),
                prolongConstructorFromCarRideBuilder = get(),
                prolongConfirmationFromCarRideBuilder = get(),
                debtsPayStarterFromCarRide = get()
            )
        }
        return CoordinatorDependencies.registerCoordinator(this, TypeQualifier(CarRidePath::class))
    }

}
