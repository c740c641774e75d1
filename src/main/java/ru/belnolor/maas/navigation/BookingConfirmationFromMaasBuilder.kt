package ru.belnolor.maas.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams

/** Builds the booking confirmation the MaaS offer books through. */
interface BookingConfirmationFromMaasBuilder {
    fun buildFragment(params: BookingConfirmationStartParams): Fragment
}
