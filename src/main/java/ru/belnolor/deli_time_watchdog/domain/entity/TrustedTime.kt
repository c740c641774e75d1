package ru.belnolor.deli_time_watchdog.domain.entity

/**
 * A moment in milliseconds since the epoch. isTrusted is true when it was derived from the
 * server's time, false when only the device clock was at hand.
 */
data class TrustedTime(
    val timestamp: Long,
    val isTrusted: Boolean,
)
