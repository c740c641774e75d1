package ru.belnolor.confirmation_booking.domain.entity

import java.io.Serializable

/** Which screen the booking was confirmed from; [source] is that screen's own source. */
sealed class BookingConfirmationSource : Serializable {
    /** The source as the confirmation request sends it. */
    val value: String?
        get() = when (this) {
            is Maas -> "maas"
            is CarInfo -> source
            is Constructor -> source
        }

    object Maas : BookingConfirmationSource()
    data class CarInfo(val source: String?) : BookingConfirmationSource()
    data class Constructor(val source: String?) : BookingConfirmationSource()
}
