package ru.belnolor.fos.domain.util

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/** The current time in the device's time zone. */
fun LocalDateTime.Companion.now(): LocalDateTime =
    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

/** This device-local time as an ISO-8601 instant in UTC, e.g. "2024-05-01T09:30:00Z". */
fun LocalDateTime.toIsoString(): String =
    toInstant(TimeZone.currentSystemDefault()).toString()
