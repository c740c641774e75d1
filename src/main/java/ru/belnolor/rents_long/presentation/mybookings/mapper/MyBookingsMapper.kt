/*
 * Declares an internal mapper class for the bookings screen. The class has no members.
 */
package ru.belnolor.rents_long.presentation.mybookings.mapper

internal class MyBookingsMapper
