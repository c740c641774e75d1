/*
 * Turns booking confirmation start params into the Fragment to show, leaving the choice of
 * Fragment to implementations.
 */
package ru.belnolor.transit.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams

interface BookingConfirmationFromTransitZonesFragmentBuilder {

    fun buildFragment(startParams: BookingConfirmationStartParams): Fragment

}
