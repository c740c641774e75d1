/*
 * Turns each car info path into one navigation action. Pop and Exit act on the fragment host
 * directly. Fragment paths build a fragment from their params and pass it to replace. The other
 * paths go to a starter that needs the host fragment's context, or to the constructor booking
 * router. Nothing is returned and no state is kept between calls, so the path alone decides what
 * happens.
 */
package ru.belnolor.car.navigation.info

import android.content.Context
import ru.belnolor.car.navigation.actions.StoriesFromCarInfoStarter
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
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.util.android.wrapper.toWrapper

class CarInfoRouterImpl(
    private val fragmentHost: FragmentHost,
    private val ratingInfoStarter: RatingInfoFromCarInfoStarter,
    private val tariffConstructorBuilder: TariffConstructorFromCarFragmentBuilder,
    private val bookingConfirmationBuilder: BookingConfirmationFromCarFragmentBuilder,
    private val addressSearchBuilder: AddressSearchFromCarFragmentBuilder,
    private val fixAddressSelectStarter: FixAddressSelectFromCarInfoStarter,
    private val transitZonesStarter: TransitZonesFromCarInfoStarter,
    private val favoritesStarter: FavoritesFromCarInfoStarter,
    private val packagesStarter: PackagesFromCarInfoStarter,
    private val storiesStarter: StoriesFromCarInfoStarter,
    private val detailsBuilder: DetailsFromCarInfoBuilder,
    private val constructorBookingRouter: ConstructorBookingRouter,
    private val insuranceStarter: InsuranceFromCarInfoStarter,
) : CarInfoRouter {

    /**
     * Read from the host fragment on every access. It is null while the fragment has no context,
     * and each starter branch below then does nothing, with no fallback.
     */
    private val context: Context?
        get() = fragmentHost.hostFragment.context

    /**
     * Each branch forwards only path.params, except Packages, which passes none.
     */
    override fun accept(path: CarInfoPath) {
        when (path) {
            is CarInfoPath.Pop -> fragmentHost.pop()
            is CarInfoPath.Exit -> fragmentHost.clear()
            is CarInfoPath.Booking -> fragmentHost.replace(bookingConfirmationBuilder.buildFragment(path.params))
            is CarInfoPath.BookingExtra -> constructorBookingRouter.open(context?.toWrapper(), path.params)
            is CarInfoPath.Constructor -> fragmentHost.replace(tariffConstructorBuilder.createFragment(path.params))
            is CarInfoPath.FixAddressSelect -> context?.let { fixAddressSelectStarter.start(it, path.params) }
            is CarInfoPath.RatingInfo -> context?.let { ratingInfoStarter.start(it, path.params) }
            is CarInfoPath.AddressSearch -> fragmentHost.replace(addressSearchBuilder.createFragment(path.params))
            is CarInfoPath.AddToFavorite -> {
                context?.let { favoritesStarter.start(it, path.params) }
            }
            is CarInfoPath.CarTransit -> {
                context?.let { transitZonesStarter.startTransitZones(it, path.params) }
            }
            is CarInfoPath.Packages -> {
                context?.let { packagesStarter.start(it) }
            }
            is CarInfoPath.InAppStory -> {
                context?.let { storiesStarter.startStory(it, path.params, null) }
            }
            is CarInfoPath.Details -> {
                fragmentHost.replace(detailsBuilder.build(path.params))
            }
            is CarInfoPath.InsuranceDetails -> {
                // When the UnifiedInsuranceFlow feature is off, the path is dropped. When it is
                // on, the starter runs only if context is also non-null.
                if (isEnabled(Feature.UnifiedInsuranceFlow)) {
                    context?.let { insuranceStarter.start(it, path.params) }
                }
            }
        }
    }
}
