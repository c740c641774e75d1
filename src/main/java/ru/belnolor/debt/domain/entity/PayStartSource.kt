package ru.belnolor.debt.domain.entity

/** The screen a payment was started from. */
enum class PayStartSource {
    CAR_INFO,
    DEBT,
    DETAILS,
    HISTORY,
}
