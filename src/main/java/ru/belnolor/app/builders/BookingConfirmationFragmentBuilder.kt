/*
 * Serves one fragment factory to four callers: the car, fix, maas and transit-zones builder
 * interfaces all resolve to the single buildFragment below, which passes its params to
 * BookingConfirmationFragment.createFragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.info.builder.BookingConfirmationFromCarFragmentBuilder
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.confirmation_booking.ui.BookingConfirmationFragment
import ru.belnolor.fix.navigation.builder.BookingConfirmationFromFixFragmentBuilder
import ru.belnolor.maas.navigation.BookingConfirmationFromMaasBuilder
import ru.belnolor.transit.navigation.builder.BookingConfirmationFromTransitZonesFragmentBuilder

class BookingConfirmationFragmentBuilder :
  BookingConfirmationFromCarFragmentBuilder,
  BookingConfirmationFromFixFragmentBuilder,
  BookingConfirmationFromMaasBuilder,
  BookingConfirmationFromTransitZonesFragmentBuilder {
  /**
   * This one override covers the buildFragment of all four interfaces, so every caller gets the
   * same fragment type whichever interface it used.
   */
  override fun buildFragment(params: BookingConfirmationStartParams): Fragment =
    BookingConfirmationFragment.createFragment(params)
}
