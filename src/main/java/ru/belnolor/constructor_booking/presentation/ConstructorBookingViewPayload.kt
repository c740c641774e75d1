package ru.belnolor.constructor_booking.presentation

import ru.belnolor.constructor_booking.presentation.data.ConstructorBookingDetails

/**
 * The sheet's state: the details shown, the package chosen, whether the details are loaded, being
 * loaded (isDataLoading) or being sent (isLoading), whether the booking needs an update, and
 * whether the shown event was logged.
 */
data class ConstructorBookingViewPayload(
    val details: ConstructorBookingDetails,
    val selectedBookingPackageId: String?,
    val isLoaded: Boolean,
    val needsUpdate: Boolean,
    val isDataLoading: Boolean,
    val isLoading: Boolean,
    val isScreenShown: Boolean,
)
