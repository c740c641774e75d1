/*
 * Streams the chosen booking package id, or null when it is removed.
 */
package ru.belnolor.constructor_booking.domain.interactor

import kotlinx.coroutines.flow.Flow

interface ConstructorBookingOptionObserver {
    fun observe(): Flow<String?>
}
