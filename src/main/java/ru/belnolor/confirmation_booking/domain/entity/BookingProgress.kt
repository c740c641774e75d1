package ru.belnolor.confirmation_booking.domain.entity

/** Where a booking from the confirmation stands, for the screens under it. */
sealed class BookingProgress {
    object Started : BookingProgress()
    object Finished : BookingProgress()
    object Error : BookingProgress()

    sealed class NeedForAction : BookingProgress() {
        /** The booking can't go on here: the car card should close back to the map. */
        object ReturnToMap : NeedForAction()
    }
}
