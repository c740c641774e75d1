/*
 * Helpers that return a copy of a Book or Ride state with only the header timer's duration
 * replaced. The JvmName annotation fixes the facade class name seen from Java.
 */
@file:JvmName("RentStateKt")

package ru.belnolor.rent.domain.entity

/**
 * When the header has no timer, the safe call keeps it null, so the result equals the original.
 * The return type widens to RentState.
 */
fun RentState.Book.withTimer(secondsLeft: Long): RentState {
    return copy(
        header =
            header.copy(
                timer = header.timer?.copy(duration = secondsLeft),
            ),
    )
}

fun RentState.Ride.withTimer(secondsLeft: Long): RentState {
    return copy(
        header =
            header.copy(
                timer = header.timer?.copy(duration = secondsLeft),
            ),
    )
}
