package ru.belnolor.confirmation_booking.domain.entity

/** Whether booking may start, or notifications have to be enabled first. */
sealed class BookingAvailabilityStatus {
    object Allowed : BookingAvailabilityStatus()
    object NeedForEnableNotifications : BookingAvailabilityStatus()
}
