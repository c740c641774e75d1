/*
 * Builds the restriction check request for a RestrictionsType. Every request carries a type
 * string. Reserve may add parsed reservation data and RentStopGeo may add coordinates, while every
 * other type sends both as null.
 */
package ru.belnolor.restrictions.data.mapper

import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.restrictions.data.dto.RestrictionsRequest
import ru.belnolor.restrictions.navigation.RestrictionsType

internal class RestrictionsDtoMapper(
    private val jsonReader: JsonReader,
) {

    /**
     * Both when expressions list each subtype without an else branch, so a new RestrictionsType
     * will not compile until it is handled here and in stringType.
     */
    fun toRequest(type: RestrictionsType) = when (type) {
        is RestrictionsType.Reserve -> {
            RestrictionsRequest(
                type = type.stringType(),
                data = type.reservationData?.let(jsonReader::parseJson),
                coordinates = null,
            )
        }
        is RestrictionsType.Rent,
        is RestrictionsType.Park,
        is RestrictionsType.ReserveToCancelReserve,
        is RestrictionsType.ReserveToRate,
        is RestrictionsType.RentStop,
        is RestrictionsType.ParkWithCoordinates -> {
            RestrictionsRequest(
                type = type.stringType(),
                data = null,
                coordinates = null,
            )
        }
        is RestrictionsType.RentStopGeo -> {
            RestrictionsRequest(
                type = type.stringType(),
                data = null,
                coordinates = type.coordinates?.let { coordinates -> LatLonDto(coordinates.lat, coordinates.lon) },
            )
        }
    }

    private companion object {
        /**
         * Park and ParkWithCoordinates share the "park" string, so the request cannot tell them
         * apart.
         */
        fun RestrictionsType.stringType() = when (this) {
            is RestrictionsType.Reserve -> "reserve"
            is RestrictionsType.Rent -> "rent"
            is RestrictionsType.Park, is RestrictionsType.ParkWithCoordinates -> "park"
            is RestrictionsType.RentStop -> "rentStop"
            is RestrictionsType.ReserveToCancelReserve -> "reserveToCancelReserve"
            is RestrictionsType.ReserveToRate -> "reserveToRate"
            is RestrictionsType.RentStopGeo -> "rentStopGeo"
        }
    }
}
