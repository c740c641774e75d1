/*
 * Taps from the bookings screen: try again, and a card tap carrying its ride id.
 */
package ru.belnolor.rents_long.presentation.mybookings

import ru.belnolor.design_system.compose.common.UiAction

sealed interface MyBookingsUiAction : UiAction {
    data object OnTryAgainClick : MyBookingsUiAction
    data class OnCardClick(val rideId: Long) : MyBookingsUiAction
}
