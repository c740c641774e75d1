package ru.belnolor.challenge_shaker.domain

import java.util.Date

/** Whether this deadline is still ahead. */
fun Date.isNotExpired(): Boolean = after(Date())

/** A deadline close enough (under a day away) to be shown as a countdown rather than a date. */
val Date.isInCountdown: Boolean
    get() = isNotExpired() && time - System.currentTimeMillis() < COUNTDOWN_MS

private const val COUNTDOWN_MS = 24 * 60 * 60 * 1000L
