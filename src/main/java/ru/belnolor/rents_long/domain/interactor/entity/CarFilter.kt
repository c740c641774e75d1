/*
 * Models a car list filter as either no restriction or a single segment chosen by its id.
 */
package ru.belnolor.rents_long.domain.interactor.entity

import kotlinx.serialization.Serializable

import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

@Serializable
internal sealed interface CarFilter {

    @Serializable
    data object All : CarFilter

    @Serializable
    data class Segment(val id: CarSegment.Id) : CarFilter
}
