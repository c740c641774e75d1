/*
 * Streams the flag published when the booking is prolonged with a package.
 */
package ru.belnolor.constructor_booking.domain.interactor

import kotlinx.coroutines.flow.Flow

interface ConstructorBookingProlongObserver {
    fun observe(): Flow<Boolean>
}
