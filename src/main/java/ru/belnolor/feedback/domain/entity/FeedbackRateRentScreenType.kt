package ru.belnolor.feedback.domain.entity

import java.io.Serializable

/** The screen a ride is rated from; [value] is sent to the server as the rating's source. */
enum class FeedbackRateRentScreenType(val value: String) : Serializable {
    INVOICE("invoice")
}
