package ru.belnolor.car.di.rent

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.car.navigation.rent.CarRentPath
import ru.belnolor.car.navigation.rent.CarRentRouter
import ru.belnolor.car.navigation.rent.CarRentRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

/**
 * The rent card's screen module: its router, opening screens over the card's fragment and into
 * the given container, and the coordinator its view models navigate through.
 */
object CarRentFeatureModule {

    fun createScreenModule(fragment: () -> Fragment, containerId: () -> Int): Module = module {
        single<CarRentRouter> {
            CarRentRouterImpl(
                parentFragment = fragment(),
                containerId = containerId(),
                problemsStarter = get(),
                storiesStarter = get(),
                detailsStarter = get(),
                reviewDamagesBuilder = get(),
                constructorBookingRouter = get(),
            )
        }
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(CarRentPath::class))
    }
}
