/*
 * One-shot command of the fixed-price pick: open booking confirmation with the given params.
 */
package ru.belnolor.fix.presentation

import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams

sealed class FixAddressSelectViewCommand {
    data class OpenBookingConfirmation(val params: BookingConfirmationStartParams) : FixAddressSelectViewCommand()
}
