/*
 * Serializable hierarchy of restriction check kinds, passed in navigation. Some kinds are
 * singletons and some carry optional coordinates or reservation data.
 */
package ru.belnolor.restrictions.navigation

import java.io.Serializable

import ru.belnolor.util.data.LatLon

sealed class RestrictionsType : Serializable {
    object Park : RestrictionsType()

    object RentStop : RestrictionsType()

    object Rent : RestrictionsType()

    data class ParkWithCoordinates(
        val coordinates: LatLon?
    ) : RestrictionsType()

    object ReserveToCancelReserve : RestrictionsType()

    /**
     * Coordinates default to null here, unlike ParkWithCoordinates, so this kind can be built
     * without arguments.
     */
    data class RentStopGeo(
        val coordinates: LatLon? = null
    ) : RestrictionsType()

    data class Reserve(
        val reservationData: String?,
    ) : RestrictionsType()

    object ReserveToRate : RestrictionsType()
}
