package ru.belnolor.rent.domain.entity.inner

/** Whether the car of a ride is moving or parked (waiting). */
enum class RentRideStatus {
    IN_RIDING,
    IN_WAITING
}
