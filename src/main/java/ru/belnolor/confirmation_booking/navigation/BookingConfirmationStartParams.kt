package ru.belnolor.confirmation_booking.navigation

import ru.belnolor.confirmation.domain.entity.ConfirmationParams
import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams
import ru.belnolor.confirmation_booking.domain.entity.BookingConfirmationSource

/**
 * What the booking confirmation is opened with, from the car card, a fixed price, MaaS or a
 * transit zone: the car and its tariff ([selectedTariff]), the names shown for it, the insurance
 * options and the screen's own [params]. Each caller fills the fields it has.
 */
data class BookingConfirmationStartParams(
    val carId: String = "",
    val selectedTariff: String? = null,
    val modelName: String? = null,
    val carNumber: String? = null,
    val carModel: String? = null,
    val propellantElements: List<String> = emptyList(),
    val carsPacks: List<Any> = emptyList(),
    val insuranceOptions: List<String>? = null,
    val extraJson: String? = null,
    val params: ConfirmationParams? = null,
    val isFromRentExtra: Boolean = false,
    val source: BookingConfirmationSource? = null,
) : ConfirmationStartParams
