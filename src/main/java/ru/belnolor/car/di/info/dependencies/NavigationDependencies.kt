/*
 * Registers the car info router as a single instance wired to the fragment host and to a builder
 * or starter for each screen it can open, then registers a coordinator for the car info path. The
 * coordinator is bound under a type qualifier for CarInfoPath, which is the same qualifier the
 * view model uses to look it up.
 */
package ru.belnolor.car.di.info.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.car.navigation.actions.StoriesFromCarInfoStarter
import ru.belnolor.car.navigation.info.CarInfoPath
import ru.belnolor.car.navigation.info.CarInfoRouter
import ru.belnolor.car.navigation.info.CarInfoRouterImpl
import ru.belnolor.car.navigation.info.builder.AddressSearchFromCarFragmentBuilder
import ru.belnolor.car.navigation.info.builder.BookingConfirmationFromCarFragmentBuilder
import ru.belnolor.car.navigation.info.builder.DetailsFromCarInfoBuilder
import ru.belnolor.car.navigation.info.builder.TariffConstructorFromCarFragmentBuilder
import ru.belnolor.car.navigation.info.starter.FavoritesFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.FixAddressSelectFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.InsuranceFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.PackagesFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.RatingInfoFromCarInfoStarter
import ru.belnolor.car.navigation.info.starter.TransitZonesFromCarInfoStarter
import ru.belnolor.constructor_booking.navigation.ConstructorBookingRouter
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost

internal object NavigationDependencies {

    /**
     * Returns the coordinator's definition, not the router's; the feature module ignores this
     * value.
     */
    fun Module.registerCarInfoRouter(fragmentHost: () -> FragmentHost): KoinDefinition<*> {
        // As a single, the router is created once per container on first lookup, so fragmentHost
        // is invoked only then, and the host obtained at that moment stays in the router for its
        // whole lifetime.
        single<CarInfoRouter> {
            CarInfoRouterImpl(
                fragmentHost = fragmentHost.invoke(),
                ratingInfoStarter = get<RatingInfoFromCarInfoStarter>(),
                bookingConfirmationBuilder = get<BookingConfirmationFromCarFragmentBuilder>(),
                tariffConstructorBuilder = get<TariffConstructorFromCarFragmentBuilder>(),
                addressSearchBuilder = get<AddressSearchFromCarFragmentBuilder>(),
                fixAddressSelectStarter = get<FixAddressSelectFromCarInfoStarter>(),
                transitZonesStarter = get<TransitZonesFromCarInfoStarter>(),
                favoritesStarter = get<FavoritesFromCarInfoStarter>(),
                packagesStarter = get<PackagesFromCarInfoStarter>(),
                storiesStarter = get<StoriesFromCarInfoStarter>(),
                detailsBuilder = get<DetailsFromCarInfoBuilder>(),
                constructorBookingRouter = get<ConstructorBookingRouter>(),
                insuranceStarter = get<InsuranceFromCarInfoStarter>(),
            )
        }

        // The qualifier must stay equal to the one in the view model's Coordinator<CarInfoPath>
        // lookup, or that lookup will not find this definition.
        return CoordinatorDependencies.registerCoordinator(this, TypeQualifier(CarInfoPath::class))
    }
}
