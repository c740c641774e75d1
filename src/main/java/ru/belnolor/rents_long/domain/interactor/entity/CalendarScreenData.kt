/*
 * Carries the first and last available date-times and a default time of day for a calendar screen.
 */
package ru.belnolor.rents_long.domain.interactor.entity

import java.time.LocalDateTime
import java.time.LocalTime

import kotlinx.serialization.Serializable

import ru.belnolor.rents_long.navigation.utils.LocalDateTimeSerializer
import ru.belnolor.rents_long.navigation.utils.LocalTimeSerializer

/**
 * The java.time fields name their serializers explicitly because kotlinx.serialization has no
 * built-in serializers for these types.
 */
@Serializable
internal data class CalendarScreenData(
    @Serializable(with = LocalDateTimeSerializer::class)
    val firstAvailableTimeSlot: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val lastAvailableTimeSlot: LocalDateTime,
    @Serializable(with = LocalTimeSerializer::class)
    val defaultTimeSlot: LocalTime,
)
