/*
 * One-off command from the transit zone view model: open booking confirmation with the given
 * params.
 */
package ru.belnolor.transit.presentation

import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams

sealed class TransitZoneSelectViewCommand {
    data class OpenBookingConfirmation(val params: BookingConfirmationStartParams) : TransitZoneSelectViewCommand()
}
