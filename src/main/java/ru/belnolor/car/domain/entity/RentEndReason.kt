package ru.belnolor.car.domain.entity

/** Why the rent ends: the ride is finished, the booking cancelled, or the inspection failed. */
enum class RentEndReason {
    RIDE,
    BOOKING,
    REVIEW,
}
