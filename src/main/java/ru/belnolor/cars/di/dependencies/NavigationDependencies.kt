/*
 * Wires the cars feature's three navigation routers into a Koin module and registers coordinator
 * bridges for their path types. The caller passes the host fragment and each container id as
 * lambdas. These are called only inside the single definitions, so they are read when a router is
 * first resolved, not when it is registered. Each router also fetches its screen builders and
 * starters from the same Koin graph with get(), so those must be resolvable when the router is
 * first requested.
 */
package ru.belnolor.cars.di.dependencies

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.navigation.CarsRouter
import ru.belnolor.cars.navigation.CarsRouterImpl
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.cars.navigation.OverlayRouter
import ru.belnolor.cars.navigation.OverlayRouterImpl
import ru.belnolor.cars.navigation.RentPath
import ru.belnolor.cars.navigation.RentRouter
import ru.belnolor.cars.navigation.RentRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature

object NavigationDependencies {

    fun registerRouters(
        module: Module,
        parent: () -> Fragment,
        carsContainerId: () -> Int,
        rentContainerId: () -> Int,
        overlayContainerId: () -> Int
    ) = with(module) {
        registerCarsRouter(parent, carsContainerId)
        registerRentRouter(parent, rentContainerId)
        registerOverlayRouter(parent, overlayContainerId)
        // Bridges are registered after the routers, one per path class, each keyed by a
        // TypeQualifier of that class.
        registerAsCoordinatorDependencyBridges()
    }

    private fun Module.registerCarsRouter(
        parent: () -> Fragment,
        carsContainerId: () -> Int
    ) {
        // single yields one CarsRouterImpl per Koin container, so parent() and carsContainerId()
        // are evaluated once, on first resolution.
        single<CarsRouter> {
            CarsRouterImpl(
                parent(),
                carsContainerId(),
                carInfoBuilder = get(),
                filtersBuilder = get(),
                rentsHistoryStarter = get(),
                shakerBuilder = get(),
                maasBuilder = get(),
                poiDetailsBuilder = get(),
                rentFeedbackBuilder = get(),
                storiesStarter = get(),
                carPreviewBuilder = get(),
                searchCarBuilder = get(),
                supportStarter = get(),
                bonusStarter = get(),
                emailConfirmationStarter = get(),
                constructorBookingRouter = get()
            )
        }
    }

    private fun Module.registerRentRouter(
        parent: () -> Fragment,
        rentContainerId: () -> Int
    ) {
        // Like the cars router, this takes the shared parent fragment but its own container id.
        single<RentRouter> {
            RentRouterImpl(
                parent(),
                rentContainerId(),
                carBookBuilder = get(),
                carReviewBuilder = get(),
                carRideBuilder = get(),
                gasStationsBuilder = get()
            )
        }
    }

    private fun Module.registerOverlayRouter(
        parent: () -> Fragment,
        overlayContainerId: () -> Int
    ) {
        single<OverlayRouter> {
            // The NewRating toggle is read once, when the singleton is built, so later toggle
            // changes do not reach this router instance.
            val isNewProfileRatingEnabled =
                get<FeatureToggleReader>().isEnabled(Feature.NewRating)
            OverlayRouterImpl(
                parent(),
                overlayContainerId(),
                rentInvoiceBuilder = get(),
                tutorialBuilder = get(),
                debtsBuilder = get(),
                ratingChangesBuilder = get(),
                ratingInfoStarter = get(),
                isNewProfileRatingEnabled = isNewProfileRatingEnabled
            )
        }
    }

    /**
     * Calls registerCoordinator once per path class inside CoordinatorDependencies.run, with this
     * Module still available as the outer receiver.
     */
    private fun Module.registerAsCoordinatorDependencyBridges() =
        CoordinatorDependencies.run {
            registerCoordinator(TypeQualifier(CarsPath::class))
            registerCoordinator(TypeQualifier(RentPath::class))
            registerCoordinator(TypeQualifier(OverlayPath::class))
        }

}
