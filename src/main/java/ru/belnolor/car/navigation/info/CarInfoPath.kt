/*
 * Lists each destination the car card can navigate to as one subtype of a sealed class, so a
 * router matching it with when can cover every case. Objects carry nothing, and each data class
 * wraps the start params of the screen it opens.
 */
package ru.belnolor.car.navigation.info

import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.constructor_tariff.navigation.TariffConstructorStartParams
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.insurance.navigation.InsuranceStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.transit.navigation.params.TransitZoneSelectStartParams

/** Where the car card navigates; [Pop] closes the top screen over it, [Exit] the card itself. */
sealed class CarInfoPath {
    object Pop : CarInfoPath()
    object Exit : CarInfoPath()
    /**
     * Packages needs no params; its starter takes only a context.
     */
    object Packages : CarInfoPath()
    data class Booking(val params: BookingConfirmationStartParams) : CarInfoPath()
    data class BookingExtra(val params: ConstructorBookingStartParams) : CarInfoPath()
    data class Constructor(val params: TariffConstructorStartParams) : CarInfoPath()
    data class FixAddressSelect(val params: FixAddressSelectStartParams) : CarInfoPath()
    data class RatingInfo(val params: RatingInfoStartParams) : CarInfoPath()
    data class AddressSearch(val params: AddressSearchStartParams) : CarInfoPath()
    data class AddToFavorite(val params: FavoriteStartParams) : CarInfoPath()
    data class CarTransit(val params: TransitZoneSelectStartParams) : CarInfoPath()
    /**
     * params is a plain story string and onClose is a lambda. Lambdas compare by identity, so two
     * InAppStory paths with the same string but different callbacks are not equal.
     */
    data class InAppStory(val params: String, val onClose: () -> Unit) : CarInfoPath()
    data class Details(val params: DetailsStartParams) : CarInfoPath()
    data class InsuranceDetails(val params: InsuranceStartParams) : CarInfoPath()
}
