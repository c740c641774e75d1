package ru.belnolor.rents_long.domain.interactor.entity

import java.time.LocalDateTime

import kotlinx.serialization.Serializable

import ru.belnolor.rents_long.navigation.utils.LocalDateTimeSerializer

/**
 * What the search screen opens with: the catalogue filter and region chosen on the main screen,
 * and, for Date, the rent period picked in the calendar.
 */
@Serializable
internal sealed interface SearchScreenData {

    val carFilter: CarFilter
    val defaultRegionId: String

    @Serializable
    data class Simple(
        override val carFilter: CarFilter,
        override val defaultRegionId: String,
    ) : SearchScreenData

    @Serializable
    data class Date(
        override val carFilter: CarFilter,
        override val defaultRegionId: String,
        @Serializable(with = LocalDateTimeSerializer::class)
        val startDateTime: LocalDateTime,
        @Serializable(with = LocalDateTimeSerializer::class)
        val endDateTime: LocalDateTime,
    ) : SearchScreenData
}
