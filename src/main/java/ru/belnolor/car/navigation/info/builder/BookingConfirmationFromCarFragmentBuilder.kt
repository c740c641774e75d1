package ru.belnolor.car.navigation.info.builder

import androidx.fragment.app.Fragment
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams

/** The booking confirmation of the chosen tariff, over the car card. */
interface BookingConfirmationFromCarFragmentBuilder {
    fun buildFragment(params: BookingConfirmationStartParams): Fragment
}
