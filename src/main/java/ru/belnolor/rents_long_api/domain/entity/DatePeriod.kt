/*
 * Pairs a start and an end as LocalDateTime values, which carry no time zone.
 */
package ru.belnolor.rents_long_api.domain.entity

import java.time.LocalDateTime

data class DatePeriod(
    val start: LocalDateTime,
    val end: LocalDateTime,
)
